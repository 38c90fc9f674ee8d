/*
 * Serves the graduate dorm checkout: listing records, deciding one student's checkout state,
 * counting and browsing buildings, floors, rooms and students within the logged-in user's scope,
 * and importing checkout rows from Excel. Nearly every query reads the system parameter
 * GRADUATE_CHECKOUT_LEAVE_OPEN and picks between two mapper query families: value "1" uses the
 * plain queries, and any other value, including a missing one, uses the ByGrade variants. The
 * building, floor and room queries share the SQL condition built by getRoleRooms. An import
 * inserts each row and, for status "1", also calls the student bed service's checkOut inside the
 * same transaction.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Floors;
import com.drarara.dormDaily.service.IUserBuildingService;
import com.drarara.dormStay.entity.GraduateCheckout;
import com.drarara.dormStay.excel.template.GraduateCheckoutTemplate;
import com.drarara.dormStay.mapper.GraduateCheckoutMapper;
import com.drarara.dormStay.service.IGraduateCheckoutService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.GraduateCheckoutVO;
import com.drarara.dormStay.vo.ResourceRoomVO;
import com.drarara.dormStay.vo.StudentbedVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.system.cache.DictBizCache;
import org.springblade.system.cache.SysCache;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 *  服务实现类
 *
 */
@Service
public class GraduateCheckoutServiceImpl extends BasicServiceImpl<GraduateCheckoutMapper, GraduateCheckout> implements IGraduateCheckoutService {

	@Autowired
	private IUserBuildingService userBuildingService;
	@Autowired
	private IStudentbedService studentbedService;

	@Override
	public IPage<GraduateCheckoutVO> selectGraduateCheckoutPage(IPage<GraduateCheckoutVO> page, GraduateCheckoutVO graduateCheckout) {
		// Wraps the search text for a LIKE match, so "li" becomes "%li%"; this changes the
		// caller's VO in place.
		if(StrUtil.isNotBlank(graduateCheckout.getQueryKey())){
			graduateCheckout.setQueryKey("%"+graduateCheckout.getQueryKey()+"%");
		}
		List<GraduateCheckoutVO> list = baseMapper.selectGraduateCheckoutPage(page, graduateCheckout);
		// Any value other than "1", null included, selects the by-grade query.
		String isOpen = SysCache.getParamByKey("GRADUATE_CHECKOUT_LEAVE_OPEN");
		if("1".equals(isOpen)){
			list = baseMapper.selectGraduateCheckoutPage(page, graduateCheckout);
		}else {
			list = baseMapper.selectGraduateByGradePage(page, graduateCheckout);
		}
		return page.setRecords(list);
	}

	@Override
	public String checkGraduateCheckout(Long userId) {
		String isOpen = SysCache.getParamByKey("GRADUATE_CHECKOUT_LEAVE_OPEN");
		Integer count = 0;
		// The parameter decides which mapper query counts the student as eligible.
		if("1".equals(isOpen)){
			count = baseMapper.checkGraduateCheckout(userId);
		}else {
			count = baseMapper.isGraduate(userId);
		}
		if(count > 0){
			// 判断是否已离校
			count = baseMapper.checkCheckOut(userId);
			if(count > 0){
				return "3";
			}
			// 判断是否有床位
			count = baseMapper.checkStudentBed(userId);
			if(count == 0){
				return "2";
			}
			// 判断是否已提交申请
			count = baseMapper.selectCount(Wrappers.<GraduateCheckout>lambdaQuery()
				.eq(GraduateCheckout::getStudentId, userId).eq(GraduateCheckout::getCheckoutStatus, "2"));

			if(count > 0){
				return "4";
			}
			return "1";
		}else {
			return "0";
		}
	}

	@Override
	public GraduateCheckoutVO queryMyGraduateCheckout(Long userId) {
		// The result is replaced by whichever query runs, so the mapper's result is returned as
		// is, null included.
		GraduateCheckoutVO vo = new GraduateCheckoutVO();
		String isOpen = SysCache.getParamByKey("GRADUATE_CHECKOUT_LEAVE_OPEN");
		if("1".equals(isOpen)){
			vo = baseMapper.queryMyGraduateCheckout(userId);
		}else {
			vo = baseMapper.queryMyGraduateByGrade(userId);
		}
		return vo;
	}

	@Override
	public GraduateCheckoutVO getBuildingList() {
		// The scope condition is built once and passed to both the count query and the building
		// query.
		String sql = getRoleRooms();
		GraduateCheckoutVO vo = new GraduateCheckoutVO();
		String isOpen = SysCache.getParamByKey("GRADUATE_CHECKOUT_LEAVE_OPEN");
		if("1".equals(isOpen)){
			vo = baseMapper.queryCount(sql);
			// A missing count row becomes zeros, so callers always receive numbers and a VO they
			// can attach the building list to.
			if(vo == null){
				vo = new GraduateCheckoutVO();
				vo.setApplyNum(0);
				vo.setNoneNum(0);
				vo.setCheckoutNum(0);
			}
			List<Areas> buildingList = baseMapper.queryBuilgingList(sql);
			vo.setBuildingList(buildingList);
		}else {
			vo = baseMapper.queryCountByGrade(sql);
			if(vo == null){
				vo = new GraduateCheckoutVO();
				vo.setApplyNum(0);
				vo.setNoneNum(0);
				vo.setCheckoutNum(0);
			}
			List<Areas> buildingList = baseMapper.queryBuilgingListByGrade(sql);
			vo.setBuildingList(buildingList);
		}
		return vo;
	}

