/*
 * Validates each row of a student-bed assignment import against lookup sets prepared by the
 * caller, then sends the accepted rows to the bed service's importExcel in one call. The sets hold
 * composite string keys built by plain concatenation: student number with name, student number
 * with sex, campus with room, campus with room and sex, and the full bed name. stuUseSet and
 * bedUseSet start empty and record each accepted row, so a later row in the same sheet that reuses
 * a student or a bed is rejected. Accepted rows receive studentId and bedId from the two id maps.
 */
package com.drarara.custom.excel.listener;

import cn.hutool.core.util.StrUtil;

import com.drarara.basedata.excel.listener.ExcelTemplateReadListenerV1;
import com.drarara.custom.excel.template.JshyStudentbedTemplate;
import com.drarara.custom.service.IJshyStudentBedService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springblade.core.secure.BladeUser;

public class JshyStudentbedTemplateReadListener extends ExcelTemplateReadListenerV1<JshyStudentbedTemplate>{
    private IJshyStudentBedService jshyStudentbedService;


    // 学号集合
    private Set<String> stuSet = new HashSet<>();
    // 姓名与学号
    private Set<String> stuNameSet = new HashSet<>();
    //  性别与学号
    private Set<String> stuSexSet = new HashSet<>();
    // 校区信息
    private Set<String> campusSet = new HashSet<>();
    // 房间信息
    private Set<String> roomsSet = new HashSet<>();
    // 性别与房间
    private Set<String> roomSexSet = new HashSet<>();
    // 床位信息
    private Set<String> bedNameSet = new HashSet<>();


    // 导入模板内使用信息
    private Set<String> bedUseSet = new HashSet<>();
    /**
     * Keyed by student number plus sex rather than by the number alone, matching the key form of
     * stuSexSet.
     */
    private Set<String> stuUseSet = new HashSet<>();

    /**
     * bedMap resolves a full bed key to its id, while stuMap resolves a bare student number to its
     * id.
     */
    private Map<String, Long> bedMap = new HashMap<>();
    private Map<String, Long> stuMap = new HashMap<>();


    /**
     * Every lookup comes from the caller and replaces the empty default; afterInit runs only after
     * all fields are assigned.
     */
    public JshyStudentbedTemplateReadListener(BladeUser user, IJshyStudentBedService jshyStudentbedService,
                                              Set<String> stuSet, Set<String> stuNameSet, Set<String> stuSexSet,
                                              Set<String> campusSet, Set<String> roomsSet,
                                              Set<String> roomSexSet, Set<String> bedNameSet,
                                              Map<String, Long> bedMap, Map<String, Long> stuMap
                                              ){
        super(user);
        this.jshyStudentbedService = jshyStudentbedService;
        this.stuSet = stuSet;
        this.stuNameSet = stuNameSet;
        this.stuSexSet = stuSexSet;

        this.campusSet = campusSet;
        this.roomsSet = roomsSet;
        this.roomSexSet = roomSexSet;
        this.bedNameSet = bedNameSet;

        this.bedMap = bedMap;
        this.stuMap = stuMap;


        afterInit();
    }

