/*
 * Loads alarm rules from the mapper and fills each rule's display fields by looking codes up in
 * the cached system and business dictionaries, while level listing and saving go straight to the
 * mapper.
 */
package com.drarara.dormItory.baseInOut.service.impl;

import cn.hutool.core.util.StrUtil;

import com.drarara.basedata.cache.BaseCache;
import com.drarara.dormItory.baseInOut.entity.ItoryAlarm;
import com.drarara.dormItory.baseInOut.mapper.ItoryAlarmMapper;
import com.drarara.dormItory.baseInOut.service.IItoryAlarmService;
import com.drarara.dormItory.baseInOut.vo.ItoryAlarmLevelVO;
import com.drarara.dormItory.baseInOut.vo.ItoryAlarmVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springframework.stereotype.Service;

@Service
public class ItoryAlarmServiceImpl extends BasicServiceImpl<ItoryAlarmMapper, ItoryAlarm> implements IItoryAlarmService {
    @Override
    public List<ItoryAlarmVO> queryList() {
        List<ItoryAlarmVO> list = baseMapper.queryList();
        // Each VO in the mapper's list is changed in place, so the returned list is the same one
        // with labels added; a blank code leaves its label field unset, except for the in/out
        // type.
        list.stream().forEach(vo -> {
            if(StrUtil.isNotBlank(vo.getAlarmType())) {
                vo.setAlarmTypeName(BaseCache.getDictSysAndBiz("unusual_record_type",vo.getAlarmType()));
            }

            if(StrUtil.isNotBlank(vo.getIoType())){
                vo.setIoTypeName(BaseCache.getDictSysAndBiz("dorm_iotype",vo.getIoType()));
            }else{
                vo.setIoTypeName("不要求");
            }

            if(StrUtil.isNotBlank(vo.getCountType())) {
                // For example 7 alarm days, a count-type label L and 3 alarms give "7天内 L3次"; no
                // space separates the label from the number.
                String alarmCountName = vo.getAlarmDays()+"天内 "+BaseCache.getDictSysAndBiz("itory_alarm_count_type", vo.getCountType())+vo.getAlarmNum()+"次";
                vo.setAlarmCountName(alarmCountName);
            }
            if(StrUtil.isNotBlank(vo.getAlarmLevel())) {
                // Built as "调整为 " plus the level label, a space, then "持续", the show days and "天".
                String alarmLevelName = "调整为 "+BaseCache.getDictSysAndBiz("itory_alarm_level", vo.getAlarmLevel())+" "+ "持续"+vo.getShowDays()+"天";
                vo.setAlarmLevelName(alarmLevelName);
            }
        });

        return list;
}
    @Override
    public List<ItoryAlarmLevelVO> queryLevelList() {
        return baseMapper.queryLevelList();
}
    @Override
    public Boolean levelSave(ItoryAlarmLevelVO vo) {
        return baseMapper.levelSave(vo);
}
}
