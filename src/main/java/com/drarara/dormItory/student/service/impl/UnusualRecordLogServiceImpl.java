/*
 * Serves students' abnormal-record logs by passing calls to UnusualRecordLogMapper through
 * baseMapper. The paged search first turns its key into a pattern. The single-record lookup
 * forwards both the id and the role to the mapper.
 */
package com.drarara.dormItory.student.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormItory.student.entity.UnusualRecordLog;
import com.drarara.dormItory.student.mapper.UnusualRecordLogMapper;
import com.drarara.dormItory.student.service.IUnusualRecordLogService;
import com.drarara.dormItory.student.vo.UnusualRecordLogVO;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springframework.stereotype.Service;

/**
 * 学生异常记录 服务实现类
 *
 */
@Service
public class UnusualRecordLogServiceImpl  extends BasicServiceImpl<UnusualRecordLogMapper, UnusualRecordLog> implements IUnusualRecordLogService {

    @Override
    public IPage<UnusualRecordLogVO> selectUnusualRecordLogPage(IPage<UnusualRecordLogVO> page, UnusualRecordLogVO unusualRecordLog) {
        // Blank or null keys are left as they are. Any other key is wrapped in percent signs on
        // the caller's own object.
        if(StrUtil.isNotBlank(unusualRecordLog.getQueryKey())){
            unusualRecordLog.setQueryKey("%"+ unusualRecordLog.getQueryKey()+"%");
        }
        return page.setRecords(baseMapper.selectUnusualRecordLogPage(page, unusualRecordLog));

    }

    @Override
    public UnusualRecordLog queryUnusualRecordLog(Long id, String role) {
        return baseMapper.queryUnusualRecordLog(id, role);
    }
}
