/*
 * Serves student alarm-level data by handing each call to ItoryStuAlarmLevelMapper through the
 * inherited baseMapper. Only the paged search adds logic of its own, preparing the search key
 * before the query. The other methods return the mapper results unchanged.
 */
package com.drarara.dormItory.student.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormItory.student.entity.ItoryStuAlarmLevel;
import com.drarara.dormItory.student.mapper.ItoryStuAlarmLevelMapper;
import com.drarara.dormItory.student.service.IItoryStuAlarmLevelService;
import com.drarara.dormItory.student.vo.ItoryStuAlarmLevelVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springframework.stereotype.Service;

/**
 * 学生预警等级表 服务实现类
 *
 */
@Service
public class ItoryStuAlarmLevelServiceImpl extends BasicServiceImpl<ItoryStuAlarmLevelMapper, ItoryStuAlarmLevel> implements IItoryStuAlarmLevelService {


    @Override
    public IPage<ItoryStuAlarmLevelVO> selectItoryStuAlarmLevelPage(IPage<ItoryStuAlarmLevelVO> page, ItoryStuAlarmLevelVO itoryStuAlarmLevel) {
        // A non-blank key such as abc becomes %abc% for pattern matching. The caller's object is
        // changed in place, so passing the same object again would wrap the key twice.
        if(StrUtil.isNotBlank(itoryStuAlarmLevel.getQueryKey())){
            itoryStuAlarmLevel.setQueryKey("%"+itoryStuAlarmLevel.getQueryKey()+"%");
        }
        // The mapper receives the page itself. Its returned list becomes the records of that same
        // page object, which is then returned.
        return page.setRecords(baseMapper.selectItoryStuAlarmLevelPage(page, itoryStuAlarmLevel));

    }

    @Override
    public List<Long> queryAlarmStuList(List<String> alarmTypeList, String startDay, String endDay, Integer alarmNum, String ioType) {
        return baseMapper.queryAlarmStuList(alarmTypeList, startDay, endDay, alarmNum, ioType);
    }

    @Override
    public ItoryStuAlarmLevelVO queryAlarmStu(Long stuId) {
        return baseMapper.queryAlarmStu(stuId);
    }

    @Override
    public List<ItoryStuAlarmLevel> queryEndAlarmStu(String endDay) {
        return baseMapper.queryEndAlarmStu(endDay);
    }

}
