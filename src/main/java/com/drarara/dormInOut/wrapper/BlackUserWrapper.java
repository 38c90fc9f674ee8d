/*
 * Turns a BlackUser entity into the BlackUserVO sent to the view, and build() makes a new wrapper
 * on each call.
 */
package com.drarara.dormInOut.wrapper;

import com.drarara.dormInOut.entity.BlackUser;
import com.drarara.dormInOut.vo.BlackUserVO;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 黑名单设置 包装类,返回视图层所需的字段
 *
 */
public class BlackUserWrapper extends BaseEntityWrapper<BlackUser, BlackUserVO>  {

	public static BlackUserWrapper build() {
		return new BlackUserWrapper();
	}

	@Override
	public BlackUserVO entityVO(BlackUser blackUser) {
		// Only same-named properties are copied, so fields found only on the VO keep their
		// defaults.
		BlackUserVO blackUserVO = BeanUtil.copy(blackUser, BlackUserVO.class);

		return blackUserVO;
	}

}
