/*
 * Maps a group-leave student entity to its view object through a property copy, with a guard
 * against a null result.
 */
package com.drarara.dormDaily.wrapper;

import com.drarara.dormDaily.entity.TeamLeaveStudent;
import com.drarara.dormDaily.vo.TeamLeaveStudentVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 集体离校学生 数据包装类
 */
public class TeamLeaveStudentWrapper extends BaseEntityWrapper<TeamLeaveStudent, TeamLeaveStudentVO>  {

	/**
	 * Each call returns a new, stateless wrapper instance.
	 */
	public static TeamLeaveStudentWrapper build() {
		return new TeamLeaveStudentWrapper();
	}

	/**
	 * A null result from BeanUtil.copy throws NullPointerException; otherwise only the fields
	 * copied by matching property are set.
	 */
	@Override
	public TeamLeaveStudentVO entityVO(TeamLeaveStudent teamLeaveStudent) {
		TeamLeaveStudentVO teamLeaveStudentVO = Objects.requireNonNull(BeanUtil.copy(teamLeaveStudent, TeamLeaveStudentVO.class));

		return teamLeaveStudentVO;
	}

}
