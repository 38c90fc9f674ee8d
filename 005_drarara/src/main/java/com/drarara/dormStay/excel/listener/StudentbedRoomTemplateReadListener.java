/*
 * Checks each row of a student bed-assignment import against lookup sets and id maps that the
 * caller builds and passes in, then passes the accepted rows to the bed service for saving. Each
 * lookup key is plain string concatenation: a student number plus sex, a room name plus sex, or
 * room plus bed number plus the 号床 suffix (room A101, bed 3 gives A1013号床). verifyHandler runs
 * once per row and gathers every error instead of stopping at the first. It also fills two sets of
 * its own that catch repeated students and beds within the same file.
 */
package com.drarara.dormStay.excel.listener;

import cn.hutool.core.util.StrUtil;

import com.drarara.basedata.excel.listener.ExcelTemplateReadListenerV1;
import com.drarara.dormStay.excel.template.StudentbedRoomTemplate;
import com.drarara.dormStay.service.IStudentbedService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springblade.core.secure.BladeUser;

/**
 * @BelongsPackage: com.drarara.dormStay.excel.listener
 * @Description: 学生住宿登记表导入Excel结果监听器
 */
public class StudentbedRoomTemplateReadListener  extends ExcelTemplateReadListenerV1<StudentbedRoomTemplate> {

    /**
     * Receives the accepted rows through importRoomExcel.
     */
    private IStudentbedService studentbedService;

    private Set<String> stuSet=new HashSet<>();
    private Set<String> stuSexSet=new HashSet<>();
    private Set<String> roomsSet=new HashSet<>();
    private Set<String> roomSexSet=new HashSet<>();
    private Set<String> bedNameSet=new HashSet<>();
    /**
     * Room+bed keys of rows accepted so far in this file.
     */
    private Set<String> bedUseSet=new HashSet<>();
    /**
     * Student number+sex keys of rows accepted so far in this file.
     */
    private Set<String> stuUseSet=new HashSet<>();
    /**
     * Keyed by the same room+bed+号床 string that bedNameSet uses.
     */
    private Map<String,Long> bedMap=new HashMap<>();
    private Map<String,Long> stuMap=new HashMap<>();

    public StudentbedRoomTemplateReadListener(BladeUser user, IStudentbedService studentbedService,Set<String> stuSet,Set<String> stuSexSet,Set<String> roomsSet,Set<String> roomSexSet,Set<String> bedNameSet,Map<String,Long> bedMap,Map<String,Long>stuMap) {
        super(user);
        this.studentbedService = studentbedService;
        this.stuSet = stuSet;
        this.stuSexSet = stuSexSet;
        this.roomsSet = roomsSet;
        this.roomSexSet = roomSexSet;
        this.bedNameSet = bedNameSet;
        this.bedMap = bedMap;
        this.stuMap = stuMap;
        // afterInit does nothing here, so the constructor arguments are the only lookup data.
        this.afterInit();
    }

    @Override
    public String getRedisKeyPrefix() {
        // The user id is part of the key, so each user's import gets its own key.
        return "basedata:studentroombed:"+user.getUserId();
    }

    @Override
    public void afterInit() {

    }

    @Override
    public void importEnd() {

    }

    @Override
    public boolean saveDataBase(List<StudentbedRoomTemplate> successList, BladeUser user) {
        return studentbedService.importRoomExcel(successList,user);
    }

    @Override
    public boolean verifyHandler(StudentbedRoomTemplate entity) {
        boolean isSuccess = true;
        if (StrUtil.isBlank(entity.getStudentNo())) {
            setErrorMessage(entity, "[学号]不能为空");
            isSuccess = false;
        } else if (!stuSet.contains(entity.getStudentNo())) {
            setErrorMessage(entity, "【无效数据】:学生学号错误或该学生已有住宿信息");
            isSuccess = false;
        }
        if (StrUtil.isBlank(entity.getStudentSex())) {
            setErrorMessage(entity, "[性别]不能为空");
            isSuccess = false;
        } else if (!stuSexSet.contains(entity.getStudentNo()+entity.getStudentSex())) {
            setErrorMessage(entity, "【无效数据】:学生性别与入住房间性别不符或该学生已有住宿信息");
            isSuccess = false;
        }
        if (StrUtil.isBlank(entity.getRoomName())) {
            setErrorMessage(entity, "[房间]不能为空");
            isSuccess = false;
        } else {
            if (!roomsSet.contains(entity.getRoomName())) {
                setErrorMessage(entity, "【无效数据】:房间信息错误或该房间下无可入住床位");
                isSuccess = false;
            }
            // This check runs even when the sex is blank, so such a row can also collect this
            // error.
            if (!roomSexSet.contains(entity.getRoomName()+entity.getStudentSex())) {
                setErrorMessage(entity, "【无效数据】:房间可入住性别和学生性别不符");
                isSuccess = false;
            }
        }
        if (StrUtil.isBlank(entity.getBedName())) {
            setErrorMessage(entity, "[床位]不能为空");
            isSuccess = false;
        } else if (!bedNameSet.contains(entity.getRoomName()+entity.getBedName()+"号床")){
                setErrorMessage(entity, "【无效数据】:床位信息错误或该床位已有住宿信息");
                isSuccess = false;
            }
        // Repeats are counted by student number and sex together, not by student number alone.
        if(stuUseSet.contains(entity.getStudentNo()+entity.getStudentSex())){
            setErrorMessage(entity, "【无效数据】:导入模板内学生信息重复");
            isSuccess = false;
        }
        String bedName="";
        String bedFullName="";
        // The in-file bed key leaves out the sex, and it is built only when room, bed and sex
        // are all present. Otherwise bedName stays empty.
        if(StrUtil.isNotBlank(entity.getRoomName())&&StrUtil.isNotBlank(entity.getBedName())&&StrUtil.isNotBlank(entity.getStudentSex())){
            bedName=entity.getRoomName()+entity.getBedName()+"号床";
            bedFullName=entity.getRoomName()+entity.getBedName()+"号床";
            if(bedUseSet.contains(bedName)){
                setErrorMessage(entity, "【无效数据】:导入模板内住宿床位信息重复");
                isSuccess = false;
            }
        }
        // Only accepted rows reserve their bed and student keys, so a rejected first row does not
        // block a later row with the same values.
        if (isSuccess) {
            bedUseSet.add(bedName);
            stuUseSet.add(entity.getStudentNo()+entity.getStudentSex());
            // Each id is set only when the map has it; otherwise the field is left as it was.
            Long stuId=stuMap.get(entity.getStudentNo());
            if(stuId!=null){
                entity.setStudentId(stuId);
            }
            Long bedId=bedMap.get(bedFullName);
            if(bedId!=null){
                entity.setBedId(bedId);
            }
        }
        return isSuccess;
    }
}
