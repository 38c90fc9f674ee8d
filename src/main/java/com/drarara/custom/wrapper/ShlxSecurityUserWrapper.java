/*
 * Converts a security-user entity into its view object by copying properties, with build() handing
 * out a fresh wrapper for each use.
 */
package com.drarara.custom.wrapper;

import com.drarara.custom.entity.ShlxSecurityUser;
import com.drarara.custom.vo.ShlxSecurityUserVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 定制-安保用户管理包装类,返回视图层所需的字段
 *
 */
public class ShlxSecurityUserWrapper extends BaseEntityWrapper<ShlxSecurityUser, ShlxSecurityUserVO>  {

	public static ShlxSecurityUserWrapper build() {
		return new ShlxSecurityUserWrapper();
 	}

	@Override
	public ShlxSecurityUserVO entityVO(ShlxSecurityUser shlxSecurityUser) {
		// requireNonNull turns a null result from BeanUtil.copy into an immediate
		// NullPointerException rather than a null view object.
		ShlxSecurityUserVO shlxSecurityUserVO = Objects.requireNonNull(BeanUtil.copy(shlxSecurityUser, ShlxSecurityUserVO.class));

		return shlxSecurityUserVO;
	}


}
