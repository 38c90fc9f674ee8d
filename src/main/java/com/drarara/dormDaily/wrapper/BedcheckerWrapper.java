/*
 * Maps a Bedchecker entity to a BedcheckerVO by copying matching properties with BeanUtil.copy, so
 * fields only the VO has stay null. build() returns a new wrapper on each call.
 */
package com.drarara.dormDaily.wrapper;

import com.drarara.dormDaily.entity.Bedchecker;
import com.drarara.dormDaily.vo.BedcheckerVO;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * Bedchecker 数据包装类
 */
public class BedcheckerWrapper extends BaseEntityWrapper<Bedchecker, BedcheckerVO> {

	public static BedcheckerWrapper build() {
		return new BedcheckerWrapper();
	}

	@Override
	public BedcheckerVO entityVO(Bedchecker bedchecker) {
		return BeanUtil.copy(bedchecker, BedcheckerVO.class);
	}

}
