/*
 * Serves message-sending records through paged queries with labels filled in, saving and deletion
 * by id. For each listed row, the record type, send role and send type codes are translated
 * through the dictionary cache. The alarm-level code is resolved through the alarm service into a
 * comma-separated list of alarm names.
 */
package com.drarara.dormInOut.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.dormInOut.entity.InoutSendMsg;
import com.drarara.dormInOut.mapper.InoutSendMsgMapper;
import com.drarara.dormInOut.service.IInoutAlarmService;
import com.drarara.dormInOut.service.IInoutSendMsgService;
import com.drarara.dormInOut.vo.InoutAlarmVO;
import com.drarara.dormInOut.vo.InoutSendMsgVO;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.StringUtil;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 发送消息记录 服务实现类
 *
 */
@Slf4j
@Service
@AllArgsConstructor
public class InoutSendMsgServiceImpl extends BasicServiceImpl<InoutSendMsgMapper, InoutSendMsg> implements IInoutSendMsgService {

    /**
     * Injected through the Lombok-generated constructor; used only to turn alarm-level codes into
     * names.
     */
    private IInoutAlarmService inoutAlarmService;

    @Override
    public IPage<InoutSendMsgVO> selectInoutSendMsgPage(IPage<InoutSendMsgVO> page, InoutSendMsgVO inoutSendMsg) {
        // Turns the key into a LIKE pattern by wrapping it in %, changing the caller's object.
        if(StrUtil.isNotBlank(inoutSendMsg.getQueryKey())){
            inoutSendMsg.setQueryKey("%"+ inoutSendMsg.getQueryKey()+"%");
        }
        List<InoutSendMsgVO> list =  baseMapper.selectInoutSendMsgPage(page, inoutSendMsg);
        list.stream().forEach(vo->{
            // 信息类型
            if(StrUtil.isNotBlank(vo.getRecordType())){
                vo.setRecordTypeName(BaseCache.getDictSysAndBiz("itory_msg_type",vo.getRecordType()));
            }

            // 发送角色
            if(StrUtil.isNotBlank(vo.getSendRole())){
                vo.setSendRoleName(BaseCache.getDictSysAndBiz("inout_send_role",vo.getSendRole()));
            }

            // 发送方式
            if(StrUtil.isNotBlank(vo.getSendType())){
                vo.setSendTypeName(BaseCache.getDictSysAndBiz("thirdpart_message_config_code",vo.getSendType()));
            }

            // 告警等级
            if(StrUtil.isNotBlank(vo.getAlarmLevel())){
                // The alarm service may return several alarms for one code, and their names are
                // joined. For example, names A and B build "A,B," and the final comma is cut to
                // give "A,B".
                List<InoutAlarmVO> inoutAlarms = inoutAlarmService.listByCode(vo.getAlarmLevel());
                String alarmLevelName = "";
                for(InoutAlarmVO inoutAlarmVO:inoutAlarms){
                    alarmLevelName += inoutAlarmVO.getAlarmName()+",";
                }
                // An empty alarm list leaves the string empty, so the trim is skipped and the
                // label is set to "".
                if(StringUtil.isNotBlank(alarmLevelName)){
                    alarmLevelName = alarmLevelName.substring(0,alarmLevelName.length()-1);
                }
                vo.setAlarmLevelName(alarmLevelName);
            }
        });
        return page.setRecords(list);
    }

    @Override
    public R submit(InoutSendMsgVO inoutSendMsgVO) {
        // A missing send time is stored as an empty string. saveOrUpdate then inserts when no id
        // is set and otherwise updates, and R.status turns its boolean into the response.
        if(inoutSendMsgVO.getSendTime()==null){
            inoutSendMsgVO.setSendTime("");
        }
        return R.status(saveOrUpdate(inoutSendMsgVO));
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean deleteById(Long id) {
        return removeById(id);
    }


}
