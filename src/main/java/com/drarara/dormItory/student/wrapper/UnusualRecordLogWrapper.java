/*
 * Maps an UnusualRecordLog entity to an UnusualRecordLogVO by copying same-named properties. It
 * supplies the per-entity step the BaseEntityWrapper base relies on.
 */
package com.drarara.dormItory.student.wrapper;

import com.drarara.dormItory.student.entity.UnusualRecordLog;
import com.drarara.dormItory.student.vo.UnusualRecordLogVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 异常宿管情况记录表封装 - 包装类,返回视图层所需的字段
 *
 */
public class UnusualRecordLogWrapper extends BaseEntityWrapper<UnusualRecordLog, UnusualRecordLogVO> {

	/**
	 * Returns a new, field-less wrapper on each call.
	 */
	public static UnusualRecordLogWrapper build() {
		return new UnusualRecordLogWrapper();
	}

	@Override
	public UnusualRecordLogVO entityVO(UnusualRecordLog unusualRecordLog) {
        // requireNonNull turns a null copy into a NullPointerException, so callers get a VO or an
        // exception.
        UnusualRecordLogVO unusualRecordLogVO = Objects.requireNonNull(BeanUtil.copy(unusualRecordLog, UnusualRecordLogVO.class));

		return unusualRecordLogVO;
	}

}
