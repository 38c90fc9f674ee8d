/*
 * Mapper for TeamLeaveStudent rows, with two paged student queries, a class list for a team leave,
 * and a student list by class id.
 */
package com.drarara.dormDaily.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.entity.TeamLeaveStudent;
import com.drarara.dormDaily.vo.TeamLeaveStudentVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 楼栋批量离宿学生列表 Mapper 接口
 *
 * @ClassName TeamLeaveStudentMapper
 */
public interface TeamLeaveStudentMapper extends BaseMapper<TeamLeaveStudent> {



	List<TeamLeaveStudentVO> selectTeamLeaveStudentPage(IPage page, @Param("query") TeamLeaveStudentVO query);

	/**
	 * Uses the fully qualified basedata Class entity, because the simple name Class would
	 * otherwise resolve to java.lang.Class.
	 */
	List<com.drarara.basedata.entity.Class> selectClassByTeamLeaveId(Long teamLeaveId);

	List<TeamLeaveStudentVO> studentList(Long classId);

	/**
	 * A second paged student query with the same argument shape as selectTeamLeaveStudentPage,
	 * binding its VO as "query".
	 */
	List<TeamLeaveStudentVO> studentPage(IPage page, @Param("query") TeamLeaveStudentVO teamLeaveStudent);
}
