/*
 * Stores leave messages with paged search, save-or-update and delete. Search wraps a non-blank
 * query key and title in % wildcards, changing the passed VO, before the mapper runs. Submit
 * inserts or updates depending on whether the entity has an id, and reports the outcome as a
 * status result.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.LeaveMessage;
import com.drarara.dormStay.mapper.LeaveMessageMapper;
import com.drarara.dormStay.service.ILeaveMessageService;
import com.drarara.dormStay.vo.LeaveMessageVO;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.tool.api.R;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class LeaveMessageServiceImpl extends BasicServiceImpl<LeaveMessageMapper, LeaveMessage> implements ILeaveMessageService {

	@Override
	public IPage<LeaveMessageVO> selectLeaveMessagePage(IPage<LeaveMessageVO> page, LeaveMessageVO leaveMessage) {
		if (StrUtil.isNotBlank(leaveMessage.getQueryKey())){
			leaveMessage.setQueryKey("%"+leaveMessage.getQueryKey()+"%");
		}
		if (StrUtil.isNotBlank(leaveMessage.getTitle())){
			leaveMessage.setTitle("%"+leaveMessage.getTitle()+"%");
		}
		return page.setRecords(baseMapper.selectLeaveMessagePage(page, leaveMessage));
	}

	@Override
	public R submit(LeaveMessageVO leaveMessage) {
		return R.status(saveOrUpdate(leaveMessage));
	}

	/**
	 * The delete runs in a transaction that rolls back on any exception, checked ones included.
	 */
	@Transactional(rollbackFor = Exception.class)
	@Override
	public boolean deleteById(Long id) {
		return this.removeById(id);
	}

}
