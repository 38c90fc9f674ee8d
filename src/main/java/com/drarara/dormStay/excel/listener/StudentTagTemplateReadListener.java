/*
 * Validates each row of a student tag import by looking up the student number in the tenant's
 * student cache and the tag name in a name-to-id map from the caller. Rows that pass get both ids
 * set and are handed by saveDataBase to IStudentTagService.importExcel. The student cache map is
 * fetched once, when the constructor calls afterInit, and reused for every row.
 */
package com.drarara.dormStay.excel.listener;

import cn.hutool.core.util.StrUtil;

import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.entity.StudentCache;
import com.drarara.basedata.excel.listener.ExcelTemplateReadListenerV1;
import com.drarara.dormStay.excel.template.StuTagTemplate;
import com.drarara.dormStay.service.IStudentTagService;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springblade.core.secure.BladeUser;

/**
 * 人员标签导入 监听器
 *
 */
public class StudentTagTemplateReadListener extends ExcelTemplateReadListenerV1<StuTagTemplate> {
    private IStudentTagService studentTagService;

    /**
     * Tag name to tag id; a name has to match a key exactly to be accepted.
     */
    private Map<String, Long> map;
    Map<String, StudentCache> studentMapNoToStudent;
    private Set<String> reasonSet = new HashSet<>();

    public StudentTagTemplateReadListener(BladeUser user, IStudentTagService studentTagService, Map<String, Long> map) {
        super(user);
        this.studentTagService = studentTagService;
        this.map = map;
        afterInit();
    }

    @Override
    public String getRedisKeyPrefix() {
        // The user id in the prefix gives each importing user a separate key space.
        return "dorm:stuTag:" + this.user.getUserId();
    }


    @Override
    public void afterInit() {
        // Keyed by student number, for the importing user's tenant.
        studentMapNoToStudent = BaseCache.getStudentMapNoToStudent(user.getTenantId());

    }

    @Override
    public void importEnd() {


    }

    @Override
    public boolean saveDataBase(List<StuTagTemplate> list, BladeUser user) {
        return studentTagService.importExcel(list, user);
    }

    @Override
    public boolean verifyHandler(StuTagTemplate entity) {
        // Both the student check and the tag check run, so a row can collect an error from each.
        boolean isSuccess = true;
        Long stuId = null;
        Long tagId = null;
        // 校验学号是否填写与存在
        if (StrUtil.isBlank(entity.getStudentNo())) {
            this.setErrorMessage(entity, "[学号]不能为空;");
            isSuccess = false;
        }
        if (StrUtil.isNotBlank(entity.getStudentNo())) {
            StudentCache studentCache = studentMapNoToStudent.get(entity.getStudentNo());
            if (!studentMapNoToStudent.containsKey(entity.getStudentNo())) {
                this.setErrorMessage(entity, "[学号]填写错误;");
                isSuccess = false;
            } else {
                stuId = studentCache.getId();
            }


        }
        //校验人员标签名称是否填写且存在
        if (StrUtil.isBlank(entity.getTagName())) {
            this.setErrorMessage(entity, "[人员标签]不能为空;");
            isSuccess = false;
        } else {
            tagId = map.get(entity.getTagName());
            if (tagId == null) {
                this.setErrorMessage(entity, "[人员标签]填写错误;");
                isSuccess = false;
            }
        }

        // Ids are written only when both lookups succeeded, so a failed row carries neither.
        if (isSuccess) {
            entity.setStudentId(stuId);
            entity.setTagId(tagId);
        }

        return isSuccess;
    }
}
