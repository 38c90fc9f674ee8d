/*
 * Turns ItorySendMsg entities into ItorySendMsgVO objects through a property copy, and build()
 * constructs a fresh wrapper for each conversion.
 */
package com.drarara.dormItory.baseInOut.wrapper;

import com.drarara.dormItory.baseInOut.entity.ItorySendMsg;
import com.drarara.dormItory.baseInOut.vo.ItorySendMsgVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
  * 包装类,返回视图层所需的字段
  *
  */
public class ItorySendMsgWrapper extends BaseEntityWrapper<ItorySendMsg, ItorySendMsgVO>  {

	public static ItorySendMsgWrapper build() {
		return new ItorySendMsgWrapper();
 	}

	@Override
	public ItorySendMsgVO entityVO(ItorySendMsg itorySendMsg) {
		// requireNonNull makes a null result from BeanUtil.copy fail immediately with a
		// NullPointerException.
		ItorySendMsgVO itorySendMsgVO = Objects.requireNonNull(BeanUtil.copy(itorySendMsg, ItorySendMsgVO.class));
		return itorySendMsgVO;
	}

}
