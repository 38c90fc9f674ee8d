/*
 * Maps a CivilizedHis entity to its view object by copying properties; no extra fields are
 * derived.
 */
package com.drarara.dormStay.wrapper;

import com.drarara.dormStay.entity.CivilizedHis;
import com.drarara.dormStay.vo.CivilizedHisVO;
import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

import java.util.Objects;

/**
 * CivilizedHis包装类,返回视图层所需的字段
 */
public class CivilizedHisWrapper extends BaseEntityWrapper<CivilizedHis, CivilizedHisVO> {

	public static CivilizedHisWrapper build() {
		return new CivilizedHisWrapper();
	}

	@Override
	public CivilizedHisVO entityVO(CivilizedHis civilizedHis) {
		// If the copy yields null, requireNonNull throws a NullPointerException here rather than
		// returning null.
		CivilizedHisVO civilizedHisVO = Objects.requireNonNull(BeanUtil.copy(civilizedHis, CivilizedHisVO.class));
		return civilizedHisVO;
	}

}
