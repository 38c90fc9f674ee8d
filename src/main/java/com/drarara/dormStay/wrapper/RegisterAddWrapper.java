/*
 * Builds a RegisterAddVO from a RegisterAdd entity by copying its properties, adding nothing else.
 */
package com.drarara.dormStay.wrapper;

import com.drarara.dormStay.entity.RegisterAdd;
import com.drarara.dormStay.vo.RegisterAddVO;
import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

import java.util.Objects;

/**
 * RegisterAdd包装类,返回视图层所需的字段
 */
public class RegisterAddWrapper extends BaseEntityWrapper<RegisterAdd, RegisterAddVO> {

	public static RegisterAddWrapper build() {
		return new RegisterAddWrapper();
	}

	@Override
	public RegisterAddVO entityVO(RegisterAdd registerAdd) {
		// requireNonNull turns a null copy result into an immediate NullPointerException.
		RegisterAddVO registerAddVO = Objects.requireNonNull(BeanUtil.copy(registerAdd, RegisterAddVO.class));
		return registerAddVO;
	}

}
