/*
 * Turns an ItoryUnusualRecord entity into an ItoryUnusualRecordVO for the view layer by copying
 * properties with matching names.
 */
package com.drarara.dormItory.student.wrapper;

import com.drarara.dormItory.student.entity.ItoryUnusualRecord;
import com.drarara.dormItory.student.vo.ItoryUnusualRecordVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 异常记录表 - 包装类,返回视图层所需的字段
 *
 */
public class ItoryUnusualRecordWrapper extends BaseEntityWrapper<ItoryUnusualRecord, ItoryUnusualRecordVO> {

	/**
	 * Creates a new wrapper on every call; the class keeps no fields, so instances are
	 * interchangeable.
	 */
	public static ItoryUnusualRecordWrapper build() {
		return new ItoryUnusualRecordWrapper();
	}

	@Override
	public ItoryUnusualRecordVO entityVO(ItoryUnusualRecord itoryUnusualRecord) {
        // A null result from BeanUtil.copy makes requireNonNull throw NullPointerException instead
        // of passing null on.
        ItoryUnusualRecordVO itoryUnusualRecordVO = Objects.requireNonNull(BeanUtil.copy(itoryUnusualRecord, ItoryUnusualRecordVO.class));

		return itoryUnusualRecordVO;
	}

}
