/*
 * Maps a Bedcheck entity to a BedcheckVO by copying matching properties with BeanUtil.copy, so
 * fields only the VO has stay null. build() gives a fresh wrapper on each call.
 */
package com.drarara.dormDaily.wrapper;

import com.drarara.dormDaily.entity.Bedcheck;
import com.drarara.dormDaily.vo.BedcheckVO;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * Bedcheck 数据包装类
 */
public class BedcheckWrapper extends BaseEntityWrapper<Bedcheck, BedcheckVO> {

	public static BedcheckWrapper build() {
		return new BedcheckWrapper();
	}

	@Override
	public BedcheckVO entityVO(Bedcheck bedcheck) {
		return BeanUtil.copy(bedcheck, BedcheckVO.class);
	}

}
