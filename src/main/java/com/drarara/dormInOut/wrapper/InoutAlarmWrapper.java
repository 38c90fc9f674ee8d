/*
 * Turns InoutAlarm entities into InoutAlarmVO view objects by a straight property copy and fills
 * no extra fields; build() returns a new wrapper on each call.
 */
package com.drarara.dormInOut.wrapper;

import com.drarara.dormInOut.entity.InoutAlarm;
import com.drarara.dormInOut.vo.InoutAlarmVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 进出寝-点位告警表 包装类,返回视图层所需的字段
 */
public class InoutAlarmWrapper extends BaseEntityWrapper<InoutAlarm, InoutAlarmVO> {

	public static InoutAlarmWrapper build() {
		return new InoutAlarmWrapper();
	}

	@Override
	public InoutAlarmVO entityVO(InoutAlarm inoutAlarm) {
		// Throws NullPointerException if the copy yields null.
		InoutAlarmVO inoutAlarmVO = Objects.requireNonNull(BeanUtil.copy(inoutAlarm, InoutAlarmVO.class));

		return inoutAlarmVO;
	}


}
