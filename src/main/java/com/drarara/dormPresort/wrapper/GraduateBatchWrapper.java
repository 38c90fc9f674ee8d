/*
 * Converts GraduateBatch entities into GraduateBatchVO view objects by copying matching
 * properties, for use by the base wrapper's list and page conversions.
 */
package com.drarara.dormPresort.wrapper;

import com.drarara.dormPresort.entity.GraduateBatch;
import com.drarara.dormPresort.vo.GraduateBatchVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 批次调宿包装类,返回视图层所需的字段
 *
 */
public class GraduateBatchWrapper extends BaseEntityWrapper<GraduateBatch, GraduateBatchVO>  {

	public static GraduateBatchWrapper build() {
		return new GraduateBatchWrapper();
 	}

	@Override
	public GraduateBatchVO entityVO(GraduateBatch graduateBatch) {
		// If the copy yields null, requireNonNull throws NullPointerException instead of returning
		// null.
		GraduateBatchVO graduateBatchVO = Objects.requireNonNull(BeanUtil.copy(graduateBatch, GraduateBatchVO.class));

		return graduateBatchVO;
	}

}
