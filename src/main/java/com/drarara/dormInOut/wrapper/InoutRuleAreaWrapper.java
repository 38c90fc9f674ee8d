/*
 * Turns InoutRuleArea entities into InoutRuleAreaVO view objects by a plain property copy and
 * fills no derived fields; build() creates a new wrapper on each call.
 */
package com.drarara.dormInOut.wrapper;

import com.drarara.dormInOut.entity.InoutRuleArea;
import com.drarara.dormInOut.vo.InoutRuleAreaVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 访客规则-面板区域配置 包装类,返回视图层所需的字段
 */
public class InoutRuleAreaWrapper extends BaseEntityWrapper<InoutRuleArea, InoutRuleAreaVO> {

	public static InoutRuleAreaWrapper build() {
		return new InoutRuleAreaWrapper();
	}

	@Override
	public InoutRuleAreaVO entityVO(InoutRuleArea inoutRuleArea) {
		// Throws NullPointerException if the copy returns null, rather than handing back a null
		// view object.
		InoutRuleAreaVO inoutRuleAreaVO = Objects.requireNonNull(BeanUtil.copy(inoutRuleArea, InoutRuleAreaVO.class));

		return inoutRuleAreaVO;
	}


}
