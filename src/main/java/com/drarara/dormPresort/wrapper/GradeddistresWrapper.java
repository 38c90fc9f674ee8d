/*
 * Converts Gradeddistres entities into GradeddistresVO view objects by copying matching
 * properties, for use by the base wrapper's list and page conversions.
 */
package com.drarara.dormPresort.wrapper;

import com.drarara.dormPresort.entity.Gradeddistres;
import com.drarara.dormPresort.vo.GradeddistresVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 年级分床模板包装类,返回视图层所需的字段
 *
 */
public class GradeddistresWrapper extends BaseEntityWrapper<Gradeddistres, GradeddistresVO>  {

	/**
	 * Each call returns a new instance; the wrapper holds no state.
	 */
	public static GradeddistresWrapper build() {
		return new GradeddistresWrapper();
 	}

	@Override
	public GradeddistresVO entityVO(Gradeddistres gradeddistres) {
		// If the copy yields null, requireNonNull throws NullPointerException.
		GradeddistresVO gradeddistresVO = Objects.requireNonNull(BeanUtil.copy(gradeddistres, GradeddistresVO.class));

		return gradeddistresVO;
	}

}
