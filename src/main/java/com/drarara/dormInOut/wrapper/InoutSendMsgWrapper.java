/*
 * Turns InoutSendMsg push-setting entities into InoutSendMsgVO view objects; build creates a new
 * wrapper on each call, and entityVO does the per-entity conversion.
 */
package com.drarara.dormInOut.wrapper;

import com.drarara.dormInOut.entity.InoutSendMsg;
import com.drarara.dormInOut.vo.InoutSendMsgVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 *  包装类,返回视图层所需的字段
 */
public class InoutSendMsgWrapper extends BaseEntityWrapper<InoutSendMsg, InoutSendMsgVO>  {

	public static InoutSendMsgWrapper build() {
		return new InoutSendMsgWrapper();
 	}

	@Override
	public InoutSendMsgVO entityVO(InoutSendMsg inoutSendMsg) {
		// A null copy result throws NullPointerException here rather than reaching the caller.
		InoutSendMsgVO inoutSendMsgVO = Objects.requireNonNull(BeanUtil.copy(inoutSendMsg, InoutSendMsgVO.class));

		return inoutSendMsgVO;
	}

}
