/*
 * Lists and counts the dormitory rooms that the logged-in checker may inspect for civilised-room
 * checks, grouped by building or by floor. Five of the public methods read the current user id
 * from SecureUtil and call querySql, which turns the user type into a raw SQL condition over rooms
 * aliased as b. That condition is handed to the mapper queries, which do the actual filtering.
 * Results come back as row maps keyed by upper-case column names, sometimes with derived keys such
 * as UNCHECKROOM or ISCHECK added, and three methods wrap their result in R.
 */
package com.drarara.custom.fjxxciv.service.impl;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONObject;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Floors;
import com.drarara.custom.fjxxciv.entity.CivroomChecker;
import com.drarara.custom.fjxxciv.mapper.CivroomCheckerMapper;
import com.drarara.custom.fjxxciv.service.ICivroomCheckerService;
import com.drarara.custom.fjxxciv.vo.CivroomCheckerVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.StringUtil;
import org.springframework.stereotype.Service;

/**
 *  服务实现类
 */
@Service
public class CivroomCheckerServiceImpl extends BasicServiceImpl<CivroomCheckerMapper, CivroomChecker> implements ICivroomCheckerService {

	@Override
	public IPage<CivroomCheckerVO> selectCivroomCheckerPage(IPage<CivroomCheckerVO> page, CivroomCheckerVO civroomChecker) {
		// A non-blank queryKey is wrapped in % so the mapper can match it with LIKE. The VO is
		// changed in place, so passing the same object in again wraps it twice: "101" becomes
		// "%101%", then "%%101%%".
		if (StrUtil.isNotBlank(civroomChecker.getQueryKey())){
			civroomChecker.setQueryKey("%"+civroomChecker.getQueryKey()+"%");
		}
		return page.setRecords(baseMapper.selectCivroomCheckerPage(page, civroomChecker));
	}

	@Override
	public CivroomCheckerVO getDetail(Long id) {
		return baseMapper.getDetail(id);
	}

	/**
	 * Builds one JSON object per permitted building, holding that building's matching rooms. The
	 * room query runs once per building and filters by roomName, checkType and the building id;
	 * floor, checked flag and date are left null.
	 */
	@Override
	public R queryRooms(String userType, String roomName, String checkType) {
		Long userId = SecureUtil.getUserId();
		String sql = querySql(userType,userId);
		List<JSONObject> result = new ArrayList<>();
		// 当前登入人查询有权限的楼栋
		List<Map<String, Object>> list = baseMapper.selectBuildingList(sql);
		for(Map<String, Object> map : list){
			// BUILDINGID is read through toString, so it parses whatever numeric type the row map
			// holds; a row without it throws a NullPointerException.
			Long buildingId = Long.parseLong(map.get("BUILDINGID").toString());
			// 当前登入人查询有权限的宿舍
			List<Map<String, Object>> roomList = baseMapper.selectRoomList(userId,null,null,null,sql,roomName,checkType,buildingId);
			// Buildings with no matching room are left out, so an empty result means no permitted
			// room matched.
			if (roomList != null && roomList.size() > 0){
				JSONObject json = new JSONObject();
				json.put("BUILDINGID",map.get("BUILDINGID"));
				json.put("BUILDINGNAME",map.get("BUILDINGNAME"));
				json.put("ROOMLIST",roomList);
				result.add(json);
			}
		}
		return R.data(result);
	}

	/**
	 * Returns today's ROOMCOUNT, CHECKROOM and UNCHECKROOM together with the permitted buildings.
	 * When the mapper returns no row or no ROOMCOUNT, all three counts are set to 0.
	 */
	@Override
	public R<Map<String, Object>> selectCheckRoomSituation(String userType,String checkType) {
		// 当前登入人授权寝室
		Long userId = SecureUtil.getUserId();
		String sql = querySql(userType,userId);
		// 当前时间
		String today = DateUtil.today();
		// 查询当前检查登记人有权限检查寝室数
		Map<String, Object> map = baseMapper.selectCheckRoomSituation(userId,today,sql,checkType);
		// 判断是否存在登记人有检查寝室权限 0-无权限检查 其他检查寝室总数
		if (map != null && map.get("ROOMCOUNT") != null){
			// 判断检查寝室数和有权限检查寝室数
			if ("0".equals(map.get("ROOMCOUNT")) || map.get("CHECKROOM") == null){
				// CHECKROOM is reset to 0 when ROOMCOUNT equals the string "0" or CHECKROOM is
				// missing, so the subtraction below never parses a null CHECKROOM.
				map.put("CHECKROOM",0);
			}
			// Example: ROOMCOUNT 12 and CHECKROOM 5 give UNCHECKROOM 7.
			int unCheckRoom = Integer.parseInt(map.get("ROOMCOUNT").toString()) - Integer.parseInt(map.get("CHECKROOM").toString());
			map.put("UNCHECKROOM",unCheckRoom);
		}else {
			if (map == null){
				map = new HashMap<>();
			}
			map.put("ROOMCOUNT",0);
			map.put("CHECKROOM",0);
			map.put("UNCHECKROOM",0);
		}
		// 查询当前登入人有权限检查楼栋
		List<Map<String, Object>> list = baseMapper.selectBuildingList(sql);
		// The building list is added after both branches, so every response carries BUILDINGLIST.
		map.put("BUILDINGLIST",list);
		return R.data(map);
	}

