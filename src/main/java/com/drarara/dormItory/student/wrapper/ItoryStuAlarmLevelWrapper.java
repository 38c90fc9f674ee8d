/*
 * Converts an ItoryStuAlarmLevel entity into an ItoryStuAlarmLevelVO by copying matching
 * properties. It is used through the BaseEntityWrapper conversion methods.
 */
package com.drarara.dormItory.student.wrapper;

import com.drarara.dormItory.student.entity.ItoryStuAlarmLevel;
import com.drarara.dormItory.student.vo.ItoryStuAlarmLevelVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 宿管预警学生箱 - 包装类,返回视图层所需的字段
 *
 */
public class ItoryStuAlarmLevelWrapper extends BaseEntityWrapper<ItoryStuAlarmLevel, ItoryStuAlarmLevelVO> {

	/**
	 * Each call returns a fresh instance, and the class holds no fields.
	 */
	public static ItoryStuAlarmLevelWrapper build() {
		return new ItoryStuAlarmLevelWrapper();
	}

	@Override
	public ItoryStuAlarmLevelVO entityVO(ItoryStuAlarmLevel itoryStuAlarmLevel) {
        // If the copy yields null, requireNonNull throws NullPointerException, so this method
        // never returns null.
        ItoryStuAlarmLevelVO itoryStuAlarmLevelVO = Objects.requireNonNull(BeanUtil.copy(itoryStuAlarmLevel, ItoryStuAlarmLevelVO.class));

		return itoryStuAlarmLevelVO;
	}

}
