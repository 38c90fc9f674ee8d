package com.drarara.dormInOut.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.BlackUser;
import com.drarara.dormInOut.vo.BlackUserVO;
import org.springblade.core.mp.basic.BasicService;

/**
 * 黑名单 服务类
 */
public interface IBlackUserService extends BasicService<BlackUser> {

	/**
	 * 自定义分页
	 */
	IPage<BlackUserVO> selectBlackUserPage(IPage<BlackUserVO> page, BlackUserVO blackUser);

}
