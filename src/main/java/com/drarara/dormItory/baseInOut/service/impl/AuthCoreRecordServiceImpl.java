/*
 * Serves dormitory access records by passing each call straight to the mapper, apart from looking
 * up a student's last visit time. queryLastVisitTime turns a student id into a student number
 * through the base-data cache, then asks the mapper for that student's record and returns its
 * visit time.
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

@Service
public class AuthCoreRecordServiceImpl extends BasicServiceImpl<AuthCoreRecordMapper, AuthCoreRecord> implements IAuthCoreRecordService {

    private static final Logger log = LoggerFactory.getLogger(AuthCoreRecordServiceImpl.class);

    @Override
    public List<AuthCoreRecordVO> queryDormitoryRecord(String  startTime){
        return baseMapper.queryDormitoryRecord(startTime);
    }

    @Override
    public List<AuthCoreRecordVO> queryUnRecord(){
        return baseMapper.queryUnRecord();
    }



    @Override
    public List<String> queryResList(){
        return baseMapper.queryResList();
    }



    @Override
    public List<String> queryTutorList(){
        return baseMapper.queryTutorList();
    }


    @Override
    public void updateDormitoryRecord(String startTime){
        baseMapper.updateDormitoryRecord(startTime);
    }

    /**
     * Returns null when the student is not in the cache, has a blank student number, has no
     * record, or the record carries no visit time, so callers must handle null.
     */
    @Override
    public Date queryLastVisitTime(Long stuId) {
        Student stu = BaseCache.getBaseStudentById(stuId);
        if (stu!=null && StringUtil.isNotBlank(stu.getStudentNo())) {
            // The mapper is queried by student number, not by the id passed in.
            AuthCoreRecord ar = baseMapper.queryLastVisitTime(stu.getStudentNo());
            if(ar!=null && ar.getVisitTime()!=null) {
                return ar.getVisitTime();
            }
        }

        return null;
    }

    @Override
    public void updateRecord(AuthCoreRecordVO record) {
        baseMapper.updateRecord(record);
    }
}
