/*
 * Copies a RegisterBuilding entity into a RegisterBuildingVO; buildingName and userName on the
 * view are set only if the copy finds matching properties.
 */
package com.drarara.dormStay.wrapper;

import com.drarara.dormStay.entity.RegisterBuilding;
import com.drarara.dormStay.vo.RegisterBuildingVO;
import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

import java.util.Objects;

/**
 * RegisterBuilding包装类,返回视图层所需的字段
 */
public class RegisterBuildingWrapper extends BaseEntityWrapper<RegisterBuilding, RegisterBuildingVO> {

	public static RegisterBuildingWrapper build() {
		return new RegisterBuildingWrapper();
	}

	@Override
	public RegisterBuildingVO entityVO(RegisterBuilding registerBuilding) {
		// If the copy yields null, a NullPointerException is thrown here.
		RegisterBuildingVO registerBuildingVO = Objects.requireNonNull(BeanUtil.copy(registerBuilding, RegisterBuildingVO.class));
		return registerBuildingVO;
	}

}
