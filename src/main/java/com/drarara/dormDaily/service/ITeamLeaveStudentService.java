package com.drarara.dormDaily.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.entity.TeamLeaveStudent;
import com.drarara.dormDaily.vo.TeamLeaveStudentVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

/**
 * 班级团体离校学生表 服务类
 */
public interface ITeamLeaveStudentService extends BasicService<TeamLeaveStudent> {

	/**
	 * 分页查询
	 * @param page 分页条件
	 * @param teamLeaveStudent 查询条件
	 * @return
	 */
	IPage<TeamLeaveStudentVO> selectTeamLeaveStudentPage(IPage<TeamLeaveStudentVO> page, TeamLeaveStudentVO teamLeaveStudent);

	/**
	 * 根据团体离校申请id查询所在班级列表
	 * @param id
	 * @return
	 */
	List<com.drarara.basedata.entity.Class> selectClassByTeamLeaveId(Long id);

	/**
	 * 团体离校申请学生信息
	 * @param id
	 * @return
	 */
	List<TeamLeaveStudentVO> studentList(Long id);

	/**
	 * 团体离校申请学生分页
	 * @param page
	 * @param teamLeaveStudent
	 * @return
	 */
	IPage<TeamLeaveStudentVO> studentPage(IPage<TeamLeaveStudentVO> page, TeamLeaveStudentVO teamLeaveStudent);


}
