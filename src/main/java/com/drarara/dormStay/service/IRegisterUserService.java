/*
 * Service for RegisterUser records: a paged VO query, a change of the deleted flag by user id, a
 * detail view by id and a plain entity lookup.
 */
package com.drarara.dormStay.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.RegisterUser;
import com.drarara.dormStay.vo.RegisterUserVO;

import org.springblade.core.mp.basic.BasicService;

public interface IRegisterUserService extends BasicService<RegisterUser> {

	IPage<RegisterUserVO> selectRegisterUserPage(IPage<RegisterUserVO> page, RegisterUserVO registerUser);

    void changeIsDeleted(Long userId);

    RegisterUserVO getDetailById(Long normalUserId);

    /**
     * Returns the entity rather than the VO that getDetailById gives back.
     */
    RegisterUser getRegisterUser(Long id);
}
