/*
 * Maps a Holiday entity to a HolidayVO by a same-named property copy in entityVO.
 */
package com.drarara.stuwork.daily.wrapper;

import com.drarara.stuwork.daily.entity.Holiday;
import com.drarara.stuwork.daily.vo.HolidayVO;
import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

import java.util.Objects;

/**
 * 包装类,返回视图层所需的字段
 */
public class HolidayWrapper extends BaseEntityWrapper<Holiday, HolidayVO> {

	public static HolidayWrapper build() {
		return new HolidayWrapper();
	}

	@Override
	public HolidayVO entityVO(Holiday holiday) {
		// A null copy throws NullPointerException; the label fields are left null.
		HolidayVO holidayVO = Objects.requireNonNull(BeanUtil.copy(holiday, HolidayVO.class));
		return holidayVO;
	}

}
