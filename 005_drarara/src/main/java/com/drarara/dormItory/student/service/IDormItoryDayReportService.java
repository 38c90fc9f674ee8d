/*
 * Declares the day-report queries over attendance records, drilling from buildings and departments
 * down to units, floors, classes, rooms and beds. Each query is driven by a RotaQueryVO filter.
 */
package com.drarara.dormItory.student.service;

import com.drarara.dormItory.student.vo.RotaBedVO;
import com.drarara.dormItory.student.vo.RotaBuildingVO;
import com.drarara.dormItory.student.vo.RotaCampusVO;
import com.drarara.dormItory.student.vo.RotaClassVO;
import com.drarara.dormItory.student.vo.RotaDeptVO;
import com.drarara.dormItory.student.vo.RotaQueryVO;
import com.drarara.dormItory.student.vo.RotaRoomVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

/**
 * <p>
 * 智能寝室 - 考勤信息记录表 服务类
 * </p>
 *
 */
public interface IDormItoryDayReportService extends BasicService<RotaCampusVO> {


	List<RotaBuildingVO> queryBuildingList(RotaQueryVO query);

	RotaBuildingVO queryBuildingUnitDetail(RotaQueryVO query);

	RotaBuildingVO queryBuildingDetail(RotaQueryVO query);

	List<RotaRoomVO> queryFloorRoomsDetail(RotaQueryVO query);

	/**
	 * Unlike the other methods, this one takes the permission SQL fragment from the caller, so a
	 * caller that already holds one can reuse it.
	 */
	List<RotaBedVO> queryRoomsBedDetail(RotaQueryVO query, String sql);

	List<RotaDeptVO> queryDeptList(RotaQueryVO query);

	RotaDeptVO queryClassByDept(RotaQueryVO query);

	RotaClassVO queryClassDetail(RotaQueryVO query);

	List<RotaRoomVO> queryFloorRoomsDetailByClass(RotaQueryVO query);
}
