/*
 * Produces ItoryConfigVO view objects from ItoryConfig entities by copying their matching
 * properties, and build() returns a new wrapper each time.
 */
package com.drarara.dormItory.baseInOut.wrapper;

import com.drarara.dormItory.baseInOut.entity.ItoryConfig;
import com.drarara.dormItory.baseInOut.vo.ItoryConfigVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
  * 包装类,返回视图层所需的字段
  *
  */
public class ItoryConfigWrapper extends BaseEntityWrapper<ItoryConfig, ItoryConfigVO>  {

	public static ItoryConfigWrapper build() {
		return new ItoryConfigWrapper();
 	}

	@Override
	public ItoryConfigVO entityVO(ItoryConfig itoryConfig) {
		// A null copy result becomes a NullPointerException here, so callers never receive a null
		// VO.
		ItoryConfigVO itoryConfigVO = Objects.requireNonNull(BeanUtil.copy(itoryConfig, ItoryConfigVO.class));
		return itoryConfigVO;
	}

}
