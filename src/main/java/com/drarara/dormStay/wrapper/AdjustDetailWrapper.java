/*
 * Maps adjustment detail entities to AdjustDetailVO view objects by copying the properties that
 * match into a new object.
 */
package com.drarara.dormStay.wrapper;

import com.drarara.dormStay.entity.AdjustDetail;
import com.drarara.dormStay.vo.AdjustDetailVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 住宿调整详情表包装类,返回视图层所需的字段
 *
 */
public class AdjustDetailWrapper extends BaseEntityWrapper<AdjustDetail, AdjustDetailVO>  {

	/**
	 * Static factory that returns a new wrapper instance on every call.
	 */
	public static AdjustDetailWrapper build() {
		return new AdjustDetailWrapper();
 	}

	/**
	 * Builds the view object by property copy; a null copy result raises a NullPointerException
	 * right here instead of reaching callers as null.
	 */
	@Override
	public AdjustDetailVO entityVO(AdjustDetail adjustDetail) {
		AdjustDetailVO adjustDetailVO = Objects.requireNonNull(BeanUtil.copy(adjustDetail, AdjustDetailVO.class));
		return adjustDetailVO;
	}

}
