/*
 * Provides paging and deletion by id for message-sending records. Paging passes the filter VO to
 * the mapper and puts the returned list on the page.
 */
package com.drarara.dormInOut.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.InoutSendMsg;
import com.drarara.dormInOut.mapper.InoutSendMsgMapper;
import com.drarara.dormInOut.service.IInoutSendMsgService;
import com.drarara.dormInOut.vo.InoutSendMsgVO;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 信息发送 服务实现类
 */
@Service
public class InoutSendMsgServiceImpl extends BasicServiceImpl<InoutSendMsgMapper, InoutSendMsg> implements IInoutSendMsgService {

	@Override
	public IPage<InoutSendMsgVO> selectInoutSendMsgPage(IPage<InoutSendMsgVO> page, InoutSendMsgVO inoutSendMsg) {
		// Wraps the key as "%key%" for a LIKE match, changing the caller's VO.
		if (StrUtil.isNotBlank(inoutSendMsg.getQueryKey())){
			inoutSendMsg.setQueryKey("%" + inoutSendMsg.getQueryKey() + "%");
		}
		return page.setRecords(baseMapper.selectInoutSendMsgPage(page, inoutSendMsg));
	}

	/**
	 * 根据主键删除
	 *
	 * @param id
	 * @return
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public boolean deleteById(Long id) {
		// Delegates to the inherited removeById.
		return removeById(id);
	}
}
