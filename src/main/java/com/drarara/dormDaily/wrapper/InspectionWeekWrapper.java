/*
 * Maps an InspectionWeek entity to an InspectionWeekVO by copying matching properties with
 * BeanUtil.copy, so fields only the VO has stay null. build() creates a new wrapper on every call,
 * and the base class applies entityVO to lists and pages.
 */
package com.drarara.dormDaily.wrapper;

import com.drarara.dormDaily.entity.InspectionWeek;
import com.drarara.dormDaily.vo.InspectionWeekVO;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * InspectionWeek 数据包装类
 */
public class InspectionWeekWrapper extends BaseEntityWrapper<InspectionWeek, InspectionWeekVO> {

	public static InspectionWeekWrapper build() {
		return new InspectionWeekWrapper();
	}

	@Override
	public InspectionWeekVO entityVO(InspectionWeek inspectionWeek) {
		return BeanUtil.copy(inspectionWeek, InspectionWeekVO.class);
	}

}
