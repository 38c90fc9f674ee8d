/*
 * Maps an inspection-item entity to its view object through a plain property copy.
 */
package com.drarara.dormDaily.wrapper;

import com.drarara.dormDaily.entity.InspectionItem;
import com.drarara.dormDaily.vo.InspectionItemVO;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 检查项 数据包装类
 */
public class InspectionItemWrapper extends BaseEntityWrapper<InspectionItem, InspectionItemVO>  {

	/**
	 * Each call creates a new wrapper; nothing is cached or shared between instances.
	 */
	public static InspectionItemWrapper build() {
		return new InspectionItemWrapper();
	}

	/**
	 * The copy result is returned without a null check and without extra fields being filled in.
	 */
	@Override
	public InspectionItemVO entityVO(InspectionItem inspectionItem) {
		InspectionItemVO inspectionItemVO = BeanUtil.copy(inspectionItem, InspectionItemVO.class);

		return inspectionItemVO;
	}

}