	/**
	 * Returns the floors of one building, limited by the same permission condition as the other
	 * queries.
	 */
	@Override
	public List<Floors> queryFloorList(String userType, Long buildingId) {
		Long userId = SecureUtil.getUserId();
		String sql = querySql(userType,userId);
		return baseMapper.queryFloorList(buildingId,sql);
	}

	/**
	 * Lists today's rooms on one floor. A room gets ISCHECK 1 and a SCORE taken from RESULT when
	 * its recorded CHECKTYPE equals the requested checkType; otherwise it gets ISCHECK 0.
	 */
	@Override
	public R selectFloorRoomList(String userType, Long floorId, Integer checked,String checkType) {
		Long userId = SecureUtil.getUserId();
		String sql = querySql(userType,userId);
		String today = DateUtil.today();
		List<JSONObject> result = new ArrayList<>();
		// 当前登入人查询有权限的宿舍
		List<Map<String, Object>> roomList = baseMapper.selectRoomList(userId,floorId,checked,today,sql,null,checkType,null);
		if (roomList != null && roomList.size() > 0){
			for (Map<String, Object> map : roomList){
				// String.valueOf turns a missing CHECKTYPE into the text "null", which the next
				// test rejects. For example, with checkType "1", a CHECKTYPE of 1 marks the room
				// as checked, while 0 or an absent value leaves it unchecked.
				String isCheck = String.valueOf(map.get("CHECKTYPE"));
				if (!"null".equals(isCheck) && StringUtil.isNotBlank(isCheck) && checkType.equals(isCheck)){
					map.put("ISCHECK",1);
					map.put("SCORE",String.valueOf(map.get("RESULT")));
				}else {
					map.put("ISCHECK",0);
				}

			}
			// The response is a list holding at most one JSON object with ROOMLIST, or an empty
			// list when no room matched.
			JSONObject json = new JSONObject();
			json.put("ROOMLIST",roomList);
			result.add(json);
		}
		return R.data(result);
	}

	/**
	 * Passes today's date, the room id and the checked flag, together with the permission
	 * condition, straight to the mapper.
	 */
	@Override
	public List<Map<String, Object>> getAllRoom(String userType, Long roomId, Integer checked) {
		Long userId = SecureUtil.getUserId();
		String sql = querySql(userType,userId);
		String today = DateUtil.today();
		return baseMapper.getAllRoom(userId,roomId,checked,today,sql);
	}

	/**
	 * 获取权限字段
	 *
	 * @return String
	 */
	private String querySql(String userType, Long userId) {

		// Builds SQL text that restricts alias b to the rooms this user may check. Type "2"
		// matches assignments in dorm_user_building, type "3" matches rooms of students whose
		// department is in the user's checker scope, and type "4" matches rooms of students in the
		// user's classes. Any other type yields an empty string. The user id is written into the
		// text itself rather than bound as a parameter.
		StringBuffer roomSql = new StringBuffer();
		Integer isTea = baseMapper.queryIsTeacher(userId);
		// 根据userType判断查询是宿舍、班级、学院的所有寝室
		if ("2".equals(userType)){
			// 宿舍
			roomSql.append("(");
			// There is one subquery per resources_type, and each compares a different column of b
			// (building, unit, floor, room) with BUILDING_ID, so an assignment at any of the four
			// levels admits rooms.
			roomSql.append(" b.building_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '")
				.append(userId).append("' and resources_type = 'building')");
			roomSql.append(" or b.unit_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '")
				.append(userId).append("' and resources_type = 'unit')");
			roomSql.append(" or b.floor_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '")
				.append(userId).append("' and resources_type = 'floor')");
			roomSql.append(" or b.room_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '")
				.append(userId).append("' and resources_type = 'room')");
			roomSql.append(")");
		}else if ("3".equals(userType)){
			// 学院
			roomSql.append("b.room_id in (");
			roomSql.append("SELECT B.ROOM_ID FROM DORM_STUDENTBED A ");
			roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
			roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
			roomSql.append("WHERE A.IS_DELETED = 0 AND C.DEPT_ID IN (");
			if (isTea > 0){
				roomSql.append("select inspect_scope dept_id from FJXX_CIVROOM_CHECKER dm where dm.is_deleted=0  and USER_ID = '")
					.append(userId).append("'");
			}else {
				roomSql.append("select inspect_scope dept_id from FJXX_CIVROOM_CHECKER dm where dm.is_deleted=0  and USER_ID = '")
					.append(userId).append("'");
			}
			// The group by lists each room id once, even when several students share the room.
			roomSql.append(") group by b.room_id");
			roomSql.append(")");
		}else if ("4".equals(userType)){
			// 班级
			roomSql.append("b.room_id in (");
			roomSql.append("SELECT B.ROOM_ID FROM DORM_STUDENTBED A ");
			roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
			roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
			roomSql.append("WHERE A.IS_DELETED = 0 AND C.CLASS_ID IN (");
			// For type "4", a positive isTea takes the classes from BASE_CLASS_TEACHER for this
			// teacher; otherwise it takes the class of the student whose id equals the user id.
			if (isTea > 0){
				roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 AND TEACHER_ID = '")
					.append(userId).append("'");
			}else {
				roomSql.append("SELECT CLASS_ID FROM base_student WHERE IS_DELETED = 0 AND id = '")
					.append(userId).append("'");
			}
			roomSql.append(") group by b.room_id");
			roomSql.append(")");
		}
		return roomSql.toString();
	}
}
