/*
 * Validates rows of a graduate checkout spreadsheet one student at a time, and fills accepted rows
 * with the student id, bed id and status value. verifyHandler queries the checkout service for the
 * student by number, then looks up existing checkout and bed records for that student, recording
 * each failure as a message on the row. stuUseSet keeps state across calls, so a student number
 * that appears twice in one import is rejected the second time. afterInit, called from the
 * constructor, loads the status dictionary before any row is checked. saveDataBase passes accepted
 * rows to importRoomExcel.
 */
package com.drarara.dormStay.excel.listener;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.entity.Student;
import com.drarara.basedata.entity.StudentCache;
import com.drarara.basedata.excel.listener.ExcelTemplateReadListenerV1;
import com.drarara.dormStay.entity.GraduateCheckout;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.excel.template.GraduateCheckoutTemplate;
import com.drarara.dormStay.service.IGraduateCheckoutService;
import com.drarara.dormStay.service.IStudentbedService;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springblade.core.secure.BladeUser;
import org.springblade.system.cache.DictBizCache;

public class GraduateCheckoutTemplateReadListener extends ExcelTemplateReadListenerV1<GraduateCheckoutTemplate> {
    private IGraduateCheckoutService graduateCheckoutService;
    private IStudentbedService studentbedService;

    Map<String, StudentCache> studentMapNoToStudent;
    private Map<String,String> statusMap;


    /**
     * Holds the student numbers of accepted rows; a number is added only when its row passes, so a
     * failed row does not block a later row with the same number.
     */
    private Set<String> stuUseSet=new HashSet<>();


    public GraduateCheckoutTemplateReadListener(BladeUser user, IGraduateCheckoutService graduateCheckoutService, IStudentbedService studentbedService) {
        super(user);
        this.graduateCheckoutService = graduateCheckoutService;
        this.studentbedService = studentbedService;

        afterInit();

    }

    @Override
    public String getRedisKeyPrefix() {
        return "basedata:gradutecheckout:" + user.getUserId();
    }

    @Override
    public void afterInit() {
        this.studentMapNoToStudent= BaseCache.getStudentMapNoToStudent(user.getTenantId());
        this.statusMap= DictBizCache.getValueKeyMap("checkout_status");
    }

    @Override
    public void importEnd() {

    }


    @Override
    public boolean saveDataBase(List<GraduateCheckoutTemplate> successList, BladeUser user) {
        return this.graduateCheckoutService.importRoomExcel(successList,user);
    }

    @Override
    public boolean verifyHandler(GraduateCheckoutTemplate entity) {
        boolean isSuccess = true;
        Long stuId=null;
        Long bedId=null;
        if (StrUtil.isBlank(entity.getStudentNo())) {
            setErrorMessage(entity, "[学号]不能为空");
            isSuccess = false;
        } else {
            if (stuUseSet.contains(entity.getStudentNo())) {
                setErrorMessage(entity, "【无效数据】:导入模板内学号信息重复");
                isSuccess = false;
            }
        }
        if (StrUtil.isBlank(entity.getStudentName())) {
            setErrorMessage(entity, "[姓名]不能为空;");
            isSuccess = false;
        }
        // The database lookups need both number and name; with either blank, stuId and bedId stay
        // null.
        if (StrUtil.isNotBlank(entity.getStudentNo())&&StrUtil.isNotBlank(entity.getStudentName())) {
            Student stu = this.graduateCheckoutService.queryStudentByStudentNo(entity.getStudentNo());
            if (stu==null) {
                setErrorMessage(entity, "[学号]填写错误;");
                isSuccess = false;
            } else if(!StrUtil.equals(stu.getStudentName(), entity.getStudentName())){
                setErrorMessage(entity, "[学号][姓名]不匹配;");
                isSuccess = false;
            }else {
                stuId=stu.getId();
                // The existing-checkout check and the bed check both run, so a student with a
                // prior checkout and no bed gets both messages.
                GraduateCheckout checkOut = this.graduateCheckoutService.getOne(Wrappers.<GraduateCheckout>lambdaQuery().eq(GraduateCheckout::getStudentId, stuId));
                if (checkOut!=null) {
                    setErrorMessage(entity, "[学号]学生已有毕业退宿信息,不需要重复导入;");
                    isSuccess = false;
                }
                Studentbed stuBed = this.studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, stuId));
                if (stuBed==null) {
                    setErrorMessage(entity, "[学号]学生无住宿信息,不需要退宿;");
                    isSuccess = false;
                } else {
                    bedId=stuBed.getBedId();
                }

            }
        }
        if (StrUtil.isBlank(entity.getCheckoutStatus())) {
            setErrorMessage(entity, "[退宿状态]不能为空;");
            isSuccess = false;
        } else {
            // Status text must be a key of statusMap; its replacement by the mapped value waits
            // for the success block below.
            if (!statusMap.containsKey(entity.getCheckoutStatus())) {
                setErrorMessage(entity, "[退宿状态]退宿状态错误");
                isSuccess = false;
            }
        }
        // All row updates happen only here, so a rejected row keeps its original status text and
        // no ids.
        if (isSuccess) {
            stuUseSet.add(entity.getStudentNo());
            entity.setCheckoutStatus(statusMap.get(entity.getCheckoutStatus()));
            entity.setStudentId(stuId);
            entity.setBedId(bedId);
        }
        return isSuccess;
    }
}
