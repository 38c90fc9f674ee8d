/*
 * Turns a dorm-score entity into its view object by copying properties, with a guard against a
 * null copy result.
 */
package com.drarara.dormDaily.wrapper;

import com.drarara.dormDaily.entity.InspectionTotal;
import com.drarara.dormDaily.vo.InspectionTotalVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 宿舍评分 数据包装类
 */
public class InspectionTotalWrapper extends BaseEntityWrapper<InspectionTotal, InspectionTotalVO>  {

	/**
	 * Each call gives a new, stateless wrapper for chained use.
	 */
	public static InspectionTotalWrapper build() {
		return new InspectionTotalWrapper();
	}

	/**
	 * requireNonNull makes a null copy result throw NullPointerException immediately, instead of
	 * returning a null view object.
	 */
	@Override
	public InspectionTotalVO entityVO(InspectionTotal inspectionTotal) {
		InspectionTotalVO inspectionTotalVO = Objects.requireNonNull(BeanUtil.copy(inspectionTotal, InspectionTotalVO.class));

		return inspectionTotalVO;
	}

}
