/*
 * Converts bed adjustment entities into AdjustBedVO view objects by copying the properties that
 * match.
 */
package com.drarara.dormStay.wrapper;

import com.drarara.dormStay.entity.AdjustBed;
import com.drarara.dormStay.vo.AdjustBedVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 调整床位表包装类,返回视图层所需的字段
 *
 */
public class AdjustBedWrapper extends BaseEntityWrapper<AdjustBed, AdjustBedVO>  {

	/**
	 * Each call creates a new instance, and no state is shared between calls.
	 */
	public static AdjustBedWrapper build() {
		return new AdjustBedWrapper();
 	}

	/**
	 * Copies the entity into a new AdjustBedVO; if the copy yields null, requireNonNull throws a
	 * NullPointerException rather than passing null on.
	 */
	@Override
	public AdjustBedVO entityVO(AdjustBed adjustBed) {
		AdjustBedVO adjustBedVO = Objects.requireNonNull(BeanUtil.copy(adjustBed, AdjustBedVO.class));
		return adjustBedVO;
	}

}
