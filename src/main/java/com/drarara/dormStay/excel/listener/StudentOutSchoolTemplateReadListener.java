/*
 * Checks each row of an off-campus stay import and passes the accepted rows to the service's
 * saveImport. The constructor calls afterInit, which loads the tenant's student-number-to-id map
 * and two dictionary maps; verifyHandler reads all three, so afterInit must finish before any row
 * is checked. Each row turns its student number and batch name into ids, replaces the reason and
 * relationship text with dictionary values, and parses both dates. It gathers every error for the
 * row before returning.
 */
package com.drarara.dormStay.excel.listener;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.excel.listener.ExcelTemplateReadListenerV1;
import com.drarara.dormStay.excel.template.StudentOutSchoolTemplate;
import com.drarara.dormStay.service.IStudentOutSchoolService;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.springblade.core.secure.BladeUser;
import org.springblade.system.cache.DictBizCache;
import org.springblade.system.cache.DictCache;

/**
 * @BelongsPackage: com.drarara.dormStay.excel.listener
 * @Description: 学生校外住宿登记表导入Excel结果监听器
 */
public class StudentOutSchoolTemplateReadListener  extends ExcelTemplateReadListenerV1<StudentOutSchoolTemplate> {

    private final IStudentOutSchoolService studentOutSchoolService;

    /**
     * Student number to student id, loaded for the current user's tenant.
     */
    private Map<String, Long> studentNoIdMap;

    /**
     * Every row's student number is added here, whether or not the row passes.
     */
    private final Set<String> studentNoSet;

    /**
     * Keyed by the relationship text as written in the sheet; the value is what gets stored on the
     * row.
     */
    private Map<String, String> relationshipMap;

    /**
     * Keyed by the reason text as written in the sheet; the value replaces that text on the row.
     */
    private Map<String, String> nobedReasonMap;

    public StudentOutSchoolTemplateReadListener(BladeUser user, IStudentOutSchoolService studentOutSchoolService) {
        super(user);
        this.studentOutSchoolService = studentOutSchoolService;
        this.studentNoSet = new HashSet<>();
        this.afterInit();
    }
    @Override
    public String getRedisKeyPrefix() {
        // The prefix is fixed, so it is the same for every user.
        return "studentOutSchool:import";
    }

    @Override
    public void afterInit() {
        studentNoIdMap = BaseCache.getAllStudentNoAndId(this.user.getTenantId());
        relationshipMap = DictCache.getValueKeyMap("family_relationship");
        //走读原因
        nobedReasonMap=DictBizCache.getValueKeyMap("nobed_reason");
    }

    @Override
    public void importEnd() {

    }

    @Override
    public boolean saveDataBase(List<StudentOutSchoolTemplate> successList, BladeUser user) {
        return studentOutSchoolService.saveImport(successList,user);
    }

    @Override
    public boolean verifyHandler(StudentOutSchoolTemplate entity) {
        boolean result = true;
        if (StrUtil.isBlank(entity.getStudentNo())) {
            result = false;
            super.setErrorMessage(entity, "学号 不能为空");
        }

        if (StrUtil.isBlank(entity.getBatchName())) {
            result = false;
            super.setErrorMessage(entity, "[走读批次] 不能为空");
        } else {
            // judgeBatch is used as a count of batches with this name: 1 sets the batch id, more
            // than 1 means the name is ambiguous, and 0 means no batch has that name.
            Integer batchCount=studentOutSchoolService.judgeBatch(entity.getBatchName());
            if(batchCount==1){
                studentOutSchoolService.getBatchId(entity.getBatchName()).getId();
                entity.setBatchId(studentOutSchoolService.getBatchId(entity.getBatchName()).getId());
            }else if(batchCount>1){
                super.setErrorMessage(entity, "[走读批次] 走读批次名称存在多条数据，请确保导入批次名称唯一");
                result = false;
            }else{
                super.setErrorMessage(entity, "[走读批次] 走读批次不存在");
                result = false;
            }
        }
        if (StrUtil.isBlank(entity.getStartTimeStr())) {
            result = false;
            super.setErrorMessage(entity, "开始时间 不能为空");
        }

        if (StrUtil.isBlank(entity.getEndTimeStr())) {
            result = false;
            super.setErrorMessage(entity, "结束时间 不能为空");
        }

        if (StrUtil.isBlank(entity.getEmergencyContact())) {
            result = false;
            super.setErrorMessage(entity, "紧急联系人 不能为空");
        }

        if (StrUtil.isBlank(entity.getEmergencyPhone())) {
            result = false;
            super.setErrorMessage(entity, "紧急联系人电话 不能为空");
        }

        if (StrUtil.isBlank(entity.getReason())) {
            setErrorMessage(entity, "[走读原因]不能为空");
            result = false;
        } else if (!nobedReasonMap.containsKey(entity.getReason())) {
            setErrorMessage(entity, "[走读原因]走读原因错误");
            result = false;
        } else {
            entity.setReason(nobedReasonMap.get(entity.getReason()));
        }

        // The relationship is optional; a blank value is left unchecked and unchanged.
        if (StrUtil.isNotBlank(entity.getOutSchoolRelationship())) {
            if (!relationshipMap.containsKey(entity.getOutSchoolRelationship())) {
                setErrorMessage(entity, "[与本人关系]与本人关系错误");
                result = false;
            } else {
                entity.setOutSchoolRelationship(relationshipMap.get(entity.getOutSchoolRelationship()));
            }
        }
        // This lookup runs even after a blank student number was already reported.
        Long studentId = studentNoIdMap.get(entity.getStudentNo());
        if (Objects.isNull(studentId)) {
            result = false;
            super.setErrorMessage(entity, "学号 错误，请验证");
        } else {
            entity.setStudentId(studentId);
        }

        // A date string that fails to parse throws, and the catch records one date-format error
        // for both dates.
        try {
            LocalDateTime startTime = str2LocalDateTime(entity.getStartTimeStr());
            LocalDateTime endTime = str2LocalDateTime(entity.getEndTimeStr());
            // isAfter is strict, so a start equal to the end passes.
            if (startTime.isAfter(endTime)) {
                result = false;
                super.setErrorMessage(entity, "开始时间不是大于结束时间");
            }
            // Both times are set even when the order check has just failed.
            entity.setStartTime(startTime);
            entity.setEndTime(endTime);
        } catch (Exception e) {
            result = false;
            super.setErrorMessage(entity, "日期格式错误");
        }
        studentNoSet.add(entity.getStudentNo());
        return result;
    }

    private LocalDateTime str2LocalDateTime(String dateStr) {
        // Only the date part is read, so the result is midnight of that day in the system default
        // zone.
        return DateUtil.parse(dateStr, "yyyy/MM/dd").toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime();
    }

}
