/*
 * Answers queries about unrecorded items for a teacher and a send time. File lookup, the teacher
 * number and the file list pass straight to the mapper. The student list picks a class-level or
 * department-level mapper query by teacher type. Every list result is wrapped in R.data.
 */
package com.drarara.custom.service.impl;

import com.drarara.custom.entity.UnRecordFile;
import com.drarara.custom.mapper.UnRecordFileMapper;
import com.drarara.custom.service.IUnRecordFileService;
import com.drarara.dormInOut.entity.UnRecord;

import java.util.ArrayList;
import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.tool.api.R;
import org.springframework.stereotype.Service;

@Service
public class UnRecordFileServiceImpl extends BasicServiceImpl<UnRecordFileMapper, UnRecordFile> implements IUnRecordFileService {
    @Override
    public UnRecordFile queryFile(Long teacherId, String sendTime, String type) {
        return baseMapper.queryFile(teacherId,sendTime,type);
    }

    @Override
    public R queryUnRecordList(String teacherId, String teacherType, String sendTime) {
        List<UnRecord> stuList = new ArrayList<>();
        // "tutor" selects the class-level list and "dept" selects the department-level list; any
        // other type returns an empty list rather than an error.
        if("tutor".equals(teacherType)){
            stuList = baseMapper.queryWeiClassStuList(teacherId,sendTime);
        }else if("dept".equals(teacherType)){
            stuList = baseMapper.queryWeiDeptStuList(teacherId,sendTime);
        }
        return R.data(stuList);
    }

    /**
     * 未备案文件查询
     * @param teacherId 老师ID
     * @param teacherType 查询类型
     * @param sendTime 时间
     */
    @Override
    public R queryUnRecordFile(String teacherId, String teacherType, String sendTime) {
        // The teacher type is passed to the mapper unchecked, unlike queryUnRecordList, which
        // branches on it here.
        return R.data(baseMapper.queryUnRecordFile(teacherId,teacherType,sendTime));
    }

    @Override
    public String queryTeacherNo(String teacherId) {
        return baseMapper.queryTeacherNo(teacherId);
    }
}
