/*
 * Converts a CivroomStus entity into a CivroomStusVO for the view layer by copying its properties.
 * The static build() returns a new wrapper on each call.
 */
package com.drarara.custom.fjxxciv.wrapper;

import com.drarara.custom.fjxxciv.entity.CivroomStus;
import com.drarara.custom.fjxxciv.vo.CivroomStusVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 宿舍巡查情况表 包装类,返回视图层所需的字段
 *
 */
public class CivroomStusWrapper extends BaseEntityWrapper<CivroomStus, CivroomStusVO> {

	/**
	 * 返回 CivroomStusWrapper
	 * @return CivroomStusWrapper
	 */
	public static CivroomStusWrapper build() {
		return new CivroomStusWrapper();

	}

	@Override
	public CivroomStusVO entityVO(CivroomStus civroomStus) {
		// Properties are copied by matching name into a new VO. A null result makes requireNonNull
		// throw NullPointerException instead of returning null.
		CivroomStusVO civroomStusVO = Objects.requireNonNull(BeanUtil.copy(civroomStus, CivroomStusVO.class));

		return civroomStusVO;
	}

}
