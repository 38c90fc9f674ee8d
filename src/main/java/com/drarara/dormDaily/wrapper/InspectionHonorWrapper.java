/*
 * Converts InspectionHonor entities into InspectionHonorVO view objects by copying matching
 * properties. build() creates a fresh wrapper, and entityVO does the per-entity copy.
 */
package com.drarara.dormDaily.wrapper;

import com.drarara.dormDaily.entity.InspectionHonor;
import com.drarara.dormDaily.vo.InspectionHonorVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * InspectionHonor包装类，返回视图层所需的字段
 *
 * @ClassName InspectionHonorWrapper
 *
 */
public class InspectionHonorWrapper extends BaseEntityWrapper<InspectionHonor, InspectionHonorVO>  {

	public static InspectionHonorWrapper build() {
		return new InspectionHonorWrapper();
 	}

	@Override
	public InspectionHonorVO entityVO(InspectionHonor inspectionHonor) {
		// Objects.requireNonNull makes a null copy result fail here with a NullPointerException
		// instead of passing null on.
		InspectionHonorVO inspectionHonorVO = Objects.requireNonNull(BeanUtil.copy(inspectionHonor, InspectionHonorVO.class));

		return inspectionHonorVO;
	}

}
