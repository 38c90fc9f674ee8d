/*
 * Converts a Civilized entity into a CivilizedVO through a property copy and nothing more.
 */
package com.drarara.dormStay.wrapper;

import com.drarara.dormStay.entity.Civilized;
import com.drarara.dormStay.vo.CivilizedVO;
import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

import java.util.Objects;

/**
 * Civilized包装类,返回视图层所需的字段
 */
public class CivilizedWrapper extends BaseEntityWrapper<Civilized, CivilizedVO> {

	public static CivilizedWrapper build() {
		return new CivilizedWrapper();
	}

	@Override
	public CivilizedVO entityVO(Civilized civilized) {
		// requireNonNull turns a null copy result into an immediate NullPointerException.
		CivilizedVO civilizedVO = Objects.requireNonNull(BeanUtil.copy(civilized, CivilizedVO.class));
		return civilizedVO;
	}

}
