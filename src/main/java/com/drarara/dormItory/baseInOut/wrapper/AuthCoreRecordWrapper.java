/*
 * Converts AuthCoreRecord entities into AuthCoreRecordVO view objects by copying matching
 * properties, and build() supplies a new wrapper for each use.
 */
package com.drarara.dormItory.baseInOut.wrapper;

import com.drarara.dormItory.baseInOut.entity.AuthCoreRecord;
import com.drarara.dormItory.baseInOut.vo.AuthCoreRecordVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
  * 包装类,返回视图层所需的字段
  *
  */
public class AuthCoreRecordWrapper extends BaseEntityWrapper<AuthCoreRecord, AuthCoreRecordVO>  {

	public static AuthCoreRecordWrapper build() {
		return new AuthCoreRecordWrapper();
 	}

	@Override
	public AuthCoreRecordVO entityVO(AuthCoreRecord authCoreRecord) {
		// requireNonNull turns a null copy result into a NullPointerException instead of returning
		// null.
		AuthCoreRecordVO authCoreRecordVO = Objects.requireNonNull(BeanUtil.copy(authCoreRecord, AuthCoreRecordVO.class));
		return authCoreRecordVO;
	}

}
