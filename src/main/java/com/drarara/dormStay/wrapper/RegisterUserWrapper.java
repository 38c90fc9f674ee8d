/*
 * Converts a RegisterUser entity into a RegisterUserVO through a property copy, with nothing
 * added.
 */
package com.drarara.dormStay.wrapper;

import com.drarara.dormStay.entity.RegisterUser;
import com.drarara.dormStay.vo.RegisterUserVO;
import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

import java.util.Objects;

/**
 * RegisterUser包装类,返回视图层所需的字段
 */
public class RegisterUserWrapper extends BaseEntityWrapper<RegisterUser, RegisterUserVO> {

	public static RegisterUserWrapper build() {
		return new RegisterUserWrapper();
	}

	@Override
	public RegisterUserVO entityVO(RegisterUser registerUser) {
		// A null copy result fails here with a NullPointerException instead of being returned.
		RegisterUserVO registerUserVO = Objects.requireNonNull(BeanUtil.copy(registerUser, RegisterUserVO.class));
		return registerUserVO;
	}

}
