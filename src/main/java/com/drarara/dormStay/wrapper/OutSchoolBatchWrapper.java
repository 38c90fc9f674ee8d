/*
 * Converts an OutSchoolBatch entity into its view object by copying properties, with no extra
 * fields derived.
 */
package com.drarara.dormStay.wrapper;

import com.drarara.dormStay.entity.OutSchoolBatch;
import com.drarara.dormStay.vo.OutSchoolBatchVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 走读开放批次包装类
 *
 */
public class OutSchoolBatchWrapper extends BaseEntityWrapper<OutSchoolBatch, OutSchoolBatchVO>  {

	/**
	 * Static factory returning a fresh wrapper on each call.
	 */
	public static OutSchoolBatchWrapper build() {
		return new OutSchoolBatchWrapper();
	 }

	@Override
	public OutSchoolBatchVO entityVO(OutSchoolBatch outSchoolBatch) {
		// A null copy result throws a NullPointerException here rather than flowing to the caller.
		OutSchoolBatchVO outSchoolBatchVO = Objects.requireNonNull(BeanUtil.copy(outSchoolBatch, OutSchoolBatchVO.class));

		return outSchoolBatchVO;
	}

}
