/*
 * Handles graduates' move-out applications: paged listing, an eligibility status code, the user's
 * own application, and review pages. The review pages show counts, buildings, floors, rooms and
 * beds, scoped to the reviewer's assigned resources. getRoleRooms builds that scope fragment on
 * alias b for getBuildingList, queryFloorList and selectFloorRoomList.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Floors;
import com.drarara.dormDaily.service.IUserBuildingService;
import com.drarara.dormStay.entity.GraduateCheckout;
import com.drarara.dormStay.mapper.GraduateCheckoutMapper;
import com.drarara.dormStay.service.IGraduateCheckoutService;
import com.drarara.dormStay.vo.GraduateCheckoutVO;
import com.drarara.dormStay.vo.ResourceRoomVO;
import com.drarara.dormStay.vo.StudentbedVO;

import java.io.Serializable;
import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 毕业生退宿 服务实现类
 *
 */
@Service
public class GraduateCheckoutServiceImpl extends BasicServiceImpl<GraduateCheckoutMapper, GraduateCheckout> implements IGraduateCheckoutService {

	/**
	 * Supplies the resource counts that getRoleRooms uses to pick its fragment.
	 */
	@Autowired
	private IUserBuildingService userBuildingService;

	@Override
	public IPage<GraduateCheckoutVO> selectGraduateCheckoutPage(IPage<GraduateCheckoutVO> page, GraduateCheckoutVO graduateCheckout) {
		// Non-blank keys are wrapped for a contains match, so "li" becomes "%li%"; the passed VO
		// is changed in place.
		if(StrUtil.isNotBlank(graduateCheckout.getQueryKey())) {
			graduateCheckout.setQueryKey("%"+graduateCheckout.getQueryKey()+"%");
		}
		return page.setRecords(baseMapper.selectGraduateCheckoutPage(page, graduateCheckout));
	}

	/**
	 * @description 检查是否可以申请退宿
	 */
	@Override
	public String checkGraduateCheckout(Long userId) {
		// The checks run in order and the first match decides the result. "0" means the first
		// check fails, "3" means checkCheckOut finds a row, "2" means no bed is assigned, "4"
		// means an application already exists, and "1" means the user may apply.
		Integer count = baseMapper.checkGraduateCheckout(userId);
		if(count > 0) {
			count = baseMapper.checkCheckOut(userId);
			if(count > 0) {
				return "3";
			}
			count = baseMapper.checkStudentBed(userId);//检查床位是否分配
			if(count == 0) {
				return "2";
			}
			// Counts GraduateCheckout rows whose studentId equals userId. The intersection cast
			// makes the lambda serializable, which MyBatis-Plus lambda wrappers need to resolve
			// the column.
			count = baseMapper.selectCount((Wrapper) Wrappers.lambdaQuery().eq((SFunction & Serializable) entity -> ((GraduateCheckout) entity).getStudentId(), userId));
			if(count > 0) {//已申请
				return "4";
			}
			return "1";
		}
		return "0";
	}
	
	@Override
	public GraduateCheckoutVO queryMyGraduateCheckout(Long userId) {
		GraduateCheckoutVO vo = baseMapper.queryMyGraduateCheckout(userId);
		return vo;
	}
	
	/**
	 * @description 退宿审核首页信息
	 */
	@Override
	public GraduateCheckoutVO getBuildingList() {
		String sql = this.getRoleRooms();
		GraduateCheckoutVO vo = baseMapper.queryCount(sql);
		// With no count row the three counts default to 0, so the building list can always be set.
		if(vo == null) {
			vo = new GraduateCheckoutVO();
			vo.setApplyNum(0);
			vo.setNoneNum(0);
			vo.setCheckoutNum(0);
		}
		List<Areas> buildingList = baseMapper.queryBuilgingList(sql);
		vo.setBuildingList(buildingList);
		return vo;
	}
	
	@Override
	public List<Floors> queryFloorList(Long buildingId) {
		String sql = this.getRoleRooms();
		return baseMapper.queryFloorList(buildingId,sql);
	}
	
	@Override
	public List<ResourceRoomVO> selectFloorRoomList(Long floorId,Integer status) {
		String sql = this.getRoleRooms();
		List<ResourceRoomVO> list = baseMapper.selectFloorRoomList(floorId,status,sql);
		// Runs one bed query per room, filtered by the same status as the rooms.
		list.stream().forEach(vo->{
			vo.setBedList(baseMapper.selectRoomBedList(vo.getRoomId(),status));
		});
		return list;
	}

	@Override
	public List<StudentbedVO> queryStuByRoomId(Long roomId) {
		List<StudentbedVO> list = baseMapper.queryStuByRoomId(roomId);
		return list;
	}

	@Override
	public Integer queryStatusCount(List<Long> applyIds) {
		return baseMapper.queryStatusCount(applyIds);
	}

	/**
	 * Has no role branches. When both counts are positive it returns the four-level OR. When
	 * resRoleCount is 0 it returns the never-true condition. When resRoleCount is positive but
	 * resCount is 0 it returns an empty string.
	 */
	private String getRoleRooms() {
		StringBuffer roomSql = new StringBuffer();
    	Integer resRoleCount = userBuildingService.checkResourcesRole();
		Integer resCount = userBuildingService.checkResources();
		if(resRoleCount > 0 && resCount > 0) {
			roomSql.append("(");
			roomSql.append(" b.building_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'building')");
			roomSql.append(" or b.unit_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'unit')");
			roomSql.append(" or b.floor_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'floor')");
			roomSql.append(" or b.room_id in (SELECT BUILDING_ID FROM dorm_user_building where is_deleted = 0 and user_id = '").append(SecureUtil.getUserId()).append("' and resources_type = 'room')");
			roomSql.append(")");
		}else if(resRoleCount == 0) {
			// 未配置资源角色时不返回任何数据
			roomSql.append(" 1 != 1 ");
		}
		return roomSql.toString();
	}
	
}
