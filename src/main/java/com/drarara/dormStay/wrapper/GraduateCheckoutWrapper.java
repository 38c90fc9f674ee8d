/*
 * Turns GraduateCheckout entities into GraduateCheckoutVO view objects by copying their matching
 * properties into a new view object.
 */
package com.drarara.dormStay.wrapper;

import com.drarara.dormStay.entity.GraduateCheckout;
import com.drarara.dormStay.vo.GraduateCheckoutVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 包装类,返回视图层所需的字段
 *
 * @ClassName GraduateCheckoutWrapper
 */
public class GraduateCheckoutWrapper extends BaseEntityWrapper<GraduateCheckout, GraduateCheckoutVO>  {

	/**
	 * Returns a fresh wrapper on each call; the class holds no fields, so instances share nothing.
	 */
	public static GraduateCheckoutWrapper build() {
		return new GraduateCheckoutWrapper();
	}

	@Override
	public GraduateCheckoutVO entityVO(GraduateCheckout graduateCheckout) {
		// requireNonNull throws NullPointerException if the copy yields null, rather than passing
		// null to callers.
		GraduateCheckoutVO graduateCheckoutVO = Objects.requireNonNull(BeanUtil.copy(graduateCheckout, GraduateCheckoutVO.class));
		return graduateCheckoutVO;
	}
}
