/*
 * Turns deposit register entities into their view objects for responses, by a plain property copy
 * in the entityVO hook of the base wrapper.
 */
package com.drarara.dormStay.wrapper;

import com.drarara.dormStay.entity.DepositRegister;
import com.drarara.dormStay.vo.DepositRegisterVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 充值登记表包装类,返回视图层所需的字段
 *
 * @see org.springblade.core.mp.support.BaseEntityWrapper
 *
 */
public class DepositRegisterWrapper extends BaseEntityWrapper<DepositRegister, DepositRegisterVO>  {

    public static DepositRegisterWrapper build() {
        return new DepositRegisterWrapper();
    }

    @Override
	public DepositRegisterVO entityVO(DepositRegister depositRegister) {
		// The copy result must be non-null; if BeanUtil.copy returns null, requireNonNull throws
		// NullPointerException instead of handing back an empty VO.
		DepositRegisterVO depositRegisterVO = Objects.requireNonNull(BeanUtil.copy(depositRegister, DepositRegisterVO.class));
		return depositRegisterVO;
    }

}
