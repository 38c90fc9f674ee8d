package com.drarara.dormInOut.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.InoutSendMsg;
import com.drarara.dormInOut.vo.InoutSendMsgVO;

import org.springblade.core.mp.basic.BasicService;

/**
 * 信息发送 服务类
 */
public interface IInoutSendMsgService extends BasicService<InoutSendMsg> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param inoutSendMsg
	 * @return
	 */
	IPage<InoutSendMsgVO> selectInoutSendMsgPage(IPage<InoutSendMsgVO> page, InoutSendMsgVO inoutSendMsg);

	/**
	 * 根据主键删除
	 *
	 * @param id
	 * @return
	 */
	boolean deleteById(Long id);

}
