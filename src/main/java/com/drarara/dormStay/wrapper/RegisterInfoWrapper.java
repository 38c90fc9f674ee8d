/*
 * Builds register info view objects: properties are copied from the entity, then the registering
 * user's real name is looked up in the user cache and set on the VO for display.
 */
package com.drarara.dormStay.wrapper;

import com.drarara.dormStay.entity.RegisterInfo;
import com.drarara.dormStay.vo.RegisterInfoVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;
import org.springblade.system.user.cache.UserCache;
import org.springblade.system.user.entity.User;

/**
 * 登记信息表包装类,返回视图层所需的字段
 *
 * @see org.springblade.core.mp.support.BaseEntityWrapper
 *
 */
public class RegisterInfoWrapper extends BaseEntityWrapper<RegisterInfo, RegisterInfoVO>  {

    public static RegisterInfoWrapper build() {
        return new RegisterInfoWrapper();
    }

    @Override
	public RegisterInfoVO entityVO(RegisterInfo registerInfo) {
		RegisterInfoVO registerInfoVO = Objects.requireNonNull(BeanUtil.copy(registerInfo, RegisterInfoVO.class));
        // Uses the entity's registerUserId; when the cache has no such user, userName stays as the
        // copy left it.
        User registerUser  =  UserCache.getUser(registerInfo.getRegisterUserId());
        if (registerUser != null) {
            registerInfoVO.setUserName(registerUser.getRealName());
        }
		return registerInfoVO;
    }

}
