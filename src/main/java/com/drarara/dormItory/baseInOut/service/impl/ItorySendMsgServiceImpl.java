/*
 * Lists message-sending settings with labels, checks a setting against stored ones, and passes the
 * send and student queries straight to the mapper. In the list, each VO's send minutes are
 * replaced by a display text that getSendMin chooses from its in/out type, while dictionary labels
 * come from the base-data cache.
 */
package com.drarara.dormItory.baseInOut.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.entity.Student;
import com.drarara.dormItory.baseInOut.entity.ItorySendMsg;
import com.drarara.dormItory.baseInOut.mapper.ItorySendMsgMapper;
import com.drarara.dormItory.baseInOut.service.IItorySendMsgService;
import com.drarara.dormItory.baseInOut.vo.ItorySendMsgVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.tool.utils.Func;
import org.springframework.stereotype.Service;

/**
 * 出入查发送消息设置 服务实现类
 */
@Service
public class ItorySendMsgServiceImpl extends BasicServiceImpl<ItorySendMsgMapper, ItorySendMsg> implements IItorySendMsgService {
    @Override
    public IPage<ItorySendMsgVO> queryList(IPage<ItorySendMsgVO> page, ItorySendMsgVO itorySendMsg){
        List<ItorySendMsgVO> list = baseMapper.queryList(page, itorySendMsg);
        list.stream().forEach(vo->{

            //取消息类型
            if(StrUtil.isNotBlank(vo.getInOutType())) {
                vo.setInOutTypeName(BaseCache.getDictSysAndBiz("itory_msg_type",vo.getInOutType()));
            }

            // The stored send minutes are overwritten by the display text, so VOs returned from
            // this list no longer hold the raw minute value unless the type is noback or report.
            vo.setSendMin(getSendMin(vo));

            if(StrUtil.isNotBlank(vo.getSendRole())) {
                vo.setSendRoleName(BaseCache.getDictSysAndBiz("itory_role_type", vo.getSendRole()));
            }

            if(StrUtil.isNotBlank(vo.getIsOpen())) {
                vo.setIsOpenName(BaseCache.getDictSysAndBiz("yes_no", vo.getIsOpen()));
            }
        });
        return page.setRecords(list);
    }

    private String getSendMin(ItorySendMsgVO vo) {
        // A missing in/out type is treated as empty and falls through to the default label.
        switch (StrUtil.nullToEmpty(vo.getInOutType())) {
            // For example an "info" setting with 30 send minutes becomes "夜间晚归记录前30分钟"; out and in
            // share a fixed real-time label, noback and report keep the raw value, and any other
            // type yields an empty string.
            case "info":
                return "夜间晚归记录前"+vo.getSendMin()+"分钟";
            case "out":
                return "实时推送";
            case "in":
                return "实时推送";
            case "noback":

                return vo.getSendMin();
            case "report":
                return vo.getSendMin();
            default:
                return "";
        }
    }

    @Override
    public Integer checkSendMsg(ItorySendMsgVO vo){
        // Both the in/out type and the send role are split from comma-separated strings into lists
        // before the mapper check.
        vo.setInOutTypeList(Func.toStrList(vo.getInOutType()));
        vo.setSendRoleList(Func.toStrList(vo.getSendRole()));
        return baseMapper.checkSendMsg(vo);
    }

    @Override
    public List<ItorySendMsg> querySendList(String today,String type) {
        return baseMapper.querySendList(today,type);
    }

    @Override
    public List<Student> queryNotInRoomStuList(List<String> trainingLevelList) {
        return baseMapper.queryNotInRoomStuList(trainingLevelList);
    }
    @Override
    public ItorySendMsg querySendType(String type) {
        return baseMapper.querySendType(type);
    }

    @Override
    public List<ItorySendMsg> querySendCountList(String today) {
        return baseMapper.querySendCountList(today);
    }


}
