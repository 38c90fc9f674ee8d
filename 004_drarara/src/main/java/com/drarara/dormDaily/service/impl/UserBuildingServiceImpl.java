/*
 * Serves dorm-manager-to-building bindings and the park, building and floor views built on them.
 * The park, building and building-situation queries share one gate: they call checkResourcesRole
 * and checkResources, and only when both counts exceed zero do they filter by the logged-in user's
 * id; otherwise they return every park or building. getBuildingSituation then reads the floors of
 * a building through iAreasClient and totals the per-floor counts from the mapper into one view
 * object. saveUserBuilding writes one binding per id in a comma-separated list.
 */
package com.drarara.dormDaily.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Areas;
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

/**
 * 宿管楼栋绑定表(UserBuilding)
 *
 */
@Service
public class UserBuildingServiceImpl extends BasicServiceImpl<UserBuildingMapper, UserBuilding> implements IUserBuildingService {

    /**
     * Remote client that supplies child areas, area names and the floors of a building.
     */
    @Autowired
    private IAreasClient iAreasClient;

    /**
     * Used only by getFloorSituation, to resolve a floor's display name.
     */
    @Autowired
    private IFloorClient iFloorClient;

	@Override
	public IPage<UserBuildingVO> selectUserBuildingPage(IPage<UserBuildingVO> page, UserBuildingVO userBuilding) {
		// The mapper reads paging limits from page, and setRecords returns that same page object
		// filled with the rows.
		return page.setRecords(baseMapper.selectUserBuildingPage(page, userBuilding));
	}

	@Override
	public List<AreasVO> getParkByBuildingUser() {
		List<AreasVO> list = new ArrayList<>();
		//先看角色是否勾选管理资源
		Integer resRoleCount = checkResourcesRole();
		//用户是否配置了管理资源数据权限
		Integer resCount = checkResources();
		//两个都不为0
		if (resRoleCount > 0 && resCount > 0) {
			//都有需要对用户进行校验
			list = baseMapper.queryResPark(SecureUtil.getUserId());
		} else {
			//都没有不需要对用户进行校验
			list = baseMapper.queryAllPark();
		}
		return list;
	}

	@Override
	public List<AreasVO> getBuildingByBuildingUser(Long areaId) {
		List<AreasVO> list = new ArrayList<>();
		//先看角色是否勾选管理资源
		Integer resRoleCount = checkResourcesRole();
		//用户是否配置了管理资源数据权限
		Integer resCount = checkResources();
		//两个都不为0
		if (resRoleCount > 0 && resCount > 0) {
			//都有需要对用户进行校验
			list = baseMapper.queryResBuilding(SecureUtil.getUserId(),areaId);
		} else {
			//都没有不需要对用户进行校验
			list = baseMapper.queryAllBuilding(areaId);
		}
		return list;
	}

	@Override
	public List<Areas> getUnitByBuildingId(Long areaId) {
        List<Areas> list = new ArrayList<>();
		//查询所有子集
		List<Areas> areas = iAreasClient.getAreasChildrens(areaId).getData();
		// Entries whose id equals areaId are dropped, so the result holds only the other areas.
		// areaId must be non-null because equals is called on it.
		areas.forEach(area->{
			if (!areaId.equals(area.getId())){
				list.add(area);
			}
		});
		return list;
	}

