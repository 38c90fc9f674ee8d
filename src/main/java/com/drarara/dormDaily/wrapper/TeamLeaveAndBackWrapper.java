/*
 * Converts a group departure-and-return entity into its view object by copying properties, and
 * rejects a null copy result.
 */
package com.drarara.dormDaily.wrapper;

import com.drarara.dormDaily.entity.TeamLeaveAndBack;
import com.drarara.dormDaily.vo.TeamLeaveAndBackVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 集体离返 数据包装类
 */
public class TeamLeaveAndBackWrapper extends BaseEntityWrapper<TeamLeaveAndBack, TeamLeaveAndBackVO>  {

	/**
	 * Each call creates a fresh wrapper; nothing is shared between calls.
	 */
	public static TeamLeaveAndBackWrapper build() {
		return new TeamLeaveAndBackWrapper();
	}

	/**
	 * A null copy result fails with NullPointerException; no fields beyond those copied by
	 * property name are filled in.
	 */
	@Override
	public TeamLeaveAndBackVO entityVO(TeamLeaveAndBack teamLeaveAndBack) {
		TeamLeaveAndBackVO teamLeaveAndBackVO = Objects.requireNonNull(BeanUtil.copy(teamLeaveAndBack, TeamLeaveAndBackVO.class));

		return teamLeaveAndBackVO;
	}

}
