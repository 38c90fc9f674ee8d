package com.drarara.dormInOut.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.InoutSendMsg;
import com.drarara.dormInOut.vo.InoutSendMsgVO;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.tool.api.R;

/**
 * 推送消息记录 服务类
 *
 */
public interface IInoutSendMsgService extends BasicService<InoutSendMsg> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param sendMsg
	 * @return
	 */
	IPage<InoutSendMsgVO> selectInoutSendMsgPage(IPage<InoutSendMsgVO> page, InoutSendMsgVO sendMsg);

	/**
	 * 根据ID新增或更新记录
	 * @param sendMsg
	 * @return
	 */
	R submit(InoutSendMsgVO sendMsg);

	/**
	 * 删除推送消息记录
	 * @param id
	 * @return
	 */
	boolean deleteById(Long id);
}
