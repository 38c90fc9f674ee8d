/*
 * Converts a CivroomItem entity into a CivroomItemVO for the view layer by copying its properties.
 * The static build() returns a new wrapper on each call.
 */
package com.drarara.custom.fjxxciv.wrapper;

import com.drarara.custom.fjxxciv.entity.CivroomItem;
import com.drarara.custom.fjxxciv.vo.CivroomItemVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 宿舍巡查项表 包装类,返回视图层所需的字段
 *
 */
public class CivroomItemWrapper extends BaseEntityWrapper<CivroomItem, CivroomItemVO> {

	/**
	 * 返回 CivroomItemWrapper
	 * @return CivroomItemWrapper
	 */
	public static CivroomItemWrapper build() {
		return new CivroomItemWrapper();

	}

	@Override
	public CivroomItemVO entityVO(CivroomItem civroomItem) {
		// Properties are copied by matching name into a new VO. A null copy result makes
		// requireNonNull throw NullPointerException, so null is never returned.
		CivroomItemVO civroomItemVO = Objects.requireNonNull(BeanUtil.copy(civroomItem, CivroomItemVO.class));

		return civroomItemVO;
	}

}
