package com.drarara.dormItory.student.service;

import com.drarara.dormItory.student.vo.RotaBuildingVO;
import com.drarara.dormItory.student.vo.RotaCampusVO;
import com.drarara.dormItory.student.vo.RotaClassVO;
import com.drarara.dormItory.student.vo.RotaDeptVO;
import com.drarara.dormItory.student.vo.RotaFloorVO;
import com.drarara.dormItory.student.vo.RotaQueryVO;
import com.drarara.dormItory.student.vo.RotaRoomVO;
import com.drarara.dormItory.student.vo.RotaStudentVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

/**
 * <p>
 * 预警统计
 * </p>
 *
 */
public interface IDormItoryWarningService extends BasicService<RotaCampusVO> {

	/**
	 * 楼栋-楼栋列表
	 * @param query
	 * @return
	 */
	List<RotaBuildingVO> queryBuildingList(RotaQueryVO query);

	/**
	 * 楼栋 - 单元
	 * @param query
	 * @return
	 */
	RotaBuildingVO queryBuildingUnitDetail(RotaQueryVO query);


	/**
	 * 楼栋 - 详情
	 * @param query
	 * @return
	 */
	RotaBuildingVO queryBuildingDetail(RotaQueryVO query);

	/**
	 * 楼层详情
	 * @param query
	 * @return
	 */
	RotaFloorVO queryFloorDetail(RotaQueryVO query);

	/**
	 * 寝室详情
	 * @param query
	 * @return
	 */
	List<RotaStudentVO> queryRoomsBedDetail(RotaQueryVO query);


	/**
	 * 学生部 学院列表
	 * @param query
	 * @return
	 */
	List<RotaDeptVO> queryDeptList(RotaQueryVO query);


	/**
	 * 查询学院 专业 年级 班级  具体详情
	 * @param query
	 * @return
	 */
	RotaDeptVO queryClassByDept(RotaQueryVO query);

	/**
	 * 查询班级楼层详情
	 * @param query
	 * @return
	 */
	RotaClassVO queryClassDetail(RotaQueryVO query);

	/**
	 * 查询班级楼层列表
	 * @param query
	 * @return
	 */
	List<RotaRoomVO> queryFloorRoomsDetailByClass(RotaQueryVO query);


}
