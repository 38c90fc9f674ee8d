/*
 * Turns GoodsBorrow entities into GoodsBorrowVO objects by a property copy, for the base wrapper
 * to use.
 */
package com.drarara.dormBorrow.wrapper;

import com.drarara.dormBorrow.entity.GoodsBorrow;
import com.drarara.dormBorrow.vo.GoodsBorrowVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 物品借用包装类,返回视图层所需的字段
 */
public class GoodsBorrowWrapper extends BaseEntityWrapper<GoodsBorrow, GoodsBorrowVO> {

	public static GoodsBorrowWrapper build() {
		return new GoodsBorrowWrapper();
	}

	@Override
	public GoodsBorrowVO entityVO(GoodsBorrow goodsBorrow) {
		// requireNonNull makes a null copy fail right here with a NullPointerException.
		GoodsBorrowVO goodsBorrowVO = Objects.requireNonNull(BeanUtil.copy(goodsBorrow, GoodsBorrowVO.class));

		return goodsBorrowVO;
	}

}
