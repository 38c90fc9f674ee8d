/*
 * Turns check-out batch entities into CheckOutBatchVO view objects by copying the properties that
 * match into a new instance.
 */
package com.drarara.dormStay.wrapper;

import com.drarara.dormStay.entity.CheckOutBatch;
import com.drarara.dormStay.vo.CheckOutBatchVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 退宿批次表包装类,返回视图层所需的字段
 *
 */
public class CheckOutBatchWrapper extends BaseEntityWrapper<CheckOutBatch, CheckOutBatchVO>  {

	/**
	 * Static entry point that creates a new wrapper each time; the class holds no fields of its
	 * own.
	 */
	public static CheckOutBatchWrapper build() {
		return new CheckOutBatchWrapper();
 	}

	/**
	 * Property-copies the entity into a new view object; requireNonNull ensures callers never
	 * receive null and throws a NullPointerException instead.
	 */
	@Override
	public CheckOutBatchVO entityVO(CheckOutBatch checkOutBatch) {
		CheckOutBatchVO checkOutBatchVO = Objects.requireNonNull(BeanUtil.copy(checkOutBatch, CheckOutBatchVO.class));
		return checkOutBatchVO;
	}

}
