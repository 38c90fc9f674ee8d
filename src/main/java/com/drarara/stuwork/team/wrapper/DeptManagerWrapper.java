/*
 * Turns a DeptManager entity into its view object by a plain property copy, with no extra fields
 * filled in.
 */
package com.drarara.stuwork.team.wrapper;

import com.drarara.stuwork.team.entity.DeptManager;
import com.drarara.stuwork.team.vo.DeptManagerVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

public class DeptManagerWrapper extends BaseEntityWrapper<DeptManager, DeptManagerVO>  {
	public static DeptManagerWrapper build() {
		return new DeptManagerWrapper();
	 }

	@Override
	public DeptManagerVO entityVO(DeptManager deptManager) {
		// requireNonNull makes a null copy result fail here with a NullPointerException rather
		// than reach the caller.
		DeptManagerVO deptManagerVO = Objects.requireNonNull(BeanUtil.copy(deptManager, DeptManagerVO.class));

		return deptManagerVO;
	}

}
