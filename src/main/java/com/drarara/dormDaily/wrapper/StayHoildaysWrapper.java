/*
 * Turns a holiday-statistics entity into its view object by property copy, guarding against a null
 * result.
 */
package com.drarara.dormDaily.wrapper;

import com.drarara.dormDaily.entity.StayHoildays;
import com.drarara.dormDaily.vo.StayHoildaysVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 假期统计 数据包装类
 */
public class StayHoildaysWrapper extends BaseEntityWrapper<StayHoildays, StayHoildaysVO>  {

	/**
	 * Each call returns a new, stateless wrapper instance.
	 */
	public static StayHoildaysWrapper build() {
		return new StayHoildaysWrapper();
	}

	/**
	 * requireNonNull converts a null copy into an immediate NullPointerException; otherwise the
	 * copied fields are returned unchanged.
	 */
	@Override
	public StayHoildaysVO entityVO(StayHoildays stayHoildays) {
		StayHoildaysVO stayHoildaysVO = Objects.requireNonNull(BeanUtil.copy(stayHoildays, StayHoildaysVO.class));

		return stayHoildaysVO;
	}

}
