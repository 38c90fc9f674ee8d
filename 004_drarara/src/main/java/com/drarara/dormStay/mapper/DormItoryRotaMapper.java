/*
 * Queries for a drill-down view of dormitory occupancy, where most methods take the id of one
 * level and return VOs of the next, either by location (building, unit, floor, room, bed) or by
 * organisation (dept, major, grade, class). Summary lookups take a role string, and the detail
 * lists take a startTime and endTime window. The inherited BaseMapper methods work against
 * RotaCampusVO.
 */
package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.Major;
import com.drarara.dormStay.vo.RotaBedVO;
import com.drarara.dormStay.vo.RotaBuildingVO;
import com.drarara.dormStay.vo.RotaCampusVO;
import com.drarara.dormStay.vo.RotaClassVO;
import com.drarara.dormStay.vo.RotaDeptVO;
import com.drarara.dormStay.vo.RotaFloorVO;
import com.drarara.dormStay.vo.RotaGradeVO;
import com.drarara.dormStay.vo.RotaMajorVO;
import com.drarara.dormStay.vo.RotaParkVO;
import com.drarara.dormStay.vo.RotaRoomVO;
import com.drarara.dormStay.vo.RotaUnitVO;

import java.util.List;

/**
 * 宿舍管理层次 Mapper 接口
 *
 */
public interface DormItoryRotaMapper extends BaseMapper<RotaCampusVO> {
	/**
	 * 查询所有园区
	 * @return
	 */
	List<RotaCampusVO> queryCampusList(Long campusId, String role);

	/**
	 * 园区
	 * @return
	 */
	List<RotaParkVO> queryParkDetailList(Long campusId, String role);
	/**
	 * 楼栋
	 * @return
	 */
	List<RotaBuildingVO> queryBuildingDetailList(Long campusId, String role);
	/**
	 * 楼栋详细信息
	 * @return
	 */
	RotaBuildingVO queryBuilding(Long buildingId, String role);
	/**
	 * 单元
	 * @return
	 */
	List<RotaUnitVO> queryUnitDetailList(Long unitId, String role);

	/**
	 * 楼栋楼层
	 * @param blockId
	 * @return
	 */
	List<RotaFloorVO> queryBuidlingFloorDetailList(Long blockId, String startTime, String endTime);

	RotaUnitVO queryUnit(Long unitId, String role);

	List<RotaFloorVO> queryUnitFloorDetailList(Long unitId, String startTime, String endTime);

	List<RotaRoomVO> queryFloorRoomsDetail(Long floorId, String startTime, String endTime);

	List<RotaBedVO> queryBedDetail(Long roomId, String startTime, String endTime);

	/**
	 * deptId is a String here, unlike the Long ids used at the other levels.
	 */
	List<RotaDeptVO> queryDeptList(String deptId, String role);

	List<RotaMajorVO> queryMajorDetailList(Long deptId, String startTime, String endTime);

	List<RotaGradeVO> queryGradeDetailList(Long majorId, String startTime, String endTime);

	List<RotaClassVO> queryClassDetailList(Long majorId, Long gradeId, String startTime, String endTime);

	RotaClassVO queryClassDetail(Long classId,String role);

	List<RotaFloorVO> queryFloorDetailListByClass(Long floorId, String startTime, String endTime);

	/**
	 * The ByClass variants take a classId alongside the floor or room id, within the same time
	 * window.
	 */
	List<RotaRoomVO> queryFloorRoomsDetailByClass(Long floorId, Long classId, String startTime, String endTime);

	List<RotaBedVO> queryBedDetailByClass(Long roomId, Long classId, String startTime, String endTime);

	List<RotaBuildingVO> queryOneBuilding(String name);

	/**
	 * The return type is a primitive int, so if the statement yields no row MyBatis throws instead
	 * of returning null.
	 */
	int checkUnit(Long buildingId);

	RotaBuildingVO queryBuildingUnit(Long buildingId, String role);

	List<Floors> queryFloorList(Long buildingId);

	List<Major> queryFirstMajor();

	/**
	 * Returns a single VO, so more than one matching row makes MyBatis throw
	 * TooManyResultsException.
	 */
	RotaMajorVO queryAppClassByMajorAndGrade(Long appMojorId, Long appGradeId, String checkInTime, String checkOutTime);
}
