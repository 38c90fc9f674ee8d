/*
 * Turns a CivilizedBatch entity into a CivilizedBatchVO by a property copy and adds nothing else.
 */
package com.drarara.dormStay.wrapper;

import com.drarara.dormStay.entity.CivilizedBatch;
import com.drarara.dormStay.vo.CivilizedBatchVO;
import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

import java.util.Objects;

/**
 * CivilizedBatch包装类,返回视图层所需的字段
 */
public class CivilizedBatchWrapper extends BaseEntityWrapper<CivilizedBatch, CivilizedBatchVO> {

	public static CivilizedBatchWrapper build() {
		return new CivilizedBatchWrapper();
	}

	@Override
	public CivilizedBatchVO entityVO(CivilizedBatch civilizedBatch) {
		// requireNonNull makes a null copy result fail at once with a NullPointerException instead
		// of passing null on.
		CivilizedBatchVO civilizedBatchVO = Objects.requireNonNull(BeanUtil.copy(civilizedBatch, CivilizedBatchVO.class));
		return civilizedBatchVO;
	}

}
