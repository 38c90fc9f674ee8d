/*
 * Saves student leave records and resets unusual attendance records linked to a leave. submit
 * fills in the student number and name from the base cache when the number is blank.
 * updateUnusualTypeForLeaveInfo queries unusual records using the leave's start and end times and
 * skips the record that triggered the call. It sets each remaining record to type "0" and saves a
 * log entry holding the old and new type, the remark, the leave code and the editing role.
 */
package com.drarara.dormStay.service.impl;

import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.entity.Student;
import com.drarara.dormItory.student.entity.ItoryUnusualRecord;
import com.drarara.dormItory.student.entity.UnusualRecordLog;
import com.drarara.dormItory.student.service.IItoryUnusualRecordService;
import com.drarara.dormItory.student.service.IUnusualRecordLogService;
import com.drarara.dormStay.entity.MStuLeaveInfo;
import com.drarara.dormStay.mapper.MStuLeaveInfoMapper;
import com.drarara.dormStay.service.MStuLeaveInfoService;
import com.drarara.dormStay.vo.MStuLeaveInfoVO;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.DictBizCache;
import org.springblade.system.entity.DictBiz;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MStuLeaveInfoServiceImpl extends BasicServiceImpl<MStuLeaveInfoMapper, MStuLeaveInfo> implements MStuLeaveInfoService {

    private static final Logger log = LoggerFactory.getLogger(MStuLeaveInfoServiceImpl.class);

    @Autowired
    private IItoryUnusualRecordService itoryUnusualRecordService;

    @Autowired
    private IUnusualRecordLogService unusualRecordLogService;

    @Override
    public R submit(MStuLeaveInfoVO mStuLeaveInfoVO) {
        // The student lookup happens only when the number is blank; an unknown student id leaves
        // both fields as given.
        if (StringUtil.isBlank(mStuLeaveInfoVO.getStudentNo())){
            Student student = BaseCache.getBaseStudentById(mStuLeaveInfoVO.getStudentId());
            if (student != null){
                mStuLeaveInfoVO.setStudentNo(student.getStudentNo());
                mStuLeaveInfoVO.setStuName(student.getStudentName());
            }
        }
        return R.status(saveOrUpdate(mStuLeaveInfoVO));
    }

    @Override
    public R updateUnusualTypeForLeaveInfo(MStuLeaveInfoVO mStuLeaveInfoVO, Long recordId,Integer resRoleCount) {
        // Times are compared to the second. When start equals end, nothing changes, but success is
        // still returned.
        if (DateUtil.format(mStuLeaveInfoVO.getStartTime(), "yyyy-MM-dd HH:mm:ss").equals(DateUtil.format(mStuLeaveInfoVO.getEndTime(), "yyyy-MM-dd HH:mm:ss")) ){
            //无处理
            log.info("开始时间等于结束时间，不做处理");
            return R.success("操作成功");
        }else {
            // The query bounds are set on the same VO as formatted strings before the record
            // lookup reads them.
            mStuLeaveInfoVO.setQueryStartTime(DateUtil.format(mStuLeaveInfoVO.getStartTime(), "yyyy-MM-dd HH:mm:ss"));
            mStuLeaveInfoVO.setQueryEndTime(DateUtil.format(mStuLeaveInfoVO.getEndTime(), "yyyy-MM-dd HH:mm:ss"));
            List<ItoryUnusualRecord> list = itoryUnusualRecordService.queryUnusualRecordByLeaveInfo(mStuLeaveInfoVO);
            if ( list != null && list.size() > 0){
                for (ItoryUnusualRecord itoryUnusualRecord:list){
                    // recordId must not be null. The caller's own record is skipped so that only
                    // the other records are reset.
                    if (recordId.longValue() == itoryUnusualRecord.getId().longValue()){
                        //排除当前记录
                        continue;
                    }
                    //生产记录日志
                    UnusualRecordLog log = new UnusualRecordLog();
                    // This local log hides the class logger inside the loop, and each record gets
                    // its own new log row.
                    log.setUnusualRecordId(itoryUnusualRecord.getId());
                    log.setOldUnusualType(itoryUnusualRecord.getUnusualType());
                    log.setNewUnusualType("0");
                    //日志登记原因，辅导员备注  院系非正常登记原因  辅导员备注
                    log.setRemark(itoryUnusualRecord.getRemark());
                    if (StringUtil.isNotBlank(mStuLeaveInfoVO.getTypeName())){
                        // The dictionary is inverted from value to key so that the leave type name
                        // maps to its code. toMap throws if two entries share a value, and an
                        // unmatched name leaves the code null.
                        List<DictBiz> unkqDictBizs = DictBizCache.getList("unkq_leave_type");
                        Map<String,String> map = unkqDictBizs.stream().collect(Collectors.toMap(DictBiz::getDictValue, DictBiz::getDictKey));
                        log.setUnkqcode(map.get(mStuLeaveInfoVO.getTypeName()));
                    }
                    //非正常情况登记
                    if (SecureUtil.getUser().getRoleName().contains("dept_manager")){
                        itoryUnusualRecord.setDeptEdit("1");
                        log.setEditRola("dept_manager");
                    } else if (SecureUtil.getUser().getRoleName().contains("headmaster") || SecureUtil.getUser().getRoleName().contains("tutor")) {
                        itoryUnusualRecord.setTutorEdit("1");
                        log.setEditRola("tutor");
                    } else{
                        if (resRoleCount > 0){
                            log.setEditRola("buliding_manager");
                            itoryUnusualRecord.setResEdit("1");
                        }
                    }
                    itoryUnusualRecord.setUnusualType("0");  //未回寝记录处理为正常
                    itoryUnusualRecord.setRemark(itoryUnusualRecord.getRemark()); //日志登记原因
                    // Each record is saved before its log entry, one pair per record.
                    itoryUnusualRecordService.saveOrUpdate(itoryUnusualRecord);
                    unusualRecordLogService.saveOrUpdate(log);
                }
            }
        }
        return R.success("操作成功");
    }

}
