/*
 * Converts a CivroomResult entity into a CivroomResultVO for the view layer by copying its
 * properties. The static build() returns a new wrapper on each call.
 */
package com.drarara.custom.fjxxciv.wrapper;

import com.drarara.custom.fjxxciv.entity.CivroomResult;
import com.drarara.custom.fjxxciv.vo.CivroomResultVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 宿舍巡查结果表 包装类,返回视图层所需的字段
 *
 */
public class CivroomResultWrapper extends BaseEntityWrapper<CivroomResult, CivroomResultVO> {

	/**
	 * 返回 CivroomResultWrapper
	 * @return CivroomResultWrapper
	 */
	public static CivroomResultWrapper build() {
		return new CivroomResultWrapper();

	}

	@Override
	public CivroomResultVO entityVO(CivroomResult civroomResult) {
		// BeanUtil.copy builds the VO from properties with matching names. If that copy is null,
		// requireNonNull throws NullPointerException rather than letting null reach callers.
		CivroomResultVO civroomResultVO = Objects.requireNonNull(BeanUtil.copy(civroomResult, CivroomResultVO.class));

		return civroomResultVO;
	}

}
