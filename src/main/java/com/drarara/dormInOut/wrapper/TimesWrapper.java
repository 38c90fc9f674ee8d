/*
 * Copies a Times entity into a TimesVO for the view, with no extra fields filled.
 */
package com.drarara.dormInOut.wrapper;

import com.drarara.dormInOut.entity.Times;
import com.drarara.dormInOut.vo.TimesVO;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 时间配置 包装类,返回视图层所需的字段
 *
 */
public class TimesWrapper extends BaseEntityWrapper<Times, TimesVO>  {

	public static TimesWrapper build() {
		return new TimesWrapper();
	}

	@Override
	public TimesVO entityVO(Times times) {
		// BeanUtil.copy creates the TimesVO and fills it from the entity.
		TimesVO timesVO = BeanUtil.copy(times, TimesVO.class);

		return timesVO;
	}

}
