/*
 * Serves the students attached to group leave requests. Both paging methods wrap a non-blank
 * queryKey in "%" for a LIKE match before delegating to the mapper. The other two methods pass the
 * leave id straight through. The class lookup is what TeamLeaveAndBackServiceImpl uses to build
 * its comma-joined class names.
 */
package com.drarara.dormDaily.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.entity.TeamLeaveStudent;
import com.drarara.dormDaily.mapper.TeamLeaveStudentMapper;
import com.drarara.dormDaily.service.ITeamLeaveStudentService;
import com.drarara.dormDaily.vo.TeamLeaveStudentVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springframework.stereotype.Service;

/**
 * 团体请假学生表 服务实现类
 */
@Service
public class TeamLeaveStudentServiceImpl extends BasicServiceImpl<TeamLeaveStudentMapper, TeamLeaveStudent> implements ITeamLeaveStudentService {

    @Override
    public IPage<TeamLeaveStudentVO> selectTeamLeaveStudentPage(IPage<TeamLeaveStudentVO> page, TeamLeaveStudentVO teamLeaveStudent) {
        // The wrapping changes the caller's object, e.g. "li" becomes "%li%".
        if (StrUtil.isNotBlank(teamLeaveStudent.getQueryKey())){
            teamLeaveStudent.setQueryKey("%" + teamLeaveStudent.getQueryKey() + "%");
        }
        // setRecords fills the same page object the mapper used for limits and returns it.
        return page.setRecords(baseMapper.selectTeamLeaveStudentPage(page, teamLeaveStudent));
    }

    @Override
    public List<com.drarara.basedata.entity.Class> selectClassByTeamLeaveId(Long teamLeaveId) {
        return baseMapper.selectClassByTeamLeaveId(teamLeaveId);
    }

    @Override
    public List<TeamLeaveStudentVO> studentList(Long teamLeaveId) {
        return baseMapper.studentList(teamLeaveId);
    }

    @Override
    public IPage<TeamLeaveStudentVO> studentPage(IPage<TeamLeaveStudentVO> page, TeamLeaveStudentVO teamLeaveStudent) {
        // Same LIKE wrapping as the page above, applied before the studentPage query.
        if (StrUtil.isNotBlank(teamLeaveStudent.getQueryKey())){
            teamLeaveStudent.setQueryKey("%" + teamLeaveStudent.getQueryKey() + "%");
        }
        return page.setRecords(baseMapper.studentPage(page, teamLeaveStudent));
    }
}
