/*
 * Scopes dormitory parks, buildings and floors to the logged-in user and builds check-in summaries
 * for a building or a floor. Several lookups first call checkResourcesRole and checkResources
 * (floors use checkFloorResources) and restrict results to the current user's own bindings only
 * when both counts are positive; otherwise they return the unrestricted list. Building situations
 * add up per-floor count maps from the mapper into a view object that is returned wrapped in R.
 * Bindings are saved from a comma-separated id list, and paged searches wrap keywords in % for
 * LIKE matching.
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
	@Autowired
	private IAreasClient iAreasClient;
	@Autowired
	private IFloorClient iFloorClient;

	@Override
	public IPage<UserBuildingVO> selectUserBuildingPage(IPage<UserBuildingVO> page, UserBuildingVO userBuilding) {
		// The mapper receives the page for pagination, and its rows become the records of that
		// same page object.
		return page.setRecords(baseMapper.selectUserBuildingPage(page, userBuilding));
	}
	
	/**
     * 查询用户关联的园区楼栋树
     */
    @Override
    public List<AreasVO> getParkByBuildingUser() {
    	List<AreasVO> list = new ArrayList<>();
    	Integer resRoleCount = checkResourcesRole();
    	Integer resCount = checkResources();
    	// Both the role count and the user's own resource count must be above zero. If either is
    	// zero, every park is returned.
    	if (resRoleCount>0&&resCount>0) {
    		list = baseMapper.queryResPark(SecureUtil.getUserId());
		}else {
			list = baseMapper.queryAllPark();
		}
    	
        return list;
    }
    

	/**
     * 查询用户关联楼栋树
     */
    @Override
    public List<AreasVO> getBuildingByBuildingUser(Long areaId) {
    	List<AreasVO> list = new ArrayList<>();
    	Integer resRoleCount = checkResourcesRole();
    	Integer resCount = checkResources();
    	if (resRoleCount>0&&resCount>0) {
    		list = baseMapper.queryResBuilding(SecureUtil.getUserId(),areaId);
		}else {
	    	list = baseMapper.queryAllBuilding(areaId);
		}
        return list;
    }
    
    /**
     * 根据楼栋ID查询单元信息
     */
    @Override
    public List<Areas> getUnitByBuildingId(Long areaId){
    	List<Areas> list = new ArrayList<>();
    	// The remote result is cast to a list of Areas.
    	List<Areas> areas = (List<Areas>)iAreasClient.getAreasChildrens(areaId).getData();
    	areas.forEach(area ->{
    		// Any entry whose id equals areaId is dropped, so the building itself is never
    		// returned as one of its units.
    		if (!areaId.equals(area.getId())) {
				list.add(area);
			}
    	});
    	return list;
    }
    
	/**
	 * 根据楼栋id获取入住情况
	 */
	@Override
	public R getBuildingSituation(Long areaId) {
		CheckInSituationBuildingVO vo = new CheckInSituationBuildingVO();
		List<AreasVO> list = new ArrayList<>();
		Integer resRoleCount = checkResourcesRole();
    	Integer resCount = checkResources();
    	if (resRoleCount>0&&resCount>0) {
    		list = baseMapper.queryResBuilding(SecureUtil.getUserId(),areaId);
		}else {
	    	list = baseMapper.queryAllBuilding(areaId);
		}
		// The first building from the scoped list replaces the passed areaId. If the list is
		// empty, the caller's areaId is kept. If that is also null, an empty view object is
		// returned.
		if (list.size() > 0) {
			areaId = list.get(0).getId();
		}
		if (areaId != null) {
			vo.setAreaName((String) iAreasClient.getAreasName(areaId).getData());
			int roomNum = 0;
			int bedNum = 0;
			int checkInNum = 0;
			int checkOutNum = 0;
			List<FloorsVO> floorList = baseMapper.getFloorByAreaId(areaId);
			if (floorList != null && floorList.size() != 0) {
				List<String> sexList = baseMapper.selectAreaSexById(areaId);
				// Exactly one distinct sex value sets that value. Several values give "3", and a
				// building with no floors gets "0".
				if (sexList != null && sexList.size() == 1) {
					vo.setAreaSex(sexList.get(0));
				} else {
					vo.setAreaSex("3");
				}
				vo.setFloorNum(floorList.size());
				for (FloorsVO floorsVO : floorList) {
					// Floors with no count map are skipped and add nothing to the totals.
					Map<String, Object> map = baseMapper.selectFloorCheckIn(floorsVO.getId());
					if (map != null) {
						// A missing or null column counts as 0. Values are parsed from their
						// string form. For example, two floors with ROOMNUM 10 and 12 give a
						// building roomNum of 22.
						int room = map.get("ROOMNUM") != null ? Integer.parseInt(map.get("ROOMNUM").toString()) : 0;
						int bed = map.get("BEDNUM") != null ? Integer.parseInt(map.get("BEDNUM").toString()) : 0;
						int checkIn = map.get("CHECKINNUM") != null ? Integer.parseInt(map.get("CHECKINNUM").toString())
								: 0;
						int checkOut = map.get("CHECKOUTNUM") != null
								? Integer.parseInt(map.get("CHECKOUTNUM").toString())
								: 0;
						// Each floor keeps its own counts, so the returned floor list carries
						// per-floor figures next to the building totals.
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
			} else {
				vo.setFloorNum(0);
				vo.setAreaSex("0");
			}
			vo.setRoomNum(roomNum);
			vo.setBedNum(bedNum);
			vo.setCheckInNum(checkInNum);
			vo.setCheckOutNum(checkOutNum);
			// This is set even when the mapper returned null or an empty list.
			vo.setFloorsList(floorList);
		}
		return R.data(vo);
	}
    
    /**
     * 根据楼层id获取入住情况
     */
	@Override
	public R getFloorSituation(Long floorId) {
		CheckInSituationVO vo = new CheckInSituationVO();
		if (floorId != null) {
			// The floor's name goes into the areaName field.
			vo.setAreaName((String) iFloorClient.floorName(floorId).getData());
			List<Map<String, Object>> list = baseMapper.selectRoomCheckIn(floorId);
			if (list != null && list.size() > 0) {
				// The floor id is passed to the same sex query the building path uses. The same
				// one-value or "3" rule follows.
				List<String> sexList = baseMapper.selectAreaSexById(floorId);
				if (sexList != null && sexList.size() == 1) {
					vo.setAreaSex(sexList.get(0));
				} else {
					vo.setAreaSex("3");
				}
				vo.setList(list);
			}else {
				vo.setAreaSex("0");
			}
		}
		return R.data(vo);
	}

	/**
     * 查询我的宿管
     */
    @Override
    public List<UserVO> getMyRoomAdmin(Long userId){
    	Map<String, Object> map = baseMapper.selectStudentBed(userId);
    	List<UserVO> list =new ArrayList<>();
    	if(map!=null && map.size()>0) {
    		// A null or empty BUILDINGID leaves the result as an empty list rather than null.
    		if (map.get("BUILDINGID")!=null && !"".equals(map.get("BUILDINGID"))) {
    			Long buildingId = Long.valueOf(map.get("BUILDINGID").toString());
    			list = baseMapper.getMyRoomAdmin(buildingId);
			}
    	}
		return list;
    }
    
    /**
     * 根据用户ID查询楼栋IDList
     */
    @Override
    public List<String> queryUserBuildList(Long id) {
    	return baseMapper.queryUserBuildList(id);
    }
    
	/**
	 * 真删除
	 */
	@Override
	public void realDelete(Long userId) {
		baseMapper.realDelete(userId);
	}

	/**
	 * 根据楼栋id获取辅导员列表
	 */
	@Override
	public List<Teacher> getTeacherByBuilding(String buildingId) {
		return baseMapper.getTeacherByBuilding(buildingId);
	}
	
	/**
	 * 根据楼栋id获取辅导员id列表
	 */
	@Override
	public List<String> getTeacherIdByBuilding(String buildingId) {
		return baseMapper.getTeacherIdByBuilding(buildingId);
	}
	
    /**
     * 保存用户与楼栋关系
     */
	@Override
	public void saveUserBuilding(Long userId, String buildingIds) {
		// Each id must parse as a long, or Long.parseLong throws NumberFormatException partway
		// through the loop.
		String[] ids = buildingIds.split(",");
		for(int i=0;i<ids.length;i++) {
			// An existing binding is reused, so saveOrUpdate updates it instead of inserting a
			// duplicate.
			UserBuilding userBuilding = baseMapper.queryUserBuilding(userId,Long.parseLong(ids[i]));
			if(userBuilding==null) {
				userBuilding = new UserBuilding();
			}
			String resType = checkResourcesType(Long.parseLong(ids[i]));
			// Only buildings with a non-blank resource type are saved; other ids are silently
			// skipped.
			if(StringUtil.isNotBlank(resType)) {
				userBuilding.setBuildingId(Long.parseLong(ids[i]));
				userBuilding.setResourcesType(checkResourcesType(Long.parseLong(ids[i])));
				userBuilding.setUserId(userId);
				// Resetting the deleted flag to 0 reactivates a binding that was previously marked
				// deleted.
				userBuilding.setIsDeleted(0);
				saveOrUpdate(userBuilding);
			}		
		}
	}
	
	/**
	 * Returns the resource type for a building id; callers treat a blank result as "not a bindable
	 * resource".
	 */
	private String checkResourcesType(Long resId) {	
		return baseMapper.checkResourcesType(resId);		
	}
	
	@Override
	public Integer checkResourcesRole() {	
		// The current user's role id string is converted to a list of Longs before counting.
		List<Long> list = Func.toLongList(SecureUtil.getUser().getRoleId());
		return baseMapper.checkResourcesRole(list);		
	}

	@Override
	public Integer checkResources() {	
		return baseMapper.checkResources(SecureUtil.getUserId());	
	}
	
	/**
     * 查询资源角色分配类型
     */
	@Override
	public IPage<ResUserBuildingVO> resRoleTypePage(IPage<ResUserBuildingVO> page, ResUserBuildingVO vo){
		// A key "abc" becomes "%abc%". A blank key is passed on unchanged.
		if (StrUtil.isNotBlank(vo.getQueryKey())) {
			vo.setQueryKey("%" + vo.getQueryKey() + "%");
		}
		return page.setRecords(baseMapper.resRoleTypePage(page, vo));
	}
	
	/**
     * 查询绑定的资源及类型
     */
	@Override
	public IPage<ResUserBuildingVO> resTypePage(IPage<ResUserBuildingVO> page, ResUserBuildingVO vo){
		if (StrUtil.isNotBlank(vo.getQueryKey())) {
			vo.setQueryKey("%" + vo.getQueryKey() + "%");
		}
		return page.setRecords(baseMapper.resTypePage(page, vo));
	}
	
	@Override
	public List<UserBuildingVO> getBuildingList(){
		Integer resRoleCount = checkResourcesRole();
    	Integer resCount = checkResources();
    	List<UserBuildingVO> list = new ArrayList<UserBuildingVO>();
    	if (resRoleCount>0&&resCount>0) {
    		list = baseMapper.getBuildingList(SecureUtil.getUserId());
		}else {
			list = baseMapper.getAllBuildingList();
		}
    	
    	return list;
	}
	
	@Override
	public List<Floors> queryFloorList(Long buildingId){
		Integer resRoleCount = checkResourcesRole();
    	// Floors are gated on the user's floor bindings instead of checkResources.
    	Integer resFloorCount = checkFloorResources();
    	List<Floors> list = new ArrayList<Floors>();
    	if (resRoleCount>0&&resFloorCount>0) {
    		list =  baseMapper.queryFloorList(buildingId,SecureUtil.getUserId());
		}else {
			list =  baseMapper.queryAllFloorList(buildingId);
		}
    	
		return list;
	}
	
	private Integer checkFloorResources() {	
		return baseMapper.checkFloorResources(SecureUtil.getUserId());	
	}
    
    /**
     * 查询房间下拉数据
     */
    @Override
    public List<StudentbedVO> getListByKeyword(String keyword){
    	List<StudentbedVO> list = new ArrayList<StudentbedVO>();
    	// A fresh Page with default settings is used, so only its first page of matches is
    	// returned.
    	Page<StudentbedVO> page = new Page<>();
    	IPage<StudentbedVO> studentPage = getStudentListByQuery(page,keyword);
    	return studentPage.getRecords();
    }
    
    
    @Override
	public Integer checkResRoleById(Long roleId) {
		return baseMapper.checkResRoleById(roleId);
	}
	
	/**
	 * 查询学生列表
	 */
	private IPage<StudentbedVO> getStudentListByQuery(Page<StudentbedVO> page, String keyword) {
		// The keyword is trimmed before wrapping, so " 101 " becomes "%101%".
		if (StrUtil.isNotBlank(keyword)) {
			keyword = "%"+keyword.trim()+"%";
		}
	    List<StudentbedVO> studentListByQuery = baseMapper.getStudentListByQuery(page, keyword);
	    return page.setRecords(studentListByQuery);
	}
}
