/*
 * Converts AutoPresort entities into AutoPresortVO view objects by copying matching properties,
 * for use by the base wrapper's list and page conversions.
 */
package com.drarara.dormPresort.wrapper;

import com.drarara.dormPresort.entity.AutoPresort;
import com.drarara.dormPresort.vo.AutoPresortVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 自动入住共用房间表包装类,返回视图层所需的字段
 *
 */
public class AutoPresortWrapper extends BaseEntityWrapper<AutoPresort, AutoPresortVO>  {

	public static AutoPresortWrapper build() {
		return new AutoPresortWrapper();
 	}

	@Override
	public AutoPresortVO entityVO(AutoPresort autoPresort) {
		// If the copy yields null, requireNonNull throws NullPointerException instead of returning
		// null.
		AutoPresortVO autoPresortVO = Objects.requireNonNull(BeanUtil.copy(autoPresort, AutoPresortVO.class));

		return autoPresortVO;
	}

}
