/*
 * Converts check-out detail entities into CheckOutDetailVO objects for the view layer by copying
 * the properties that match.
 */
package com.drarara.dormStay.wrapper;

import com.drarara.dormStay.entity.CheckOutDetail;
import com.drarara.dormStay.vo.CheckOutDetailVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 退宿详情表包装类,返回视图层所需的字段
 *
 */
public class CheckOutDetailWrapper extends BaseEntityWrapper<CheckOutDetail, CheckOutDetailVO>  {

	/**
	 * Static factory that returns a new wrapper per call, so no instance needs to be held.
	 */
	public static CheckOutDetailWrapper build() {
		return new CheckOutDetailWrapper();
 	}

	/**
	 * Copies the entity's matching properties into a new CheckOutDetailVO; if the copy result is
	 * null, requireNonNull throws a NullPointerException instead of returning null.
	 */
	@Override
	public CheckOutDetailVO entityVO(CheckOutDetail checkOutDetail) {
		CheckOutDetailVO checkOutDetailVO = Objects.requireNonNull(BeanUtil.copy(checkOutDetail, CheckOutDetailVO.class));
		return checkOutDetailVO;
	}

}
