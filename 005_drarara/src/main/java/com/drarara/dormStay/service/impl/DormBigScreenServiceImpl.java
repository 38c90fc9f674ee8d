/*
 * Serves big-screen figures for one area id: bed totals, room-type counts, sex counts, per-park
 * building occupancy, and per-department and per-building student counts. Each method passes
 * areaId to DormBigScreenMapper, and only getResCount and getBuidlingStayCount add work of their
 * own.
 */
package com.drarara.dormStay.service.impl;

import com.drarara.dormStay.mapper.DormBigScreenMapper;
import com.drarara.dormStay.service.IDormBigScreenService;
import com.drarara.dormStay.vo.AppParamVO;
import com.drarara.dormStay.vo.BigScreenBuildingCountVO;
import com.drarara.dormStay.vo.BigScreenCountVO;
import com.drarara.dormStay.vo.BigScreenDeptCountVO;
import com.drarara.dormStay.vo.BigScreenParkCountVO;
import com.drarara.dormStay.vo.BigScreenRoomTypeCountVO;
import com.drarara.dormStay.vo.BigScreenSexCountVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springframework.stereotype.Service;

@Service
public class DormBigScreenServiceImpl extends BasicServiceImpl<DormBigScreenMapper, AppParamVO> implements IDormBigScreenService  {
    
    /**
     * @description: 获取公寓床位信息
     */
    @Override
	public BigScreenCountVO getResCount(Long areaId) {
    	BigScreenCountVO count = baseMapper.getResCount(areaId);
    	if(count != null) {
    		// Free beds are total minus used, for example 400 beds and 352 used give 48; both
    		// fields must be non-null here because the subtraction unboxes them.
    		count.setFreeBeds(count.getBeds() - count.getUseBeds());
    		// The building number is fetched only when the bed summary exists; otherwise null is
    		// returned.
    		Integer buildingNum = baseMapper.getBuildingNum(areaId);
        	count.setBuildings(buildingNum);
    	}
		return count;
	}
    
    /**
     * @description: 获取各房间类型数量
     */
    @Override
	public List<BigScreenRoomTypeCountVO> getRoomTypeCount(Long areaId) {
		List<BigScreenRoomTypeCountVO> list = baseMapper.getRoomTypeCount(areaId);
		return list;
	}
    
    /**
     * @description: 获取男女生数量
     */
    @Override
	public BigScreenSexCountVO getSexCount(Long areaId) {
		BigScreenSexCountVO vo = baseMapper.getSexCount(areaId);
		return vo;
	}
    
    /**
     * @description: 获取园区下各楼宇住宿人数
     */
    @Override
	public List<BigScreenParkCountVO> getBuidlingStayCount(Long areaId) {
		List<BigScreenParkCountVO> parkList = baseMapper.getParkList(areaId);
		
		// Runs one more query per park, keyed by park id rather than area id, and fills that
		// park's building list in place.
		parkList.stream().forEach(park -> {
			park.setBuildingList(baseMapper.getBuidlingStayCount(park.getParkId()));
		});
		return parkList;
	}
    
    /**
     * @description: 获取院系下学生人数
     */
    @Override
	public List<BigScreenDeptCountVO> getDeptStayCount(Long areaId) {
		List<BigScreenDeptCountVO> list = baseMapper.getDeptStayCount(areaId);
		return list;
	}
    
    /**
     * @description: 获取楼宇下学生人数
     */
    @Override
	public List<BigScreenBuildingCountVO> getBuildingCount(Long areaId) {
		List<BigScreenBuildingCountVO> list = baseMapper.getBuildingCount(areaId);
		return list;
	}


}
