/*
 * Converts a bed-inspection entity into its view object by plain property copying.
 */
package com.drarara.dormDaily.wrapper;

import com.drarara.dormDaily.entity.InspectionBed;
import com.drarara.dormDaily.vo.InspectionBedVO;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 床位检查 数据包装类
 */
public class InspectionBedWrapper extends BaseEntityWrapper<InspectionBed, InspectionBedVO>  {

	/**
	 * Each call returns a new, stateless wrapper instance.
	 */
	public static InspectionBedWrapper build() {
		return new InspectionBedWrapper();
	}

	/**
	 * Whatever BeanUtil.copy returns is passed on unchecked; no fields are added or changed after
	 * the copy.
	 */
	@Override
	public InspectionBedVO entityVO(InspectionBed inspectionBed) {
		InspectionBedVO inspectionBedVO = BeanUtil.copy(inspectionBed, InspectionBedVO.class);

		return inspectionBedVO;
	}

}
