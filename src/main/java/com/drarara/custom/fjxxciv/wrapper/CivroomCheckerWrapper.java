/*
 * Converts a CivroomChecker entity into a CivroomCheckerVO for the view layer by copying its
 * properties. The static build() creates a new wrapper each time it is called.
 */
package com.drarara.custom.fjxxciv.wrapper;

import com.drarara.custom.fjxxciv.entity.CivroomChecker;
import com.drarara.custom.fjxxciv.vo.CivroomCheckerVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 宿舍巡查人表 包装类,返回视图层所需的字段
 *
 */
public class CivroomCheckerWrapper extends BaseEntityWrapper<CivroomChecker, CivroomCheckerVO> {

	/**
	 * 返回 CivroomCheckerWrapper
	 * @return CivroomCheckerWrapper
	 */
	public static CivroomCheckerWrapper build() {
		return new CivroomCheckerWrapper();

	}

	@Override
	public CivroomCheckerVO entityVO(CivroomChecker civroomChecker) {
		// BeanUtil.copy fills a new VO from properties with matching names. If the copy comes back
		// null, requireNonNull throws NullPointerException here, so callers never receive a null
		// VO.
		CivroomCheckerVO civroomCheckerVO = Objects.requireNonNull(BeanUtil.copy(civroomChecker, CivroomCheckerVO.class));

		return civroomCheckerVO;
	}

}