    @Override
    public String getRedisKeyPrefix(){
        // The prefix includes the user id, so imports by different users get separate keys.
        return "basedata:studentbed:" + user.getUserId();
    }
    @Override
    public void afterInit(){

    }
    @Override
    public void importEnd(){

    }
    @Override
    public boolean saveDataBase(List<JshyStudentbedTemplate> successList,BladeUser user){
        return jshyStudentbedService.importExcel(successList,user);
    }
    @Override
    public boolean verifyHandler(JshyStudentbedTemplate entity){
        // All checks run whatever earlier ones returned, so a row can carry several messages; once
        // false, isSuccess never becomes true again.
        boolean isSuccess = true;

        // 验证是否有学生
        if (StrUtil.isBlank(entity.getStudentNo())) {
            this.setErrorMessage(entity, "[学号]不能为空");
            isSuccess = false;
        } else if (!this.stuSet.contains(entity.getStudentNo())) {
            this.setErrorMessage(entity, "【无效数据】:学生学号错误或该学生已有住宿信息");
            isSuccess = false;
        }

        // 验证学生信息
        if(StrUtil.isBlank(entity.getStudentName())){
            this.setErrorMessage(entity,"[姓名]不能为空");
            isSuccess = false;
        } else if (!this.stuNameSet.contains(entity.getStudentNo() + entity.getStudentName())){
            this.setErrorMessage(entity,"【无效数据】:学生姓名与学号不符或该学生已有住宿信息");
            isSuccess = false;
        }

        // 验证性别信息
        if(StrUtil.isBlank(entity.getStudentSex())){
            this.setErrorMessage(entity,"[性别]不能为空");
            isSuccess = false;
        }else if (!this.stuSexSet.contains(entity.getStudentNo() + entity.getStudentSex())){
            this.setErrorMessage(entity,"【无效数据】:学生性别与入住房间性别不符或该学生已有住宿信息");
            isSuccess = false;
        }


        // 验证校区
        if (StrUtil.isBlank(entity.getCampusName())) {
            this.setErrorMessage(entity, "[校区]不能为空");
            isSuccess = false;
        } else if (!campusSet.contains(entity.getCampusName())) {
            this.setErrorMessage(entity, "【无效数据】:校区信息错误或该校区下无可入住床位");
            isSuccess = false;
        }

        // 验证房间名称
        if (StrUtil.isBlank(entity.getRoomName())) {
            this.setErrorMessage(entity, "[房间]不能为空");
            isSuccess = false;
        } else {
            // 验证房间信息
            if (!roomsSet.contains(entity.getCampusName() + entity.getRoomName())) {
                this.setErrorMessage(entity, "【无效数据】:房间信息错误或该房间下无可入住床位");
                isSuccess = false;
            }
            if (!roomSexSet.contains(entity.getCampusName() + entity.getRoomName() + entity.getStudentSex())) {
                    this.setErrorMessage(entity, "【无效数据】:房间可入住性别和学生性别不符");
                    isSuccess = false;
            }
        }



        // 验证床位名称
        if (StrUtil.isBlank(entity.getBedName())) {
            this.setErrorMessage(entity, "[床位]不能为空");
            isSuccess = false;
        } else if (!bedNameSet.contains(entity.getCampusName() + entity.getRoomName() + "_" + entity.getBedName() + "号床")) {
            this.setErrorMessage(entity, "【无效数据】:床位信息错误或该床位已有住宿信息");
            isSuccess = false;
        }

        // 验证学号信息
        if (stuUseSet.contains(entity.getStudentNo() + entity.getStudentSex())) {
            this.setErrorMessage(entity, "【无效数据】:导入模板内学生信息重复");
            isSuccess = false;
        }

        // 验证床位信息
        String bedName = "";
        String bedFullName = "";
        // This block needs all four fields. A passing row has all four non-blank, so the bedName
        // recorded below is never the empty default.
        if (StrUtil.isNotBlank(entity.getCampusName()) && StrUtil.isNotBlank(entity.getRoomName())
            && StrUtil.isNotBlank(entity.getBedName()) && StrUtil.isNotBlank(entity.getStudentSex())) {
            // The bed key used for duplicate detection is the full bed name without the student's
            // sex. bedFullName, also without sex, is the key used for looking up bedMap.
            bedName = entity.getCampusName() + entity.getRoomName() + "_" + entity.getBedName() + "号床";
            bedFullName = entity.getCampusName() + entity.getRoomName()
                + "_" + entity.getBedName() + "号床";


            // 验证学生信息
            if (stuUseSet.contains(entity.getStudentNo() + entity.getStudentSex())) {
                this.setErrorMessage(entity, "【无效数据】:导入模板内学生信息重复");
                isSuccess = false;
            }
            if (bedUseSet.contains(bedName)) {
                this.setErrorMessage(entity, "【无效数据】:导入模板内住宿床位信息重复");
                isSuccess = false;
            }
        }

        // Only passing rows are recorded, so a rejected row does not block a later corrected row
        // with the same student or bed.
        if (isSuccess) {
            // 缓存床位使用信息
            bedUseSet.add(bedName);
            // 缓存学生使用信息
            stuUseSet.add(entity.getStudentNo() + entity.getStudentSex());


            // 获取床位ID和学生ID后做存储
            Long stuId = stuMap.get(entity.getStudentNo());
            // A missing id leaves the row's field as it was instead of setting it to null.
            if (stuId != null) {
                entity.setStudentId(stuId);
            }

            Long bedId = bedMap.get(bedFullName);
            if (bedId != null) {
                entity.setBedId(bedId);
            }
        }

        return isSuccess;
    }
}
