/*
 * Service contract for ItorySendMsg push settings built on BasicService. Apart from paging, each
 * method has the same parameter and return types as its ItorySendMsgMapper counterpart.
 */
package com.drarara.dormItory.baseInOut.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Student;
import com.drarara.dormItory.baseInOut.entity.ItorySendMsg;
import com.drarara.dormItory.baseInOut.vo.ItorySendMsgVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

/**
 * 服务类
 *
 */
public interface IItorySendMsgService extends BasicService<ItorySendMsg> {

    /**
     * Returns an IPage even though ItorySendMsgMapper.queryList gives back a plain List for the
     * same page and filter.
     */
    IPage<ItorySendMsgVO> queryList(IPage<ItorySendMsgVO> page, ItorySendMsgVO query);

    Integer checkSendMsg(ItorySendMsgVO query);

    List<ItorySendMsg> querySendList(String tenantId, String timeStr);

    List<Student> queryNotInRoomStuList(List<String> stuIds);

    /**
     * Returns a single ItorySendMsg, matching the mapper method of the same name.
     */
    ItorySendMsg querySendType(String sendType);

    List<ItorySendMsg> querySendCountList(String tenantId);
}
