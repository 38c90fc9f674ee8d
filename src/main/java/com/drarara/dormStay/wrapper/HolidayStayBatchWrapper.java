/*
 * Produces a HolidayStayBatchVO from a HolidayStayBatch by property copy; since the view extends
 * the entity, every inherited field can be carried across.
 */
package com.drarara.dormStay.wrapper;

import com.drarara.dormStay.entity.HolidayStayBatch;
import com.drarara.dormStay.vo.HolidayStayBatchVO;
import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

import java.util.Objects;

/**
 * HolidayStayBatch包装类,返回视图层所需的字段
 */
public class HolidayStayBatchWrapper extends BaseEntityWrapper<HolidayStayBatch, HolidayStayBatchVO> {

	/**
	 * Static factory; each call returns a new wrapper, so no state is shared between callers.
	 */
	public static HolidayStayBatchWrapper build() {
		return new HolidayStayBatchWrapper();
	}

	@Override
	public HolidayStayBatchVO entityVO(HolidayStayBatch holidayStayBatch) {
		// A null copy result raises a NullPointerException here.
		HolidayStayBatchVO holidayStayBatchVO = Objects.requireNonNull(BeanUtil.copy(holidayStayBatch, HolidayStayBatchVO.class));
		return holidayStayBatchVO;
	}

}
