/*
 * Maps accommodation extension entities to DelayStayVO view objects by copying the properties that
 * match.
 */
package com.drarara.dormStay.wrapper;

import com.drarara.dormStay.entity.DelayStay;
import com.drarara.dormStay.vo.DelayStayVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 住宿延期信息表包装类,返回视图层所需的字段
 *
 */
public class DelayStayWrapper extends BaseEntityWrapper<DelayStay, DelayStayVO>  {

	/**
	 * Every call yields a new wrapper; this class declares no fields of its own.
	 */
	public static DelayStayWrapper build() {
		return new DelayStayWrapper();
 	}

	/**
	 * Copies the entity into a new DelayStayVO; a null copy result fails at once with a
	 * NullPointerException rather than a null return.
	 */
	@Override
	public DelayStayVO entityVO(DelayStay delayStay) {
		DelayStayVO delayStayVO = Objects.requireNonNull(BeanUtil.copy(delayStay, DelayStayVO.class));
		return delayStayVO;
	}

}
