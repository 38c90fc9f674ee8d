/*
 * Maps a RegisterPeople entity to a RegisterPeopleVO by property copy; deptName is set only if the
 * source has a matching property.
 */
package com.drarara.dormStay.wrapper;

import com.drarara.dormStay.entity.RegisterPeople;
import com.drarara.dormStay.vo.RegisterPeopleVO;
import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

import java.util.Objects;

/**
 * RegisterPeople包装类,返回视图层所需的字段
 */
public class RegisterPeopleWrapper extends BaseEntityWrapper<RegisterPeople, RegisterPeopleVO> {

	public static RegisterPeopleWrapper build() {
		return new RegisterPeopleWrapper();
	}

	@Override
	public RegisterPeopleVO entityVO(RegisterPeople registerPeople) {
		// requireNonNull stops a null copy result with a NullPointerException.
		RegisterPeopleVO registerPeopleVO = Objects.requireNonNull(BeanUtil.copy(registerPeople, RegisterPeopleVO.class));
		return registerPeopleVO;
	}

}
