/*
 * Turns a HolidayBack entity into a HolidayBackVO by copying properties of the same name; entityVO
 * is the per-record hook of BaseEntityWrapper.
 */
package com.drarara.stuwork.daily.wrapper;

import com.drarara.stuwork.daily.entity.HolidayBack;
import com.drarara.stuwork.daily.vo.HolidayBackVO;
import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

import java.util.Objects;

/**
 * 包装类,返回视图层所需的字段
 */
public class HolidayBackWrapper extends BaseEntityWrapper<HolidayBack, HolidayBackVO> {

	public static HolidayBackWrapper build() {
		return new HolidayBackWrapper();
	}

	@Override
	public HolidayBackVO entityVO(HolidayBack holidayBack) {
		// A null copy result throws NullPointerException here instead of reaching callers; fields
		// of the VO alone stay null.
		HolidayBackVO holidayBackVO = Objects.requireNonNull(BeanUtil.copy(holidayBack, HolidayBackVO.class));
		return holidayBackVO;
	}

}
