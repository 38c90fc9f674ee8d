/*
 * Converts a dorm-inspection entity into its view object by plain property copying.
 */
package com.drarara.dormDaily.wrapper;

import com.drarara.dormDaily.entity.Inspection;
import com.drarara.dormDaily.vo.InspectionVO;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 宿舍检查 数据包装类
 */
public class InspectionWrapper extends BaseEntityWrapper<Inspection, InspectionVO>  {

	/**
	 * Each call returns a fresh wrapper instance; it keeps no state.
	 */
	public static InspectionWrapper build() {
		return new InspectionWrapper();
	}

	/**
	 * Returns BeanUtil.copy's result directly, with no null check and no added fields.
	 */
	@Override
	public InspectionVO entityVO(Inspection inspection) {
		InspectionVO inspectionVO = BeanUtil.copy(inspection, InspectionVO.class);

		return inspectionVO;
	}

}
