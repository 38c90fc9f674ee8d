/*
 * Maps ItoryAlarm entities onto ItoryAlarmVO by property copy, and build() creates a fresh wrapper
 * instance for each use.
 */
package com.drarara.dormItory.baseInOut.wrapper;

import com.drarara.dormItory.baseInOut.entity.ItoryAlarm;
import com.drarara.dormItory.baseInOut.vo.ItoryAlarmVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
  * 包装类,返回视图层所需的字段
  *
  */
public class ItoryAlarmWrapper extends BaseEntityWrapper<ItoryAlarm, ItoryAlarmVO>  {

	public static ItoryAlarmWrapper build() {
		return new ItoryAlarmWrapper();
 	}

	@Override
	public ItoryAlarmVO entityVO(ItoryAlarm itoryAlarm) {
		// If BeanUtil.copy yields null, this throws a NullPointerException instead of passing null
		// on.
		ItoryAlarmVO itoryAlarmVO = Objects.requireNonNull(BeanUtil.copy(itoryAlarm, ItoryAlarmVO.class));
		return itoryAlarmVO;
	}

}
