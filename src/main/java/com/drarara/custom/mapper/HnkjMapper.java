/*
 * Declares MyBatis reads of a student's resource details, room and bed, the number for a building,
 * buildings by area and school, and departments by building.
 */
package com.drarara.custom.mapper;

import com.drarara.dormStay.vo.BuildingDeptVO;
import com.drarara.dormStay.vo.ResourceBedVO;
import com.drarara.dormStay.vo.ResourceBuildingVO;
import com.drarara.dormStay.vo.ResourceDetailVO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface HnkjMapper {

	ResourceDetailVO queryStuInfo(String stuNo, String date);

	/**
	 * The return type is primitive int, so the SQL must produce a value. A null result makes
	 * MyBatis throw instead of returning 0.
	 */
	int queryBuildingNum(String buildingNo, String date);

	ResourceBedVO getResourceRoomAndBed(String stuNo, String date);

	List<ResourceBuildingVO> getBuilding(Long areaId, Long schoolId);

	List<BuildingDeptVO> getBuildingDeptByBuidling(Long buildingId,Long destPlaceType);
}
