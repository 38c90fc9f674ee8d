/*
 * Turns InoutRule entities into InoutRuleVO view objects for the view layer; build returns a fresh
 * wrapper on each call.
 */
package com.drarara.dormInOut.wrapper;

import com.drarara.dormInOut.entity.InoutRule;
import com.drarara.dormInOut.vo.InoutRuleVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 进出考勤规则表 包装类,返回视图层所需的字段
 */
public class InoutRuleWrapper extends BaseEntityWrapper<InoutRule, InoutRuleVO> {

	public static InoutRuleWrapper build() {
		return new InoutRuleWrapper();
	}

	@Override
	public InoutRuleVO entityVO(InoutRule inoutRule) {
		// requireNonNull makes a null copy result fail with NullPointerException instead of being
		// returned as null.
		InoutRuleVO inoutRuleVO = Objects.requireNonNull(BeanUtil.copy(inoutRule, InoutRuleVO.class));

		return inoutRuleVO;
	}

}
