/*
 * Maps an inspector entity to its view object through a plain property copy.
 */
package com.drarara.dormDaily.wrapper;

import com.drarara.dormDaily.entity.Inspector;
import com.drarara.dormDaily.vo.InspectorVO;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 检查人 数据包装类
 */
public class InspectorWrapper extends BaseEntityWrapper<Inspector, InspectorVO>  {

	/**
	 * Each call returns a new, stateless wrapper instance.
	 */
	public static InspectorWrapper build() {
		return new InspectorWrapper();
	}

	/**
	 * The copied object is returned as is; a null result from the copy would be passed through.
	 */
	@Override
	public InspectorVO entityVO(Inspector inspector) {
		InspectorVO inspectorVO = BeanUtil.copy(inspector, InspectorVO.class);

		return inspectorVO;
	}

}
