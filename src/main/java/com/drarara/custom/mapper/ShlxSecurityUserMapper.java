/*
 * MyBatis-Plus data access for security-user rows: the inherited CRUD methods plus one paged
 * query.
 */
package com.drarara.custom.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.entity.ShlxSecurityUser;
import com.drarara.custom.vo.ShlxSecurityUserVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 *  Mapper 接口
 *
 */
public interface ShlxSecurityUserMapper extends BaseMapper<ShlxSecurityUser> {

	/**
	 * Filter fields are bound under the name query, and the page object carries the paging limits.
	 */
	List<ShlxSecurityUserVO> selectShlxSecurityUserPage(IPage page, @Param("query") ShlxSecurityUserVO shlxSecurityUser);

}
