/*
 * Serves the mobile app's dashboard data for the signed-in user. It covers role menu codes, the
 * user's profile, the user's own abnormal-stay status, and counts of abnormal rooms, returns,
 * alarms, inspections, late or never-back lists, and per-building and per-department occupancy.
 * Most count methods first build a SQL condition fragment from the role and the current user,
 * using checkParam for student-level columns or getRoleRooms for room-level scope. They then pass
 * that fragment, sometimes with a report day, to DormAppMapper. Both fragments refer to a table
 * alias b, and both builders read the user id from SecureUtil on every call.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.date.DateUtil;

import com.drarara.basedata.cache.BaseCache;
import com.drarara.dormDaily.service.IUserBuildingService;
import com.drarara.dormItory.student.entity.ItoryUnusualRecord;
import com.drarara.dormItory.student.service.IItoryUnusualRecordService;
import com.drarara.dormStay.mapper.DormAppMapper;
import com.drarara.dormStay.service.IDormAppService;
import com.drarara.dormStay.vo.AppBuidlingVO;
import com.drarara.dormStay.vo.AppCountVO;
import com.drarara.dormStay.vo.AppDeptVO;
import com.drarara.dormStay.vo.AppParamVO;
import com.drarara.dormStay.vo.AppStudentVO;
import com.drarara.dormStay.vo.AppUserVO;

import java.util.ArrayList;
import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.system.cache.SysCache;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DormAppServiceImpl extends BasicServiceImpl<DormAppMapper, AppParamVO> implements IDormAppService  {

	/**
	 * Supplies the report day and the per-user abnormal-record lookups used by getUnusualRecord,
	 * getUnCount and getUnTopTen.
	 */
	@Autowired
	private IItoryUnusualRecordService itoryUnusualRecordService;
	/**
	 * Supplies the two resource counts that decide whether checkParam and getRoleRooms add the
	 * user-building condition for roles other than dept_manager and tutor.
	 */
	@Autowired
	private IUserBuildingService userBuildingService;
	
    @Override
    public List<String> getRoleMenuList(Long roleId) {
        // Menu codes come straight from the mapper for the given role id, with no check against
        // the current user.
        return baseMapper.selectAPPMenuCode(roleId);
    }
    
    @Override
    public AppUserVO getUserInfo() {
        // The profile is always that of the user in the current security context.
        AppUserVO vo = baseMapper.getUserInfo(SecureUtil.getUserId());
        return vo;
    }
    
    /**
     * @description: 获取当前用户今日异常寝室信息
     */
    @Override
    public AppStudentVO getUnusualRecord() {
    	// This same report day is used by getUnCount and getUnTopTen, so these figures refer to
    	// one day.
    	String day = itoryUnusualRecordService.queryDayReportTime();
    	AppStudentVO vo = new AppStudentVO();
    	ItoryUnusualRecord record = itoryUnusualRecordService.getRecord(SecureUtil.getUserId(),day);
		// With no record for the day, the type name is the unusual_record_type dictionary label
		// for code "0", and the time stays null for the fallback below.
		if(record == null) {
			vo.setUnusualTypeName(BaseCache.getDictSysAndBiz("unusual_record_type", "0"));
		}else {
			vo.setUnusualTypeName(BaseCache.getDictSysAndBiz("unusual_record_type", record.getUnusualType()));
			vo.setUnusualTime(record.getUnusualTime());
		}
		// If there is no record today, or it has no time, the time shown is taken from the user's
		// newest record. The type and time can then come from different records: with no record
		// today and a newest record from an earlier day, the result has the code "0" label and
		// that earlier time.
		if(vo.getUnusualTime() == null) {
			ItoryUnusualRecord lastRecord = itoryUnusualRecordService.getNewRecord(SecureUtil.getUserId());
			if(lastRecord != null) {
				vo.setUnusualTime(lastRecord.getUnusualTime());
			}
		}
        return vo;
    }
    
    /**
     * @description: 获取当日异常寝室数量
     */
    @Override
	public AppCountVO getUnCount(AppParamVO vo) {
    	// Uses the student-level scope from checkParam.
    	String sql = checkParam(vo.getRoleId());
    	String day = itoryUnusualRecordService.queryDayReportTime();
    	AppCountVO count = baseMapper.getUnCount(sql,day);
    	// The mapper may return null; queryTime is set only on a real row, so the caller can
    	// receive null.
    	if(count != null) {
    		count.setQueryTime(day);
    	}
		return count;
	}
    
    /**
     * @description: 获取今日归寝与未归寝数量
     */
    @Override
	public AppCountVO getInOutCount(AppParamVO vo) {
    	// No day is passed, so the day these counts cover is fixed inside the mapper query.
    	String sql = checkParam(vo.getRoleId());
		return baseMapper.getInOutCount(sql);
	}

    /**
     * @description: 获取报警数量
     */
    @Override
	public AppCountVO getAlarmCount(AppParamVO vo) {
    	String sql = checkParam(vo.getRoleId());
		return baseMapper.getAlarmCount(sql);
	}

    /**
     * @description: 获取当日有查寝情况的寝室数量
     */
    @Override
	public AppCountVO getInspectionCount(AppParamVO vo) {
    	// Uses room-level scope and the calendar day from DateUtil.today(), not the report day
    	// that getUnCount uses.
    	String sql = getRoleRooms(vo.getRoleId());
    	String day = DateUtil.today();
		return baseMapper.getInspectionCount(sql,day);
	}

    /**
     * @description: 获取晚归前10未归前10的数量
     */
    @Override
	public AppCountVO getUnTopTen(AppParamVO vo) {
    	String sql = checkParam(vo.getRoleId());
    	String day = itoryUnusualRecordService.queryDayReportTime();
    	// The result object is always created, so callers get a non-null value holding both lists,
    	// each fetched with the same scope and day.
    	AppCountVO count = new AppCountVO();
    	count.setLaterInList(baseMapper.getLaterInCount(sql,day));
    	count.setNeverBackList(baseMapper.getNeverBackCount(sql,day));
		return count;
	}
    
    /**
     * @description: 获取楼栋统计数量
     */
    @Override
	public List<AppBuidlingVO> getBuildingCount(AppParamVO vo) {
    	String sql = getRoleRooms(vo.getRoleId());
		List<AppBuidlingVO> list = baseMapper.getBuildingCount(sql);
		return list;
	}
    
    /**
     * @description: 获取当前人员数量
     */
    @Override
	public AppCountVO getStayCount(AppParamVO vo) {
    	// Totals, building number and building list use the room scope, while the boy and girl
    	// split uses the student-level scope from checkParam.
    	String roomSql = getRoleRooms(vo.getRoleId());
    	String sql = checkParam(vo.getRoleId());
    	AppCountVO count = baseMapper.getStayCount(roomSql);
    	AppCountVO ac = baseMapper.getStaySexCount(sql);
    	// The boy and girl figures are copied only when the sex query returns a row; otherwise
    	// they keep what getStayCount filled in.
    	if(ac != null) {
    		count.setStuBoys(ac.getStuBoys());
    		count.setStuGirls(ac.getStuGirls());
    	}
    	int buildingNum = baseMapper.getBuildingNum(roomSql);
    	count.setBuildings(buildingNum);
    	
    	// This is the same query getBuildingCount runs, so the list here matches that endpoint for
    	// the same role.
    	List<AppBuidlingVO> list = baseMapper.getBuildingCount(roomSql);
		count.setBuildingList(list);
		return count;
	}
    
    /**
     * @description: 获取楼栋下院系或专业人数
     */
    @Override
	public List<AppDeptVO> getBuildingStayCount(AppParamVO vo) {
		List<AppDeptVO> list = new ArrayList<AppDeptVO>();
		// Tutors get majors in the building, limited by checkParam's class condition. Every other
		// role gets departments for the building with no role condition.
		String roleAlias = SysCache.getRoleAlias(vo.getRoleId());
		if(roleAlias.equals("tutor")) {
			String sql = checkParam(vo.getRoleId());
			list = baseMapper.getMajorList(vo.getBuildingId(),sql);
		}else {
			list = baseMapper.getDeptList(vo.getBuildingId());
		}
		return list;
	}

    
    
    
    /**
     * @description: 拼接权限条件
     * @param roleId
     */
    private String checkParam(Long roleId) {
    	// For dept_manager the fragment limits b.DEPT_ID to active departments the user manages.
    	// For tutor it limits b.CLASS_ID to classes the user teaches. Other roles get an OR over
    	// four dorm_user_building levels, or an empty string.
    	String roleAlias = SysCache.getRoleAlias(roleId);
    	StringBuffer roomSql = new StringBuffer();
    	// Both counts are fetched before branching, although only the final branch reads them.
    	Integer resRoleCount = userBuildingService.checkResourcesRole();
		Integer resCount = userBuildingService.checkResources();
		
    	if(roleAlias.equals("dept_manager")) {
    		roomSql.append("b.DEPT_ID IN (");
			roomSql.append("select dept_id from stuwork_dept_manager dm where dm.is_deleted=0 and dm.status=1  and TEACHER_ID = '").append(SecureUtil.getUserId()).append("'");
			roomSql.append(")");
    	}else if(roleAlias.equals("tutor")) {
    		roomSql.append("b.CLASS_ID IN (");
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 AND TEACHER_ID = '").append(SecureUtil.getUserId()).append("'");
			roomSql.append(")");
    	}else {
    		// When either count is zero, for example resRoleCount 1 and resCount 0, the empty
    		// fragment is returned; what empty means is up to the mapper query.
    		if(resRoleCount > 0 && resCount > 0) {
    			roomSql.append("(");
    			// dorm_user_building.BUILDING_ID holds the id of whatever level resources_type
    			// names, so one column is matched against building, unit, floor and room ids in
    			// turn.
    			roomSql.append(" b.building_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'building')");
    			roomSql.append(" or b.unit_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'unit')");
    			roomSql.append(" or b.floor_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'floor')");
    			roomSql.append(" or b.room_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'room')");
    			roomSql.append(")");
    		}
    	}
    	return roomSql.toString();
    }
    
    /**
     * @description: 获取用户所管住的寝室
     * @param roleId
     */
    private String getRoleRooms(Long roleId) {
    	// Same shape as checkParam, but dept_manager and tutor are scoped by room. A room
    	// qualifies when at least one non-deleted bed assignment in it belongs to a student of a
    	// managed department or a taught class.
    	String roleAlias = SysCache.getRoleAlias(roleId);
    	StringBuffer roomSql = new StringBuffer();
    	Integer resRoleCount = userBuildingService.checkResourcesRole();
		Integer resCount = userBuildingService.checkResources();
    	if(roleAlias.equals("dept_manager")) {
    		roomSql.append("b.room_id in (");
    		roomSql.append("SELECT B.ROOM_ID FROM DORM_STUDENTBED A ");
    		roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
    		roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
    		// The filter on C columns drops rows where the left join found no student, so only
    		// beds with a matching student count.
    		roomSql.append("WHERE A.IS_DELETED = 0 AND C.DEPT_ID IN (");
			roomSql.append("select dept_id from stuwork_dept_manager dm where dm.is_deleted=0 and dm.status=1  and TEACHER_ID = '").append(SecureUtil.getUserId()).append("'");
    		// Grouping by room id lists each room once, even when several beds in it match.
    		roomSql.append(") group by b.room_id");    		
			roomSql.append(")");
    	}else if(roleAlias.equals("tutor")) {
    		roomSql.append("b.room_id in (");
    		roomSql.append("SELECT B.ROOM_ID FROM DORM_STUDENTBED A ");
    		roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
    		roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
    		roomSql.append("WHERE A.IS_DELETED = 0 AND C.CLASS_ID IN (");
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 AND TEACHER_ID = '").append(SecureUtil.getUserId()).append("'");
			roomSql.append(") group by b.room_id");
			roomSql.append(")");
    	}else {
    		if(resRoleCount > 0 && resCount > 0) {
    			roomSql.append("(");
    			roomSql.append(" b.building_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'building')");
    			roomSql.append(" or b.unit_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'unit')");
    			roomSql.append(" or b.floor_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'floor')");
    			roomSql.append(" or b.room_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'room')");
    			roomSql.append(")");
    		}
    	}
    	return roomSql.toString();
    }


}