	@Override
	public R getBuildingSituation(Long areaId) {
		//ROOMNUM房间数,BEDNUM床位数,CHECKINNUM入住数,CHECKOUTNUM未入住数
        CheckInSituationBuildingVO vo = new CheckInSituationBuildingVO();
        List<AreasVO> list = new ArrayList<>();
        //先看角色是否勾选管理资源
        Integer resRoleCount = checkResourcesRole();
        //用户是否配置了管理资源数据权限
        Integer resCount = checkResources();
        //两个都不为0
        if (resRoleCount > 0 && resCount > 0) {
            //都有需要对用户进行校验
            list = baseMapper.queryResBuilding(SecureUtil.getUserId(),areaId);
        } else {
            //都没有不需要对用户进行校验
            list = baseMapper.queryAllBuilding(areaId);
        }
        // The incoming areaId is replaced by the first building visible under it. For example, a
        // call with park 10 whose visible buildings are [21, 22] builds the situation for building
        // 21. With no buildings, the passed id is used as is.
        if (list.size() > 0){
            areaId = list.get(0).getId();
        }
        // This is null only when the caller passed null and no building was found. The view object
        // is then returned with no fields set.
        if (areaId != null){
            vo.setAreaName(iAreasClient.getAreasName(areaId).getData());
            int roomNum = 0;
            int bedNum = 0;
            int checkInNum = 0;
            int checkOutNum = 0;
            //根据建筑物的id查楼层的信息
            List<FloorsVO> floorList = iAreasClient.getFloorByAreaId(areaId + "").getData();
            if (floorList != null && floorList.size() != 0){
                //只有一种性别时取该性别，否则为混合(3)
                List<String> sexList = baseMapper.selectAreaSexById(areaId);
                // Exactly one distinct value is copied, e.g. ["1"] gives "1". Two or more values,
                // an empty list or null all give "3", e.g. ["1","2"] gives "3".
                if (sexList != null && sexList.size() == 1){
                    vo.setAreaSex(sexList.get(0));
                }else{
                    vo.setAreaSex("3");
                }
                vo.setFloorNum(floorList.size());
                //逐个楼层统计并累加
                for (FloorsVO floorsVO : floorList) {
                    // Each count is parsed from its toString, and a missing column counts as 0.
                    // The floor object keeps its own counts while the totals accumulate, e.g.
                    // ROOMNUM 12 and 10 on two floors gives roomNum 22. A floor whose map is null
                    // adds nothing and keeps its default counts.
                    Map<String, Object> map = baseMapper.selectFloorCheckIn(floorsVO.getId());
                    if (map != null) {
                        int room = map.get("ROOMNUM") == null ? 0 : Integer.parseInt(map.get("ROOMNUM").toString());
                        int bed = map.get("BEDNUM") == null ? 0 : Integer.parseInt(map.get("BEDNUM").toString());
                        int checkIn = map.get("CHECKINNUM") == null ? 0 : Integer.parseInt(map.get("CHECKINNUM").toString());
                        int checkOut = map.get("CHECKOUTNUM") == null ? 0 : Integer.parseInt(map.get("CHECKOUTNUM").toString());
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
                // With no floors the totals stay 0, and floorsList is set to the empty or null
                // floor list.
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
		// A null floorId returns an empty view object.
		if (floorId != null){
			vo.setAreaName(iFloorClient.floorName(floorId).getData());
			//查楼层下各房间的入住情况
			List<Map<String, Object>> list = baseMapper.selectRoomCheckIn(floorId);
			// With no rooms, sex is "0" and the room list is left unset.
			if (list == null || list.size() <= 0){
                vo.setAreaSex("0");
			}else{
                // Here the floor id is passed to the same sex query that getBuildingSituation
                // calls with a building id. The same one-value-or-"3" rule applies.
                List<String> sexList = baseMapper.selectAreaSexById(floorId);
                if (sexList != null && sexList.size() == 1){
                    vo.setAreaSex(sexList.get(0));
                }else{
                    vo.setAreaSex("3");
                }
				vo.setList(list);
			}
		}
		return R.data(vo);
	}

	@Override
	public List<UserVO> getMyRoomAdmin(Long userId) {
		//查询对应楼的宿管
		Map<String, Object> map = baseMapper.selectStudentBed(userId);
		List<UserVO> list = new ArrayList<>();
		// A missing, null or empty BUILDINGID returns an empty list instead of querying managers.
		if (map != null && map.size() > 0) {
			if (map.get("BUILDINGID")!=null&&!"".equals(map.get("BUILDINGID"))) {
				// A non-numeric value throws NumberFormatException here.
				Long buildingId = Long.valueOf(map.get("BUILDINGID").toString());
				list = baseMapper.getMyRoomAdmin(buildingId);
			}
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
    	// Every piece is parsed with Long.parseLong, so an input such as "1,,2" throws on the
    	// empty piece. A null buildingIds throws before any save.
    	String[] ids = buildingIds.split(",");
    	for (int i = 0;i < ids.length;i++){
    		// An existing binding for this user and building is reused, so saveOrUpdate updates it
    		// instead of inserting a duplicate. Setting isDeleted to 0 reactivates it.
    		UserBuilding userBuilding = baseMapper.queryUserBuilding(userId, Long.parseLong(ids[i]));
    		if (userBuilding == null){
    			userBuilding = new UserBuilding();
			}
    		//检查该楼栋的资源属性，再加入
    		String resType = checkResourcesType(Long.parseLong(ids[i]));
    		// A building with no resource type is skipped without saving.
    		if(StringUtil.isNotBlank(resType)) {
				userBuilding.setBuildingId(Long.parseLong(ids[i]));
				userBuilding.setResourcesType(checkResourcesType(Long.parseLong(ids[i])));
				userBuilding.setUserId(userId);
				userBuilding.setIsDeleted(0);
				saveOrUpdate(userBuilding);
			}
		}
	}

	/**
	 * 查询楼栋的资源属性
	 *
	 * @param resId
	 * @return
	 */
	private String checkResourcesType(Long resId) {
		return baseMapper.checkResourcesType(resId);
	}

	@Override
	public Integer checkResourcesRole() {
		//1、查询当前用户的角色
		List<Long> list = Func.toLongList(SecureUtil.getUser().getRoleId());
		//2、查询是否勾选管理资源 返回0代表没有   返回>0代表有
		return baseMapper.checkResourcesRole(list);
	}

	@Override
	public Integer checkResources() {
		//1、查询用户是否配置了管理资源权限  返回0则没有配置不需要对用户进行校验    返回>0 则需要对用户进行校验
		return baseMapper.checkResources(SecureUtil.getUserId());
	}

    @Override
    public IPage<ResUserBuildingVO> resRoleTypePage(IPage<ResUserBuildingVO> page, ResUserBuildingVO vo) {
        // The key is wrapped for a LIKE match, e.g. "a" becomes "%a%". The change is made on the
        // caller's object.
        if (StrUtil.isNotBlank(vo.getQueryKey())){
            vo.setQueryKey("%" + vo.getQueryKey() + "%");
        }
        return page.setRecords(baseMapper.resRoleTypePage(page, vo));
    }

    @Override
    public IPage<ResUserBuildingVO> resTypePage(IPage<ResUserBuildingVO> page, ResUserBuildingVO vo) {
        // The same LIKE wrapping as resRoleTypePage, applied before the resTypePage query.
        if (StrUtil.isNotBlank(vo.getQueryKey())){
            vo.setQueryKey("%" + vo.getQueryKey() + "%");
        }
        return page.setRecords(baseMapper.resTypePage(page, vo));
    }
}
