/*
 * Converts Spareres entities into SpareresVO view objects by copying matching properties, for use
 * by the base wrapper's list and page conversions.
 */
package com.drarara.dormPresort.wrapper;

import com.drarara.dormPresort.entity.Spareres;
import com.drarara.dormPresort.vo.SpareresVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 备用宿舍包装类,返回视图层所需的字段
 *
 */
public class SpareresWrapper extends BaseEntityWrapper<Spareres, SpareresVO>  {

	public static SpareresWrapper build() {
		return new SpareresWrapper();
 	}

	@Override
	public SpareresVO entityVO(Spareres spareres) {
		// If the copy yields null, requireNonNull throws NullPointerException.
		SpareresVO spareresVO = Objects.requireNonNull(BeanUtil.copy(spareres, SpareresVO.class));

		return spareresVO;
	}

}