	@Override
	public List<Floors> queryFloorList(Long buildingId) {
		List<Floors> list = new ArrayList<>();
		// Both branches pass the same user scope condition with the building id.
		String sql = getRoleRooms();
		GraduateCheckoutVO vo = new GraduateCheckoutVO();
		String isOpen = SysCache.getParamByKey("GRADUATE_CHECKOUT_LEAVE_OPEN");
		if("1".equals(isOpen)){
			list = baseMapper.queryFloorList(buildingId, sql);
		}else {
			list = baseMapper.queryFloorListByGrade(buildingId, sql);
		}
		return list;
	}

	@Override
	public List<ResourceRoomVO> selectFloorRoomList(Long floorId, Integer status) {
		String sql = getRoleRooms();
		List<ResourceRoomVO> list = new ArrayList<>();
		String isOpen = SysCache.getParamByKey("GRADUATE_CHECKOUT_LEAVE_OPEN");
		if("1".equals(isOpen)){
			list = baseMapper.selectFloorRoomList(floorId, status, sql);
			// Runs one bed query per room and reuses the same status filter, so a page of 20 rooms
			// runs 21 queries.
			list.stream().forEach(vo->{
				vo.setBedList(baseMapper.selectRoomBedList(vo.getRoomId(), status));
			});
		}else {
			list = baseMapper.selectFloorRoomListByGrade(floorId, status, sql);
			list.stream().forEach(vo->{
				vo.setBedList(baseMapper.selectRoomBedListByGrade(vo.getRoomId(), status));
			});
		}
		return list;
	}

	@Override
	public List<StudentbedVO> queryStuByRoomId(Long roomId) {
		List<StudentbedVO> list = new ArrayList<>();
		String isOpen = SysCache.getParamByKey("GRADUATE_CHECKOUT_LEAVE_OPEN");
		if("1".equals(isOpen)){
			list = baseMapper.queryStuByRoomId(roomId);
		}else {
			list = baseMapper.queryStuByRoomIdAndGrade(roomId);
		}
		return list;
	}

	@Override
	public Integer queryStatusCount(List<Long> list) {
		return baseMapper.queryStatusCount(list);
	}

	@Override
	public List<GraduateCheckoutTemplate> getExcelImportHelp() {
		// Builds one template row per value of the checkout_status business dictionary, so the
		// import help sheet lists each allowed status.
		List<String> reasonList = DictBizCache.getValueList("checkout_status");
		int max = reasonList.size();
		List<GraduateCheckoutTemplate> list = new ArrayList<>(max);
		for(int i = 0; i < max; i ++){
			GraduateCheckoutTemplate template = new GraduateCheckoutTemplate();
			if(i < reasonList.size()){
				template.setCheckoutStatus(reasonList.get(i));
			}
			list.add(template);
		}
		return list;
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public boolean importRoomExcel(List<GraduateCheckoutTemplate> successList, BladeUser user) {
		try {
			for (GraduateCheckoutTemplate template:successList) {
				GraduateCheckout out = new GraduateCheckout();
				out.setStudentId(template.getStudentId());
				out.setBedId(template.getBedId());

				out.setApplyTime(new Date());
				out.setCreateUser(user.getUserId());
				out.setCheckoutStatus(template.getCheckoutStatus());
				int result = baseMapper.insert(out);
				// A row with a null status throws here, and the catch block then undoes the whole
				// import.
				if(result > 0 && out.getCheckoutStatus().equals("1")){
					// 通知离校判定
					studentbedService.checkOut(String.valueOf(out.getStudentId()), "1",
							"毕业生退宿导入", user, null);
				}
			}
		}catch (Exception e){
			e.printStackTrace();
			// The exception is swallowed, so without this call Spring would commit the rows
			// inserted before the failure.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return false;
		}
		return true;
	}

	@Override
	public Integer isGraduate(Long stuId) {
		return baseMapper.isGraduate(stuId);
	}


	/**
	 * 获取登录用户-园区、楼栋数范围
	 */
	private String getRoleRooms(){
		StringBuffer roomSql = new StringBuffer();
		Integer resRoleCount = userBuildingService.checkResourcesRole();
		Integer resCount = userBuildingService.checkResources();
		if(resRoleCount > 0 && resCount > 0){
			roomSql.append("(");
			roomSql.append(" b.building_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'building')");
			roomSql.append(" or b.unit_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'unit')");
			roomSql.append(" or b.floor_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'floor')");
			roomSql.append(" or b.room_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'room')");

			roomSql.append(")");
		}else if(resRoleCount == 0){
			roomSql.append(" 1 != 1 ");
		}
		return roomSql.toString();
	}
}
