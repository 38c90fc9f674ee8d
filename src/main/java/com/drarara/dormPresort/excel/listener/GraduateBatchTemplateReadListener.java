/*
 * Validates each row of a graduate batch Excel import and passes the success list to
 * IGraduateBatchService for saving. afterInit, called from the constructor, loads the tenant's map
 * from student number to student once. verifyHandler then checks every row against that map before
 * looking up its batch by name. A row's batch is only checked after its student number passes, and
 * each id is set on the row as its check succeeds.
 */
package com.drarara.dormPresort.excel.listener;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.entity.StudentCache;
import com.drarara.basedata.excel.listener.ExcelTemplateReadListenerV1;
import com.drarara.dormPresort.entity.GraduateBatch;
import com.drarara.dormPresort.excel.template.GraduateBatchTemplate;
import com.drarara.dormPresort.service.IGraduateBatchService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.secure.BladeUser;

public class GraduateBatchTemplateReadListener extends ExcelTemplateReadListenerV1<GraduateBatchTemplate> {
    private static final Logger log = LoggerFactory.getLogger(GraduateBatchTemplateReadListener.class);

    IGraduateBatchService graduateBatchService;
    /**
     * 所有的学生学号-StudentCache
     */
    private Map<String, StudentCache> stuMap = new HashMap<>();

    /**
     * afterInit is called last because it reads user, set by super, and may replace stuMap, whose
     * field initializer has already run.
     */
    public GraduateBatchTemplateReadListener(BladeUser user, IGraduateBatchService graduateBatchService){
        super(user);
        this.graduateBatchService=graduateBatchService;

        //调用自定义的初始化函数，继承此类的子类复写此方法，完成初始化加载
        afterInit();
    }


    @Override
    public String getRedisKeyPrefix() {
        return "dorm:presort:graduateBatch:student:"+user.getUserId();
    }

    /**
     * 自定义初始化函数模板方法
     */
    @Override
    public void afterInit() {
        Map<String, StudentCache> studentMap = BaseCache.getStudentMapNoToStudent(user.getTenantId());
        // On an empty map stuMap keeps its initial empty map, so every row later fails the
        // student-number check.
        if (studentMap.isEmpty()) {
            log.info("未获取到学生信息");
        } else {
            this.stuMap = studentMap;
        }
    }

    @Override
    public void importEnd() {

    }

    @Override
    public boolean saveDataBase(List<GraduateBatchTemplate> successList, BladeUser user) {
        return graduateBatchService.importExcel(successList, user);
    }

    @Override
    public boolean verifyHandler(GraduateBatchTemplate entity) {
        boolean isSuccess = true;
        if (StrUtil.isBlank(entity.getStudentNo())){
            setErrorMessage(entity, "[学号]不能为空");
            isSuccess = false;
        }else {
            // The number is matched exactly as entered, without trimming.
            if (!stuMap.containsKey(entity.getStudentNo())) {
                setErrorMessage(entity, "[学号]:验证不通过;");
                isSuccess = false;
            }
        }
        if (isSuccess){
            // get cannot return null here, because isSuccess still being true means containsKey
            // succeeded just above.
            entity.setStudentId(stuMap.get(entity.getStudentNo()).getId());
        }
        if(isSuccess){
            if (StrUtil.isBlank(entity.getBatchName())){
                setErrorMessage(entity, "[预分方案名称]不能为空");
                isSuccess = false;
            }else {
                // Batch names are matched exactly; if several batches share a name, the first in
                // the returned list is used.
                List<GraduateBatch> graduateBatchList = graduateBatchService.list(Wrappers.<GraduateBatch>lambdaQuery().eq(GraduateBatch::getBatchName, entity.getBatchName()));
                if(graduateBatchList==null || graduateBatchList.size()==0){
                    setErrorMessage(entity, "[预分方案名称]验证不通过;");
                    isSuccess = false;
                }else{
                    entity.setBatchId(graduateBatchList.get(0).getId());
                }
            }
        }

        return isSuccess;
    }
}
