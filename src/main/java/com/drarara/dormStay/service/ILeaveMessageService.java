/*
 * Contract for LeaveMessage rows on BasicService, adding a paged VO query, an R-returning submit
 * and a boolean delete by id.
 */
package com.drarara.dormStay.service;

import org.springblade.core.mp.basic.BasicService;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.LeaveMessage;
import com.drarara.dormStay.vo.LeaveMessageVO;
import org.springblade.core.tool.api.R;

/**
 * 留言 服务类
 */
public interface ILeaveMessageService extends BasicService<LeaveMessage> {

	IPage<LeaveMessageVO> selectLeaveMessagePage(IPage<LeaveMessageVO> page, LeaveMessageVO leaveMessage);

	/**
	 * Takes a VO rather than the entity and reports its outcome through R.
	 */
	R submit(LeaveMessageVO leaveMessage);

	boolean deleteById(Long id);

}
