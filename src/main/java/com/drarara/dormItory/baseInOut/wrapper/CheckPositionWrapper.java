/*
 * Converts CheckPosition entities into CheckPositionVO by copying matching properties, so the
 * VO-only fields stay unset.
 */
package com.drarara.dormItory.baseInOut.wrapper;

import com.drarara.dormItory.baseInOut.entity.CheckPosition;
import com.drarara.dormItory.baseInOut.vo.CheckPositionVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 签到点位设置视图包装类
 */
public class CheckPositionWrapper extends BaseEntityWrapper<CheckPosition, CheckPositionVO>  {

	public static CheckPositionWrapper build() {
		return new CheckPositionWrapper();
	}

	@Override
	public CheckPositionVO entityVO(CheckPosition position) {
		// requireNonNull turns a null copy result into a NullPointerException instead of returning
		// null.
		CheckPositionVO checkPositionVO = Objects.requireNonNull(BeanUtil.copy(position, CheckPositionVO.class));




		return checkPositionVO;
	}


}
