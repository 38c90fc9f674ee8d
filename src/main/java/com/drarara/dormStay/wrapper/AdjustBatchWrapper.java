/*
 * Converts adjustment batch entities into view objects by copying the properties that match into a
 * new AdjustBatchVO.
 */
package com.drarara.dormStay.wrapper;

import com.drarara.dormStay.entity.AdjustBatch;
import com.drarara.dormStay.vo.AdjustBatchVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 住宿调整批次表包装类,返回视图层所需的字段
 *
 */
public class AdjustBatchWrapper extends BaseEntityWrapper<AdjustBatch, AdjustBatchVO>  {

	/**
	 * Static factory that makes a new wrapper on each call; this class declares no fields of its
	 * own.
	 */
	public static AdjustBatchWrapper build() {
		return new AdjustBatchWrapper();
 	}

	/**
	 * Copies the entity into a new view object; requireNonNull turns a null copy result into an
	 * immediate NullPointerException instead of a null return.
	 */
	@Override
	public AdjustBatchVO entityVO(AdjustBatch adjustBatch) {
		AdjustBatchVO adjustBatchVO = Objects.requireNonNull(BeanUtil.copy(adjustBatch, AdjustBatchVO.class));
		return adjustBatchVO;
	}

}
