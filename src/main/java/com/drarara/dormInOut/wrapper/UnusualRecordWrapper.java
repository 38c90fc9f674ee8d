/*
 * Gives the view an UnusualRecordVO for each UnusualRecord entity, made by copying matching
 * properties with BeanUtil and adding nothing else.
 */
package com.drarara.dormInOut.wrapper;

import com.drarara.dormInOut.entity.UnusualRecord;
import com.drarara.dormInOut.vo.UnusualRecordVO;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 异常记录 包装类,返回视图层所需的字段
 *
 */
public class UnusualRecordWrapper extends BaseEntityWrapper<UnusualRecord, UnusualRecordVO>  {

	/**
	 * Static factory used instead of new; each call returns a separate wrapper.
	 */
	public static UnusualRecordWrapper build() {
		return new UnusualRecordWrapper();
	}

	@Override
	public UnusualRecordVO entityVO(UnusualRecord unusualRecord) {
		UnusualRecordVO unusualRecordVO = BeanUtil.copy(unusualRecord, UnusualRecordVO.class);

		return unusualRecordVO;
	}

}
