/*
 * Copies a HolidayStay entity into a HolidayStayVO; the view's added display fields are set only
 * if the copy finds matching properties.
 */
package com.drarara.dormStay.wrapper;

import com.drarara.dormStay.entity.HolidayStay;
import com.drarara.dormStay.vo.HolidayStayVO;
import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

import java.util.Objects;

/**
 * HolidayStay包装类,返回视图层所需的字段
 */
public class HolidayStayWrapper extends BaseEntityWrapper<HolidayStay, HolidayStayVO> {

	public static HolidayStayWrapper build() {
		return new HolidayStayWrapper();
	}

	@Override
	public HolidayStayVO entityVO(HolidayStay holidayStay) {
		// requireNonNull makes a null copy fail fast with a NullPointerException.
		HolidayStayVO holidayStayVO = Objects.requireNonNull(BeanUtil.copy(holidayStay, HolidayStayVO.class));
		return holidayStayVO;
	}

}
