package com.drarara.dormItory.student.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Floors;
import com.drarara.dormItory.student.vo.RotaBedVO;
import com.drarara.dormItory.student.vo.RotaBuildingVO;
import com.drarara.dormItory.student.vo.RotaCampusVO;
import com.drarara.dormItory.student.vo.RotaClassVO;
import com.drarara.dormItory.student.vo.RotaCountVO;
import com.drarara.dormItory.student.vo.RotaDeptVO;
import com.drarara.dormItory.student.vo.RotaFloorVO;
import com.drarara.dormItory.student.vo.RotaGradeVO;
import com.drarara.dormItory.student.vo.RotaMajorVO;
import com.drarara.dormItory.student.vo.RotaQueryVO;
import com.drarara.dormItory.student.vo.RotaRoomVO;
import com.drarara.dormItory.student.vo.RotaStudentVO;
import com.drarara.dormItory.student.vo.RotaUnitVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

/**
 * <p>
 * 智能寝室 - 考勤信息记录表 服务类
 * </p>
 *
 */
public interface IDormItoryRotaService extends BasicService<RotaCampusVO> {

	/**
	 * 校区轮巡
	 * @param campusId
	 * @return
	 */
	List<RotaCampusVO> queryCampusList(Long campusId);


	/**
	 * 校园轮巡楼栋列表
	 * @param parkId
	 * @return
	 */
	List<RotaBuildingVO> queryBuildingByPark(Long parkId);



	/**
	 * 楼栋轮巡 查询所有的公寓
	 * @param buildingId
	 * @return
	 */
	List<RotaUnitVO> queryUnitByBuilding(Long buildingId);

	/**
	 * 楼栋轮巡 1、单元列表 及 估算时间
	 * @param query
	 * @return
	 */
	RotaBuildingVO queryBuildingDetail(RotaQueryVO query);



	/**
	 * 楼栋轮巡 2、单元详情 - 楼层房间列表 及 估算时间
	 * @param query
	 * @return
	 */
	RotaUnitVO queryUnitDetail(RotaQueryVO query);

	/**
	 * 楼栋轮巡 3、楼层轮巡 - 寝室列表
	 * @param query
	 * @return
	 */
	RotaFloorVO queryFloorRoomsDetail(RotaQueryVO query);

	/**
	 * 学生部轮巡  - 学院列表
	 * @param query
	 * @return
	 */
	List<RotaDeptVO> queryDeptList(RotaQueryVO query);


	/**
	 * 寝室轮巡  - 查询专业
	 * @param query
	 * @return
	 */
	List<RotaMajorVO> queryMajorByDept(RotaQueryVO query);

	/**
	 * 寝室轮巡 - 查询学院 专业 班级  具体详情
	 * @param query
	 * @return
	 */
	List<RotaGradeVO> queryGradeByMajor(RotaQueryVO query);

	/**
	 * 寝室轮巡 - 查询学院 专业 年级 班级  具体详情
	 * @param query
	 * @return
	 */
	List<RotaClassVO> queryClassByMajorAndGrade(RotaQueryVO query);


	/**
	 * 查询申请专业
	 * @param query
	 * @return
	 */
	RotaMajorVO queryAppClassByMajorAndGrade(RotaQueryVO query);

	/**
	 * 查询班级 查询班级 详情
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


	/**
	 * 学生轮巡详情
	 * @param studentId
	 * @return
	 */
	RotaStudentVO queryStudent(Long studentId);


	/**
	 * 查询第一栋楼
	 * @return
	 */
	List<RotaBuildingVO> queryOneBuilding();

	/**
	 * 查询单元中是否存在寝室
	 * @param unitId
	 * @return
	 */
	int checkUnit(Long unitId);


	/**
	 * 楼栋单元详情查询
	 * @param query
	 * @return
	 */
	RotaBuildingVO queryBuildingUnitDetail(RotaQueryVO query);


	/**
	 * 楼栋 - 楼层查询
	 * @param query
	 * @return
	 */
	List<Floors> queryFloorList(RotaQueryVO query);

	/**
	 * 轮巡统计
	 * @param countVO
	 * @return
	 */
	RotaCountVO queryCount(RotaCountVO countVO);

	/**
	 * 轮巡异常学生列表
	 * @param page
	 * @param studentVO
	 * @return
	 */
	IPage<RotaStudentVO> selectRotaStudentPage(IPage<RotaStudentVO> page,RotaStudentVO studentVO);

	/**
	 * 楼栋-楼栋列表
	 * @param query
	 * @return
	 */
	List<RotaBuildingVO> queryBuildingList(RotaQueryVO query);

	/**
	 * 我的班级异常学生
	 * @param query
	 * @return
	 */
	List<RotaStudentVO> queryRoomsBedDetail(RotaQueryVO query);

	/**
	 * 查询我的班级
	 * @return
	 */
	List<RotaDeptVO> queryMyClass();

	/**
	 * 学院异常统计
	 * @return
	 */
	List<RotaDeptVO> queryDeptCount();

	/**
	 * 查询班级联络人并统计异常学生
	 * @param query
	 * @return
	 */
	RotaDeptVO queryClassByDept(RotaQueryVO query);

	/**
	 * 根据学生id获取学生床位
	 */
	RotaStudentVO getStudentBedByStudentId(String studentId);

	/**
	 * 申请班级寝室列表
	 * @param query
	 * @return
	 */
	List<RotaRoomVO> queryFloorRoomsListDetail(RotaQueryVO query);

	/**
	 * 查询班级下的寝室床位
	 * @param query
	 * @param sql
	 * @return
	 */
	List<RotaBedVO> queryRoomsDetailByClass(RotaQueryVO query,String sql);
}
