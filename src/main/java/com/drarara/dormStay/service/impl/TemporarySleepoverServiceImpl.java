/*
 * Service for short-term stay records, mostly passing calls straight to TemporarySleepoverMapper.
 * The paging query first rewrites the filter VO it is given, widening the department filter and
 * reshaping the keyword and date fields, before the mapper runs. flowTemporaryDetail turns one
 * record into a map of display strings. queryDormClassTree adds the current user's id to a
 * role-based tree query.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.TemporarySleepover;
import com.drarara.dormStay.mapper.TemporarySleepoverMapper;
import com.drarara.dormStay.service.ITemporarySleepoverService;
import com.drarara.dormStay.vo.TemporarySleepoverVO;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.Dept;
import org.springframework.stereotype.Service;

/**
 * 短期留宿 服务实现类
 */
@Service
public class TemporarySleepoverServiceImpl extends BasicServiceImpl<TemporarySleepoverMapper, TemporarySleepover> implements ITemporarySleepoverService {

    @Override
    public IPage<TemporarySleepoverVO> selectTemporarySleepoverPage(IPage<TemporarySleepoverVO> page, TemporarySleepoverVO temporarySleepoverVO) {
        // The list is only filled and set on the VO when a department id is given; otherwise
        // deptIds stays unset and the mapper gets no department filter.
        List<Long> deptIds = new ArrayList<>();
        if (StrUtil.isNotBlank(temporarySleepoverVO.getDeptId())) {
            // The chosen department is always added after its children. If the cache returns null
            // or nothing, the filter holds just that one department.
            List<Dept> deptChild = SysCache.getDeptChild(Long.valueOf(temporarySleepoverVO.getDeptId()));
            if (deptChild != null && deptChild.size() > 0) {
                deptIds = deptChild.stream().map((Dept p) -> p.getId()).collect(Collectors.toList());
            }
            deptIds.add(Long.valueOf(temporarySleepoverVO.getDeptId()));
            temporarySleepoverVO.setDeptIds(deptIds);
        }

        // This changes the caller's VO in place, so the keyword is now wrapped in % wildcards for
        // a SQL LIKE match. Passing the same VO again would wrap it a second time.
        if(StrUtil.isNotBlank(temporarySleepoverVO.getQueryKey())){
            temporarySleepoverVO.setQueryKey("%"+temporarySleepoverVO.getQueryKey()+"%");
        }
        // The date filter is one comma-joined string. For example "A,B" sets startDate to "A" and
        // endDate to "B".
        if(temporarySleepoverVO.getDate() != null && !"".equals(temporarySleepoverVO.getDate())){
            temporarySleepoverVO.setStartDate(temporarySleepoverVO.getDate().split(",")[0]);
            temporarySleepoverVO.setEndDate(temporarySleepoverVO.getDate().split(",")[1]);
        }
        // The records returned by the mapper are set on the same page object that was passed in,
        // and that page is returned.
        return page.setRecords(baseMapper.selectTemporarySleepoverPage(page, temporarySleepoverVO));
    }

    @Override
    public Integer checkSleepoverRecordByStudentId(Long studentId, String startTime, String endTime) {
        return baseMapper.checkSleepoverRecordByStudentId(studentId, startTime, endTime);
    }

    @Override
    public Integer selectTime(Long studentId, String time, String oldId) {
        return baseMapper.selectTime(studentId, time, oldId);
    }

    @Override
    public Integer selectTimeRange(Long studentId, String startTime, String endTime, String oldId) {
        return baseMapper.selectTimeRange(studentId, startTime, endTime, oldId);
    }

    @Override
    public R<Map<String, String>> flowTemporaryDetail(Long applyTableId) {
        // If no record has this id, the map stays empty and is still returned through R.data
        // rather than as an error.
        TemporarySleepover temporarySleepover = this.getById(applyTableId);
        Map<String, String> map = new HashMap<>();
        if(temporarySleepover != null) {
            // Both dates are formatted as yyyy-MM-dd strings so every value in the map is a
            // String.
            DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyy-MM-dd");
            String startTime = df.format(temporarySleepover.getStartTime());
            String endTime = df.format(temporarySleepover.getEndTime());

            map.put("startTime", startTime);
            map.put("endTime", endTime);
            map.put("emergencyContact", temporarySleepover.getEmergencyContact());
            map.put("emergencyPhone", temporarySleepover.getEmergencyPhone());
            map.put("applyReason", temporarySleepover.getApplyReason());
            map.put("attachment", temporarySleepover.getAttachment());
            map.put("outSchoolAddress", temporarySleepover.getOutSchoolAddress());
        }
        return R.data(map);
    }

    @Override
    public void clearUpdate(Long id) {
        baseMapper.clearUpdate(id);
    }

    @Override
    public List<Map<String, Object>> queryDormClassTree(String roleType) {
        // A "building" role is passed to the mapper as "all". Every other role type goes through
        // unchanged.
        if ("building".equals(roleType)) {
            roleType = "all";
        }
        return baseMapper.queryDormClassTree(roleType, SecureUtil.getUserId());
    }

    @Override
    public Integer checkTemporarySleepover(Long userId) {
        return baseMapper.checkTemporarySleepover(userId);
    }

    @Override
    public Long getStuId(String studentId) {
        return baseMapper.getStuId(studentId);
    }
}
