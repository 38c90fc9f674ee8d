/*
 * Turns InoutType entities into InoutTypeVO view objects; build returns a new wrapper per call,
 * and entityVO copies the entity's properties into a fresh VO.
 */
package com.drarara.dormInOut.wrapper;

import com.drarara.dormInOut.entity.InoutType;
import com.drarara.dormInOut.vo.InoutTypeVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 进出考勤类型表 包装类,返回视图层所需的字段
 */
public class InoutTypeWrapper extends BaseEntityWrapper<InoutType, InoutTypeVO>  {

	public static InoutTypeWrapper build() {
		return new InoutTypeWrapper();
 	}

	@Override
	public InoutTypeVO entityVO(InoutType inoutType) {
		// requireNonNull rejects a null copy result with NullPointerException.
		InoutTypeVO inoutTypeVO = Objects.requireNonNull(BeanUtil.copy(inoutType, InoutTypeVO.class));

		return inoutTypeVO;
	}

}
