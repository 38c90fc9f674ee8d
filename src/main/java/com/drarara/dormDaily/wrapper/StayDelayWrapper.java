/*
 * Converts a stay-overtime entity into its view object by copying properties, and rejects a null
 * copy result.
 */
package com.drarara.dormDaily.wrapper;

import com.drarara.dormDaily.entity.StayDelay;
import com.drarara.dormDaily.vo.StayDelayVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 逗留超时 数据包装类
 */
public class StayDelayWrapper extends BaseEntityWrapper<StayDelay, StayDelayVO>  {

	/**
	 * Each call creates a fresh wrapper that holds no state.
	 */
	public static StayDelayWrapper build() {
		return new StayDelayWrapper();
	}

	/**
	 * A null result from BeanUtil.copy raises NullPointerException here rather than reaching the
	 * caller.
	 */
	@Override
	public StayDelayVO entityVO(StayDelay stayDelay) {
		StayDelayVO stayDelayVO = Objects.requireNonNull(BeanUtil.copy(stayDelay, StayDelayVO.class));

		return stayDelayVO;
	}

}
