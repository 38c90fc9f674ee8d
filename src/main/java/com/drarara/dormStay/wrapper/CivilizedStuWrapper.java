/*
 * Builds a CivilizedStuVO from a CivilizedStu entity by a plain property copy, with no added
 * fields.
 */
package com.drarara.dormStay.wrapper;

import com.drarara.dormStay.entity.CivilizedStu;
import com.drarara.dormStay.vo.CivilizedStuVO;
import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

import java.util.Objects;

/**
 * CivilizedStu包装类,返回视图层所需的字段
 */
public class CivilizedStuWrapper extends BaseEntityWrapper<CivilizedStu, CivilizedStuVO> {

	public static CivilizedStuWrapper build() {
		return new CivilizedStuWrapper();
	}

	@Override
	public CivilizedStuVO entityVO(CivilizedStu civilizedStu) {
		// A null copy result stops here with a NullPointerException, so callers never receive a
		// null view.
		CivilizedStuVO civilizedStuVO = Objects.requireNonNull(BeanUtil.copy(civilizedStu, CivilizedStuVO.class));
		return civilizedStuVO;
	}

}
