/*
 * Declares queries that each take one building id and return either a number, a single summary VO
 * or a list of per-type, per-park, per-building or per-department VO rows. The inherited
 * BaseMapper CRUD methods are typed to AppParamVO.
 */
package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.drarara.dormStay.vo.AppParamVO;
import com.drarara.dormStay.vo.BigScreenBuildingCountVO;
import com.drarara.dormStay.vo.BigScreenCountVO;
import com.drarara.dormStay.vo.BigScreenDeptCountVO;
import com.drarara.dormStay.vo.BigScreenParkCountVO;
import com.drarara.dormStay.vo.BigScreenRoomTypeCountVO;
import com.drarara.dormStay.vo.BigScreenSexCountVO;

import java.util.List;

public interface DormBigScreenMapper extends BaseMapper<AppParamVO> {

	/**
	 * The return is a boxed Integer, so a statement yielding no row gives null rather than zero,
	 * and callers unboxing it must allow for that.
	 */
	Integer getBuildingNum(Long buildingId);

	BigScreenCountVO getResCount(Long buildingId);

	List<BigScreenRoomTypeCountVO> getRoomTypeCount(Long buildingId);

	BigScreenSexCountVO getSexCount(Long buildingId);

	List<BigScreenParkCountVO> getParkList(Long buildingId);

	List<BigScreenBuildingCountVO> getBuidlingStayCount(Long buildingId);

	List<BigScreenDeptCountVO> getDeptStayCount(Long buildingId);

	List<BigScreenBuildingCountVO> getBuildingCount(Long buildingId);
}
