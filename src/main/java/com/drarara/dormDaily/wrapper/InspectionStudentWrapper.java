/*
 * Converts InspectionStudent entities into InspectionStudentVO view objects by copying matching
 * properties. build() returns a new wrapper, and entityVO performs the per-entity copy.
 */
package com.drarara.dormDaily.wrapper;

import com.drarara.dormDaily.entity.InspectionStudent;
import com.drarara.dormDaily.vo.InspectionStudentVO;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * InspectionStudent包装类,返回视图层所需的字段
 *
 * @ClassName InspectionStudentWrapper
 *
 */
public class InspectionStudentWrapper extends BaseEntityWrapper<InspectionStudent, InspectionStudentVO>  {

	public static InspectionStudentWrapper build() {
		return new InspectionStudentWrapper();
 	}

	@Override
	public InspectionStudentVO entityVO(InspectionStudent inspectionStudent) {
		// The copy result is not null-checked, so whatever BeanUtil.copy returns goes straight
		// back to the caller.
		InspectionStudentVO inspectionStudentVO = BeanUtil.copy(inspectionStudent, InspectionStudentVO.class);

		return inspectionStudentVO;
	}

}
