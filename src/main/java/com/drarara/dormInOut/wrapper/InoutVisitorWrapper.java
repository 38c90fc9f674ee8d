/*
 * Turns InoutVisitor entities into InoutVisitorVO view objects by a plain property copy and adds
 * no derived fields; build() makes a new wrapper on each call.
 */
package com.drarara.dormInOut.wrapper;

import com.drarara.dormInOut.entity.InoutVisitor;
import com.drarara.dormInOut.vo.InoutVisitorVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 访客邀请管理 包装类,返回视图层所需的字段
 */
public class InoutVisitorWrapper extends BaseEntityWrapper<InoutVisitor, InoutVisitorVO> {

	public static InoutVisitorWrapper build() {
		return new InoutVisitorWrapper();
	}

	@Override
	public InoutVisitorVO entityVO(InoutVisitor inoutVisitor) {
		// Throws NullPointerException if the copy returns null.
		InoutVisitorVO inoutVisitorVO = Objects.requireNonNull(BeanUtil.copy(inoutVisitor, InoutVisitorVO.class));

		return inoutVisitorVO;
	}


}
