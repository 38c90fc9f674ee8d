/*
 * Supplies building-scoped dormitory data for the current user: the parks, buildings, units and
 * floors they may see, occupancy figures per building and floor, building administrators, and
 * paged user and resource lists. Many lookups share one rule: when checkResourcesRole and
 * checkResources both return a positive count, results are limited to resources tied to the
 * logged-in user; otherwise the unrestricted query runs. Area names and child areas come from
 * remote clients. saveUserBuilding stores user-to-building assignments one id at a time.
 */
package com.drarara.dormDaily.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.Teacher;
import com.drarara.basedata.feign.IAreasClient;
import com.drarara.basedata.feign.IFloorClient;
import com.drarara.basedata.vo.AreasVO;
import com.drarara.basedata.vo.FloorsVO;
import com.drarara.dormDaily.entity.UserBuilding;
import com.drarara.dormDaily.mapper.UserBuildingMapper;
import com.drarara.dormDaily.service.IUserBuildingService;
import com.drarara.dormDaily.vo.CheckInSituationBuildingVO;
import com.drarara.dormDaily.vo.CheckInSituationVO;
import com.drarara.dormDaily.vo.ResUserBuildingVO;
import com.drarara.dormDaily.vo.ResUserVO;
import com.drarara.dormDaily.vo.UserBuildingVO;
import com.drarara.dormDaily.vo.UserVO;
import com.drarara.dormStay.vo.StudentbedVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jodd.util.StringUtil;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserBuildingServiceImpl extends BasicServiceImpl<UserBuildingMapper, UserBuilding> implements IUserBuildingService {

	/**
	 * Remote area client, used for the child areas of a building and for area names.
	 */
	@Autowired
	private IAreasClient iAreasClient;

	/**
	 * Remote floor client, used here only to look up a floor's name.
	 */
	@Autowired
	private IFloorClient iFloorClient;

	@Override
	public IPage<UserBuildingVO> selectUserBuildingPage(IPage<UserBuildingVO> page, UserBuildingVO userBuilding) {
		return page.setRecords(baseMapper.selectUserBuildingPage(page, userBuilding));
	}

	@Override
	public List<AreasVO> getParkByBuildingUser() {
		List<AreasVO> list = new ArrayList<>();
		Integer resRoleCount = checkResourcesRole();
		Integer resCount = checkResources();
		// Both counts must be positive to restrict the parks to the user's own resources; a zero
		// in either one falls back to every park.
		if(resRoleCount > 0 && resCount > 0){
			list = baseMapper.queryResPark(SecureUtil.getUserId());
		}else{
			list = baseMapper.queryAllPark();
		}
		return list;
	}

	@Override
	public List<AreasVO> getBuildingByBuildingUser(Long areaId) {
		List<AreasVO> list = new ArrayList<>();
		Integer resRoleCount = checkResourcesRole();
		Integer resCount = checkResources();
		if(resRoleCount > 0 && resCount > 0){
			list = baseMapper.queryResBuilding(SecureUtil.getUserId(),areaId);
		}else{
			list = baseMapper.queryAllBuilding(areaId);
		}
		return list;
	}

	@Override
	public List<Areas> getUnitByBuildingId(Long areaId) {
		List<Areas> list = new ArrayList<>();
		// Any entry whose id equals areaId is dropped, so the area itself is not returned among
		// its units.
		List<Areas> areas = iAreasClient.getAreasChildrens(areaId).getData();
		areas.forEach(area ->{
			if(!areaId.equals(area.getId())){
				list.add(area);
			}
		});
		return list;
	}

	@Override
	public R getBuildingSituation(Long areaId) {
		CheckInSituationBuildingVO vo = new CheckInSituationBuildingVO();
		List<AreasVO> list = new ArrayList<>();
		Integer resRoleCount = checkResourcesRole();
		Integer resCount = checkResources();
		if(resRoleCount > 0 && resCount > 0){
			list = baseMapper.queryResBuilding(SecureUtil.getUserId(),areaId);
		}else{
			list = baseMapper.queryAllBuilding(areaId);
		}
		// The first visible building replaces the passed areaId. With no visible buildings the
		// passed value is used, and a null value yields an empty view object.
		if(list.size() > 0){
			areaId = list.get(0).getId();
		}
		if(areaId != null){
			vo.setAreaName(iAreasClient.getAreasName(areaId).getData());
			int roomNum = 0;
			int bedNum = 0;
			int checkInNum = 0;
			int checkOutNum = 0;
			List<FloorsVO> floorList = baseMapper.getFloorByAreaId(areaId);
			if(floorList != null && floorList.size() != 0){
				// A single distinct sex value is reported as it is; several values or none give
				// "3", while an area with no floors gets "0".
				List<String> sexList = baseMapper.selectAreaSexById(areaId);
				if(sexList != null && sexList.size() == 1){
					vo.setAreaSex(sexList.get(0));
				}else{
					vo.setAreaSex("3");
				}
				vo.setFloorNum(floorList.size());
				for(FloorsVO floorsVO : floorList){
					// Per-floor counts arrive as a map with upper-case keys. A missing key counts
					// as zero and each value is parsed from its text, so floors with ROOMNUM 10
					// and 12 give a building roomNum of 22.
					Map<String, Object> map = baseMapper.selectFloorCheckIn(floorsVO.getId());
					// A floor with no count row keeps its own count fields unset and adds nothing
					// to the totals.
					if(map != null){
						int room = map.get("ROOMNUM") != null ? Integer.parseInt(map.get("ROOMNUM").toString()) : 0;
						int bed = map.get("BEDNUM") != null ? Integer.parseInt(map.get("BEDNUM").toString()) : 0;
						int checkIn = map.get("CHECKINNUM") != null ? Integer.parseInt(map.get("CHECKINNUM").toString()) : 0;
						int checkOut = map.get("CHECKOUTNUM") != null ? Integer.parseInt(map.get("CHECKOUTNUM").toString()) : 0;
						floorsVO.setRoomNum(room);
						floorsVO.setBedNum(bed);
						floorsVO.setCheckInNum(checkIn);
						floorsVO.setCheckOutNum(checkOut);
						roomNum += room;
						bedNum += bed;
						checkInNum += checkIn;
						checkOutNum += checkOut;
					}
				}
			}else{
				vo.setFloorNum(0);
				vo.setAreaSex("0");
			}
			vo.setRoomNum(roomNum);
			vo.setBedNum(bedNum);
			vo.setCheckInNum(checkInNum);
			vo.setCheckOutNum(checkOutNum);
			vo.setFloorsList(floorList);
		}
		return R.data(vo);
	}

	@Override
	public R getFloorSituation(Long floorId) {
		CheckInSituationVO vo = new CheckInSituationVO();
		if(floorId != null){
			vo.setAreaName(iFloorClient.floorName(floorId).getData());
			List<Map<String, Object>> list = baseMapper.selectRoomCheckIn(floorId);
			if(list != null && list.size() > 0){
				// The sex lookup is given the floor id here and follows the same "3" and "0" rules
				// as for buildings.
				List<String> sexList = baseMapper.selectAreaSexById(floorId);
				if(sexList != null && sexList.size() == 1){
					vo.setAreaSex(sexList.get(0));
				}else{
					vo.setAreaSex("3");
				}
				vo.setList(list);
			}else{
				vo.setAreaSex("0");
			}
		}
		return R.data(vo);
	}

	@Override
	public List<UserVO> getMyRoomAdmin(Long userId){
		Map<String, Object> map = baseMapper.selectStudentBed(userId);
		List<UserVO> list = new ArrayList<>();
		// The admins are looked up only when the student's bed record has a non-empty BUILDINGID;
		// otherwise an empty list is returned.
		if(map != null && map.size() > 0 && map.get("BUILDINGID") != null && !"".equals(map.get("BUILDINGID"))){
			Long buildingId = Long.valueOf(map.get("BUILDINGID").toString());
			list = baseMapper.getMyRoomAdmin(buildingId);
		}
		return list;
	}

	@Override
	public List<String> queryUserBuildList(Long id) {
		return baseMapper.queryUserBuildList(id);
	}

	@Override
	public void realDelete(Long userId) {
		baseMapper.realDelete(userId);
	}

	@Override
	public List<Teacher> getTeacherByBuilding(String buildingId) {
		return baseMapper.getTeacherByBuilding(buildingId);
	}

	@Override
	public List<String> getTeacherIdByBuilding(String buildingId) {
		return baseMapper.getTeacherIdByBuilding(buildingId);
	}

	@Override
	public void saveUserBuilding(Long userId, String buildingIds) {
		// buildingIds is a comma-separated list such as "5,8"; each id is parsed to a long, and a
		// non-numeric id throws NumberFormatException.
		String[] ids = buildingIds.split(",");
		for (int i = 0; i < ids.length; i++) {
			// An existing assignment row is reused and updated so the pair is not inserted twice,
			// and its deleted flag is reset to 0.
			UserBuilding userBuilding = baseMapper.queryUserBuilding(userId,Long.parseLong(ids[i]));
			if(userBuilding == null){
				userBuilding = new UserBuilding();
			}
			String resType = checkResourcesType(Long.parseLong(ids[i]));
			// Ids whose resource type comes back blank are skipped, and nothing is saved for them.
			if(StringUtil.isNotBlank(resType)) {
				userBuilding.setBuildingId(Long.parseLong(ids[i]));
				userBuilding.setResourcesType(checkResourcesType(Long.parseLong(ids[i])));
				userBuilding.setUserId(userId);
				userBuilding.setIsDeleted(0);
				saveOrUpdate(userBuilding);
			}
		}
	}

	private String checkResourcesType(Long resId) {
		return baseMapper.checkResourcesType(resId);
	}

	@Override
	public Integer checkResourcesRole() {
		// The current user's role id text is converted to a list of longs so that all of their
		// roles are checked in one query.
		List<Long> list = Func.toLongList(SecureUtil.getUser().getRoleId());
		return baseMapper.checkResourcesRole(list);
	}

	@Override
	public Integer checkResources() {
		return baseMapper.checkResources(SecureUtil.getUserId());
	}

	@Override
	public IPage<ResUserBuildingVO> resRoleTypePage(IPage<ResUserBuildingVO> page, ResUserBuildingVO vo) {
		// A non-blank keyword is wrapped in % wildcards, so "li" becomes "%li%"; a blank keyword
		// is passed through unchanged.
		if(StrUtil.isNotBlank(vo.getQueryKey())){
			vo.setQueryKey("%"+vo.getQueryKey()+"%");
		}
		return page.setRecords(baseMapper.resRoleTypePage(page,vo));
	}

	@Override
	public IPage<ResUserVO> userPage(IPage<ResUserVO> page, ResUserVO vo) {
		if(StrUtil.isNotBlank(vo.getQueryKey())){
			vo.setQueryKey("%"+vo.getQueryKey()+"%");
		}
		return page.setRecords(baseMapper.userPage(page,vo));
	}

	@Override
	public IPage<ResUserVO> queryTeacherPage(IPage<ResUserVO> page, ResUserVO vo) {
		if(StrUtil.isNotBlank(vo.getQueryKey())){
			vo.setQueryKey("%"+vo.getQueryKey()+"%");
		}
		List<ResUserVO> list = baseMapper.queryTeacherPage(page,vo);
		return page.setRecords(list);
	}

	@Override
	public IPage<ResUserBuildingVO> resTypePage(IPage<ResUserBuildingVO> page, ResUserBuildingVO vo) {
		if(StrUtil.isNotBlank(vo.getQueryKey())){
			vo.setQueryKey("%"+vo.getQueryKey()+"%");
		}
		return page.setRecords(baseMapper.resTypePage(page,vo));
	}

	@Override
	public List<UserBuildingVO> getBuildingList() {
		Integer resRoleCount = checkResourcesRole();
		Integer resCount = checkResources();
		List<UserBuildingVO> list = new ArrayList<>();
		// Same visibility rule as the park and building lookups: the restricted list is used only
		// when both counts are positive.
		if(resRoleCount > 0 && resCount > 0){
			list = baseMapper.getBuildingList(SecureUtil.getUserId());
		}else{
			list = baseMapper.getAllBuildingList();
		}
		return list;
	}

	@Override
	public List<Floors> queryFloorList(Long buildingId) {
		Integer resRoleCount = checkResourcesRole();
		Integer resFloorCount = checkFloorResources();
		List<Floors> list = new ArrayList<>();
		// Floors use their own count from checkFloorResources instead of checkResources, so floor
		// access is decided separately from building access.
		if(resRoleCount > 0 && resFloorCount > 0){
			list = baseMapper.queryFloorList(buildingId,SecureUtil.getUserId());
		}else{
			list = baseMapper.queryAllFloorList(buildingId);
		}
		return list;
	}

	private Integer checkFloorResources() {
		return baseMapper.checkFloorResources(SecureUtil.getUserId());
	}

	@Override
	public List<StudentbedVO> getListByKeyword(String keyword) {
		// A fresh Page with its default current page and size is used, so only that one page of
		// matches is returned.
		Page<StudentbedVO> page = new Page<StudentbedVO>();
		IPage<StudentbedVO> studentPage = getStudentListByQuery(page,keyword);
		return studentPage.getRecords();
	}

	@Override
	public Integer checkResRoleById(Long roleId) {
		return baseMapper.checkResRoleById(roleId);
	}

	@Override
	public List<Teacher> queryBuildingAdmin(String buildingId) {
		return baseMapper.queryBuildingAdmin(buildingId);
	}

	@Override
	public List<Long> queryDeptManagerList() {
		return baseMapper.queryDeptManagerList(SecureUtil.getUserId());
	}

	@Override
	public List<Long> queryTutorDeptList() {
		return baseMapper.queryTutorDeptList(SecureUtil.getUserId());
	}

	private IPage<StudentbedVO> getStudentListByQuery(Page<StudentbedVO> page, String keyword) {
		if(StrUtil.isNotBlank(keyword)){
			// The keyword is trimmed before wrapping, so " li " becomes "%li%".
			keyword = "%"+keyword.trim()+"%";
		}
		List<StudentbedVO> studentListByQuery = baseMapper.getStudentListByQuery(page, keyword);
		return page.setRecords(studentListByQuery);
	}
}
