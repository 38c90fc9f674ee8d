/*
 * Converts GraduateBatchManager entities into GraduateBatchManagerVO view objects by copying
 * matching properties, for use by the base wrapper's list and page conversions.
 */
package com.drarara.dormPresort.wrapper;

import com.drarara.dormPresort.entity.GraduateBatchManager;
import com.drarara.dormPresort.vo.GraduateBatchManagerVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 批次调宿管理包装类,返回视图层所需的字段
 *
 */
public class GraduateBatchManagerWrapper extends BaseEntityWrapper<GraduateBatchManager, GraduateBatchManagerVO>  {

	/**
	 * Each call returns a new instance; the wrapper holds no state.
	 */
	public static GraduateBatchManagerWrapper build() {
		return new GraduateBatchManagerWrapper();
 	}

	@Override
	public GraduateBatchManagerVO entityVO(GraduateBatchManager graduateBatchManager) {
		// If the copy yields null, requireNonNull throws NullPointerException instead of returning
		// null.
		GraduateBatchManagerVO graduateBatchManagerVO = Objects.requireNonNull(BeanUtil.copy(graduateBatchManager, GraduateBatchManagerVO.class));

		return graduateBatchManagerVO;
	}

}
