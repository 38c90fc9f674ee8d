/*
 * Declares MyBatis-Plus mapper calls for RegisterUser on top of BaseMapper's CRUD; the paged list
 * depends on its IPage argument for the pagination interceptor.
 */
package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.RegisterUser;
import com.drarara.dormStay.vo.RegisterUserVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 住宿管理-员工外出返校 Mapper 接口
 * @ClassName RegisterUserMapper
 *
 */
public interface RegisterUserMapper extends BaseMapper<RegisterUser> {

	List<RegisterUserVO> selectRegisterUserPage(IPage page,@Param("query") RegisterUserVO registerUser);

	void changeIsDeleted(Long id);

	/**
	 * For a single-row return, no match gives null and several rows throw TooManyResultsException.
	 */
	RegisterUserVO getDetailById(Long id);

    RegisterUser getRegisterUser(Long userId);
}
