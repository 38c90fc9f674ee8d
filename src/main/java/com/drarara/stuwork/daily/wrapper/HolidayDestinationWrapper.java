/*
 * Converts a HolidayDestination entity into a HolidayDestinationVO through entityVO, the
 * per-record hook of BaseEntityWrapper, by copying same-named properties.
 */
package com.drarara.stuwork.daily.wrapper;

import com.drarara.stuwork.daily.entity.HolidayDestination;
import com.drarara.stuwork.daily.vo.HolidayDestinationVO;
import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

import java.util.Objects;

/**
 * 包装类,返回视图层所需的字段
 */
public class HolidayDestinationWrapper extends BaseEntityWrapper<HolidayDestination, HolidayDestinationVO> {

	public static HolidayDestinationWrapper build() {
		return new HolidayDestinationWrapper();
	}

	@Override
	public HolidayDestinationVO entityVO(HolidayDestination holidayDestination) {
		// requireNonNull fails fast if the copy yields null; the VO's label fields and
		// directionRegionArray are not filled by this copy.
		HolidayDestinationVO holidayDestinationVO = Objects.requireNonNull(BeanUtil.copy(holidayDestination, HolidayDestinationVO.class));
		return holidayDestinationVO;
	}

}
