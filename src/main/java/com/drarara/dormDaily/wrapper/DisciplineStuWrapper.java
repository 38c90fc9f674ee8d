/*
 * Converts a violation-student entity into its view object by copying properties, and rejects a
 * null copy result.
 */
package com.drarara.dormDaily.wrapper;

import com.drarara.dormDaily.entity.DisciplineStu;
import com.drarara.dormDaily.vo.DisciplineStuVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 违纪学生 数据包装类
 */
public class DisciplineStuWrapper extends BaseEntityWrapper<DisciplineStu, DisciplineStuVO>  {

	/**
	 * Each call creates a fresh wrapper; it holds no state.
	 */
	public static DisciplineStuWrapper build() {
		return new DisciplineStuWrapper();
	}

	/**
	 * Fails fast with NullPointerException if BeanUtil.copy yields null, so callers never receive
	 * a null view object.
	 */
	@Override
	public DisciplineStuVO entityVO(DisciplineStu disciplineStu) {
		DisciplineStuVO disciplineStuVO = Objects.requireNonNull(BeanUtil.copy(disciplineStu, DisciplineStuVO.class));

		return disciplineStuVO;
	}

}
