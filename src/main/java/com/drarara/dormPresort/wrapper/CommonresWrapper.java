/*
 * Converts Commonres entities into CommonresVO view objects by copying matching properties, for
 * use by the base wrapper's list and page conversions.
 */
package com.drarara.dormPresort.wrapper;

import com.drarara.dormPresort.entity.Commonres;
import com.drarara.dormPresort.vo.CommonresVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 共用宿舍包装类,返回视图层所需的字段
 *
 */
public class CommonresWrapper extends BaseEntityWrapper<Commonres, CommonresVO>  {

	public static CommonresWrapper build() {
		return new CommonresWrapper();
 	}

	@Override
	public CommonresVO entityVO(Commonres commonres) {
		// If the copy yields null, requireNonNull throws NullPointerException instead of returning
		// null.
		CommonresVO commonresVO = Objects.requireNonNull(BeanUtil.copy(commonres, CommonresVO.class));

		return commonresVO;
	}

}
