/*
 * Spring service that forwards each attendance-record call unchanged to AuthCoreRecordMapper, with
 * one exception. queryLastVisitTime first resolves the student id through BaseCache to a student
 * number, which is the key the mapper's last-visit query takes.
 */
package com.drarara.dormItory.baseInOut.service.impl;

import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.entity.Student;
import com.drarara.dormItory.baseInOut.entity.AuthCoreRecord;
import com.drarara.dormItory.baseInOut.mapper.AuthCoreRecordMapper;
import com.drarara.dormItory.baseInOut.service.IAuthCoreRecordService;
import com.drarara.dormItory.baseInOut.vo.AuthCoreRecordVO;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.tool.utils.StringUtil;
import org.springframework.stereotype.Service;

/**
 *  服务实现类
 *
 */
@Service
public class AuthCoreRecordServiceImpl extends BasicServiceImpl<AuthCoreRecordMapper, AuthCoreRecord> implements IAuthCoreRecordService {

    private static final Logger log = LoggerFactory.getLogger(AuthCoreRecordServiceImpl.class);

    @Override
    public List<AuthCoreRecordVO> queryDormitoryRecord(String startTime) {
        return baseMapper.queryDormitoryRecord(startTime);
    }

    @Override
    public List<AuthCoreRecordVO> queryUnRecord() {
        return baseMapper.queryUnRecord();
    }

    @Override
    public List<String> queryResList() {
        return baseMapper.queryResList();
    }

    @Override
    public List<String> queryTutorList() {
        return baseMapper.queryTutorList();
    }

    @Override
    public void updateDormitoryRecord(String startTime) {
        baseMapper.updateDormitoryRecord(startTime);
    }

    @Override
    public Date queryLastVisitTime(Long stuId) {
        // The id goes to the base-data cache as is, with no check of its own.
        Student stu = BaseCache.getBaseStudentById(stuId);

        // A student missing from the cache, or one with a blank student number, skips the query
        // and falls through to null.
        if (null != stu && StringUtil.isNotBlank(stu.getStudentNo()) ){
            AuthCoreRecord ar = baseMapper.queryLastVisitTime(stu.getStudentNo());
            // A missing record and a record without a visit time both end in null. A cached
            // student with no record therefore reads the same as an unknown student.
            if (null != ar && null != ar.getVisitTime()){
                return ar.getVisitTime();
            }
        }

        return null;

    }

}
