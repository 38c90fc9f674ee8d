/*
 * Service contract for security users, adding a paged, filtered listing to the inherited
 * operations.
 */
package com.drarara.custom.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.entity.ShlxSecurityUser;
import com.drarara.custom.vo.ShlxSecurityUserVO;

import org.springblade.core.mp.basic.BasicService;

/**
 *  服务类
 *
 */
public interface IShlxSecurityUserService extends BasicService<ShlxSecurityUser> {

	/**
	 * The filter is changed in place, and its search key comes back wrapped in % wildcards.
	 */
	IPage<ShlxSecurityUserVO> selectShlxSecurityUserPage(IPage<ShlxSecurityUserVO> page, ShlxSecurityUserVO shlxSecurityUser);
}
