/*
 * Validates each row of a student-bed import sheet and passes the rows that pass to
 * IStudentbedService for saving. The caller builds the lookup sets and maps before construction.
 * Each set holds valid locations as plain concatenations of names, so verifyHandler checks a row
 * by rebuilding the same string and testing membership. verifyHandler also calls the student and
 * bed services for each row and picks a free bed when the bed cell is empty. It records used
 * students and beds in this listener's own sets, so duplicates are caught only against earlier
 * rows read by the same instance. Users who are not admins are limited to the buildings that
 * afterInit loads once.
 */
package com.drarara.dormStay.excel.listener;

import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.StrUtil;

import com.drarara.basedata.entity.Student;
import com.drarara.basedata.excel.listener.ExcelTemplateReadListenerV1;
import com.drarara.basedata.feign.IStudentClient;
import com.drarara.basedata.vo.ImportStuBedVO;
import com.drarara.dormDaily.entity.UserBuilding;
import com.drarara.dormDaily.feign.IUserBuildingClient;
import com.drarara.dormStay.excel.template.StudentbedTemplate;
import com.drarara.dormStay.service.IStudentbedService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.CollectionUtil;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.StringUtil;

public class StudentbedTemplateReadListener extends ExcelTemplateReadListenerV1<StudentbedTemplate> {
    private IStudentbedService studentbedService;
    private IStudentClient studentClient;
    private IUserBuildingClient iUserBuildingClient;
    /* 学生学号 */
    private Set<String> stuSet = new HashSet<>();
    /* 学生学号+性别 */
    private Set<String> stuSexSet = new HashSet<>();
    /* 校区名 */
    private Set<String> campusSet = new HashSet<>();
    /* 校区园区 */
    private Set<String> parkSet = new HashSet<>();
    /* 校区园区楼栋*/
    private Set<String> buildingSet = new HashSet<>();
    /* 校区园区楼栋单元*/
    private Set<String> unitSet = new HashSet<>();
    /* 楼栋+楼层*/
    private Set<String> floorSet = new HashSet<>();
    /* 楼栋+房间*/
    private Set<String> roomsSet = new HashSet<>();
    /* 楼栋+房间+性别*/
    private Set<String> roomSexSet = new HashSet<>();
    /* 楼栋分配床位用*/
    private Set<String> bedNameSet = new HashSet<>();
    /* 床位信息*/
    private Set<String> bedUseSet = new HashSet<>();
    /* 分宿学生*/
    private Set<String> stuUseSet = new HashSet<>();
    /* 床位全称与床位id的对应 */
    private Map<String,Long> bedMap = new HashMap<>();
    /* 学生学号与学生id的对应*/
    private Map<String,Long> stuMap = new HashMap<>();
    /**
     * Bed ids already handed out during this import, by random assignment or by a named bed, so
     * two rows do not get the same bed.
     */
    private Set<Long> bedtempSet = new HashSet<>();

    /**
     * Ids of the buildings the current user manages, filled by afterInit. It stays empty when the
     * building client returns no data, and then every non-admin row whose building resolves fails
     * the scope check.
     */
    private Set<Long> buildSet = new HashSet<>();
    /**
     * Read from the security context when the instance is created. Field initializers run after
     * super(user) and before the constructor body, so this is set by the time afterInit asserts
     * it.
     */
    BladeUser currentUser = SecureUtil.getUser();


    /**
     * Stores the caller's prebuilt sets and maps in place of the empty defaults, then loads the
     * managed buildings. The tracking sets bedUseSet, stuUseSet and bedtempSet start empty, so
     * duplicate checks cover only the rows this instance reads.
     */
    public StudentbedTemplateReadListener(BladeUser user, IStudentbedService studentbedService,
                                          Set<String> stuSet,Set<String> stuSexSet,Set<String> campusSet,Set<String> parkSet,
                                          Set<String> buildingSet,Set<String> unitSet, Set<String> floorSet, Set<String> roomsSet,Set<String> roomSexSet,
                                          Set<String> bedNameSet,Map<String,Long> bedMap,Map<String,Long> stuMap,IStudentClient studentClient,IUserBuildingClient iUserBuildingClient) {
        super(user);
        this.studentbedService = studentbedService;
        this.stuSet = stuSet;
        this.stuSexSet = stuSexSet;
        this.campusSet = campusSet;
        this.parkSet = parkSet;
        this.buildingSet = buildingSet;
        this.unitSet = unitSet;
        this.floorSet = floorSet;
        this.roomsSet = roomsSet;
        this.roomSexSet = roomSexSet;
        this.bedNameSet = bedNameSet;
        this.bedMap = bedMap;
        this.stuMap = stuMap;
        this.studentClient = studentClient;
        this.iUserBuildingClient = iUserBuildingClient;
        afterInit();
    }

    /**
     * Scopes the cache key to the importing user's id; for example, user id 42 gives
     * basedata:studentbed:42.
     */
    public String getRedisKeyPrefix() {
        return "basedata:studentbed:" + user.getUserId();
    }

    public void afterInit() {
        // Hutool's Assert.notNull throws IllegalArgumentException with this message when no user
        // is found, which aborts construction.
        Assert.notNull(currentUser, "未获取到用户信息");
        // 获取当前用户管理的楼栋
        R<List<UserBuilding>> buildingList = iUserBuildingClient.getUserBuilding(currentUser.getUserId());
        // A null response, null data or an empty list leaves buildSet empty.
        if(null!=buildingList&&buildingList.getData()!=null&&buildingList.getData().size()>0) {
            buildingList.getData().forEach(userBuilding -> {
                buildSet.add(userBuilding.getBuildingId());
            });
        }
    }

    public void importEnd() {
        //暂时未用到
    }

    /**
     * 保存学生住宿信息
     *
     * @param successList
     * @param user
     * @return
     */
    public boolean saveDataBase(List<StudentbedTemplate> successList, BladeUser user) {
        // Passes the rows to the service's importExcel and returns its result.
        return studentbedService.importExcel(successList, user);
    }

    /**
     * 校验逻辑
     *
     * @param entity 校验对象
     * @return
     */
    @Override
    public boolean verifyHandler(StudentbedTemplate entity) {
        // Checks keep running after one fails, so a row collects all of its error messages.
        // isSuccess only moves from true to false before the final bookkeeping.
        boolean isSuccess = true;
        //学号为空
        if (StrUtil.isBlank(entity.getStudentNo())) {
            setErrorMessage(entity, "[学号]不能为空！");
            isSuccess = false;
        } else if(!stuSet.contains(entity.getStudentNo())) {
            setErrorMessage(entity, "【无效数据】:学生学号错误或该学生已有住宿信息！");
            isSuccess = false;
        }
        //姓名为空
        if(StrUtil.hasBlank(entity.getStudentName())){
            setErrorMessage(entity, "[姓名]不能为空！");
            isSuccess = false;
        }

        // The remote lookup runs even when the number is blank. If the call reports failure, every
        // location and bed check below is skipped and only a query error is recorded.
        R res = studentClient.getStudentByNo(entity.getStudentNo());
        if(res.isSuccess()){
            Student student = (Student)res.getData();
            // An id of -1 is handled like a null student or a null id: the name comparison is
            // skipped and no student id is set here.
            if(student != null && student.getId() != null && student.getId() != -1){
                //设置学生id
                entity.setStudentId(student.getId());
                //判断学生姓名是否一致
                if(!StrUtil.equals(entity.getStudentName(), student.getStudentName())){
                    isSuccess = false;
                    setErrorMessage(entity, "该学生姓名与系统中学生姓名不匹配！");
                }
            }
            //性别为空
            if(StrUtil.isBlank(entity.getStudentSex())){
                setErrorMessage(entity, "[性别]不能为空！");
                isSuccess = false;
            } else if(!stuSexSet.contains(entity.getStudentNo()+entity.getStudentSex())) {
                setErrorMessage(entity, "【无效数据】:学生性别与入住房间性别不符或该学生已有住宿信息！");
                isSuccess = false;
            }
            // 校区信息为空
            if(StrUtil.isBlank(entity.getCampusName())){
                setErrorMessage(entity, "[校区]不能为空！");
                isSuccess = false;
            } else if(!campusSet.contains(entity.getCampusName())) {
                setErrorMessage(entity, "【无效数据】:校区信息错误或该校区下无可入住床位！");
                isSuccess = false;
            }
            // 园区信息为空
            if(StrUtil.isBlank(entity.getGardenName())){
                setErrorMessage(entity, "[园区]不能为空！");
                isSuccess = false;
            } else if(!parkSet.contains(entity.getCampusName()+entity.getGardenName())) {
                setErrorMessage(entity, "【无效数据】:园区信息错误或该园区下无可入住床位！");
                isSuccess = false;
            }
            // 楼栋为空
            if(StrUtil.isBlank(entity.getBuildingName())){
                setErrorMessage(entity, "[楼栋]不能为空！");
                isSuccess = false;
            } else if(!buildingSet.contains(entity.getCampusName()+entity.getGardenName()+entity.getBuildingName())) {
                setErrorMessage(entity, "【无效数据】:楼栋信息错误或该楼栋下无可入住床位！");
                isSuccess = false;
            }
            // Unit is optional. When given, it is checked, and it is inserted between building and
            // floor in every deeper key.
            if(StrUtil.isNotBlank(entity.getUnitName())) {
                if(!unitSet.contains(entity.getCampusName()+entity.getGardenName()+entity.getBuildingName()+entity.getUnitName())) {
                    setErrorMessage(entity, "【无效数据】:单元信息错误或该单元下无可入住床位！");
                    isSuccess = false;
                }
            }
            //楼层为空
            if(StrUtil.isBlank(entity.getFloorName())){
                setErrorMessage(entity, "[楼层]不能为空！");
                isSuccess = false;
            } else {
                // Floor key with a unit: A, B, 3, unit U and floor 2 give AB3U2. Without a unit
                // the key is AB32.
                if(StrUtil.isNotBlank(entity.getUnitName())) {
                    if(!floorSet.contains(entity.getCampusName()+entity.getGardenName()+entity.getBuildingName()+entity.getUnitName()+entity.getFloorName())) {
                        setErrorMessage(entity, "【无效数据】:楼层信息错误或该楼层下无可入住床位！");
                        isSuccess = false;
                    }
                } else {
                    if(!floorSet.contains(entity.getCampusName()+entity.getGardenName()+entity.getBuildingName()+entity.getFloorName())) {
                        setErrorMessage(entity, "【无效数据】:楼层信息错误或该楼层下无可入住床位！");
                        isSuccess = false;
                    }
                }
            }
            //房间为空
            if(StrUtil.isBlank(entity.getRoomName())){
                setErrorMessage(entity, "[房间]不能为空！");
                isSuccess = false;
            } else {
                if(StrUtil.isNotBlank(entity.getUnitName())) {
                    if(!roomsSet.contains(entity.getCampusName()+entity.getGardenName()+entity.getBuildingName()+entity.getUnitName()+entity.getFloorName()+entity.getRoomName())) {
                        setErrorMessage(entity, "【无效数据】:房间信息错误或该房间下无可入住床位！");
                        isSuccess = false;
                    }
                    // The same room key with the student's sex appended, so a room open to one sex
                    // rejects the other.
                    if(!roomSexSet.contains(entity.getCampusName()+entity.getGardenName()+entity.getBuildingName()+entity.getUnitName()+ entity.getFloorName()+entity.getRoomName()+entity.getStudentSex())) {
                        setErrorMessage(entity, "【无效数据】:房间可入住性别和学生性别不符！");
                        isSuccess = false;
                    }
                } else {
                    if(!roomsSet.contains(entity.getCampusName()+entity.getGardenName()+entity.getBuildingName()+entity.getFloorName()+entity.getRoomName())) {
                        setErrorMessage(entity, "【无效数据】:房间信息错误或该房间下无可入住床位！");
                        isSuccess = false;
                    }
                    if(!roomSexSet.contains(entity.getCampusName()+entity.getGardenName()+entity.getBuildingName()+entity.getFloorName()+entity.getRoomName()+entity.getStudentSex())) {
                        setErrorMessage(entity, "【无效数据】:房间可入住性别和学生性别不符！");
                        isSuccess = false;
                    }
                }
            }
            // 判断是否是管理员
            boolean isAdmin = CollectionUtil.contains(Func.toStrArray(currentUser.getRoleName()), "administrator");
            isAdmin = CollectionUtil.contains(Func.toStrArray(currentUser.getRoleName()), "admin") ? true : isAdmin;

            if(!isAdmin) {
                List<ImportStuBedVO> buildingList = studentbedService.getBuildingByBuildingFullName(entity.getCampusName()+entity.getGardenName()+entity.getBuildingName());
                // If the building name resolves to nothing, this scope check adds no error.
                // Otherwise only the first match's building id is compared with buildSet.
                if(!buildingList.isEmpty()&&buildingList.size()>0) {
                    if(!buildSet.contains(buildingList.get(0).getBuildingId())) {
                        isSuccess = false;
                        setErrorMessage(entity, "该学生不在您管理的楼宇范围内！");
                    }
                }
            }

            //不填写，随机分配床位
            if(StrUtil.isBlank(entity.getBedName())) {
                // The room full name follows the same concatenation as roomsSet, with the unit
                // between building and floor when present.
                String roomFullName = entity.getCampusName() + entity.getGardenName() + entity.getBuildingName() + entity.getFloorName() + entity.getRoomName();
                if(StringUtil.isNotBlank(entity.getUnitName())) {
                    roomFullName = entity.getCampusName() + entity.getGardenName() + entity.getBuildingName() + entity.getUnitName() + entity.getFloorName() + entity.getRoomName();
                }
                List<ImportStuBedVO> list = studentbedService.getBedsByRoomFullName(roomFullName);
                if(!list.isEmpty() && list.size()>0){
                        for(ImportStuBedVO vo:list) {
                            // Takes the first bed not yet handed out in this import and marks it
                            // used at once, before the row's remaining checks finish. If every
                            // listed bed is taken, no bed is set here.
                            if(!bedtempSet.contains(vo.getId())) {
                                entity.setBedId(vo.getId());
                                bedtempSet.add(vo.getId());
                                break;
                            }
                        }
                        //判断是否空床位是否同一培养层次
                        List<ImportStuBedVO> roomList = studentbedService.getBedsByRoomId(list.get(0).getRoomId());
                        if(!roomList.isEmpty()&&roomList.size()>0) {
                            for(ImportStuBedVO room:roomList) {
                                // A student with no training level does not match a room with
                                // one.
                                if(student != null && !Objects.equals(student.getTrainingLevel(), room.getTrainingLevel())) {
                                    entity.setBedId(null);
                                    setErrorMessage(entity, "该学生的培养层次和房间已入住学生不匹配！");
                                    isSuccess = false;
                                }
                            }
                        }
                        // Reached both when every listed bed was already taken and when a
                        // training-level mismatch cleared the choice.
                        if(entity.getBedId()==null) {
                            setErrorMessage(entity, "该房间没有空闲床位！");
                            isSuccess = false;
                        }
                } else {
                    setErrorMessage(entity, "该房间随机分配床位失败，没有空闲床位！");
                    isSuccess = false;
                }
            }
            else {
                // A named bed must exist in bedNameSet under its full name plus 号床; for example,
                // room key AB32201 and bed 1 give AB322011号床.
                if(StrUtil.isNotBlank(entity.getUnitName())) {
                    if(!bedNameSet.contains(entity.getCampusName() + entity.getGardenName() + entity.getBuildingName() + entity.getUnitName()
                            + entity.getFloorName() + entity.getRoomName() + entity.getBedName() + "号床")) {
                        setErrorMessage(entity, "【无效数据】:床位信息错误或该床位已有住宿信息！");
                        isSuccess = false;
                    }
                } else {
                    if(!bedNameSet.contains(entity.getCampusName() + entity.getGardenName() + entity.getBuildingName()
                            + entity.getFloorName() + entity.getRoomName() + entity.getBedName() + "号床")) {
                        setErrorMessage(entity, "【无效数据】:床位信息错误或该床位已有住宿信息！");
                        isSuccess = false;
                    }
                }
            }
            // 同一学生同一性别且存在多个床位信息则提示错误
            if(stuUseSet.contains(entity.getStudentNo()+entity.getStudentSex()) ){
                setErrorMessage(entity, "【无效数据】:导入模板内学生信息重复！");
                isSuccess = false;
            }
        } else {
            isSuccess = false;
            setErrorMessage(entity, "查询学生返回错误！");
        }
        String bedName = "";
        String bedFullName = "";
        // Only rows with a named bed, every location field except the optional unit, and a sex
        // build bed keys. Rows that use random assignment skip this block and leave both names
        // empty.
        if(StrUtil.isNotBlank(entity.getCampusName())&&StrUtil.isNotBlank(entity.getGardenName())
            &&StrUtil.isNotBlank(entity.getBuildingName())&&StrUtil.isNotBlank(entity.getFloorName())
            &&StrUtil.isNotBlank(entity.getRoomName())&&StrUtil.isNotBlank(entity.getBedName())
            &&StrUtil.isNotBlank(entity.getStudentSex())) {
            //拼装床位信息,多次使用
            String unitName = "";
            if(StrUtil.isNotBlank(entity.getUnitName())) {
                unitName = entity.getUnitName();
            }
            bedName = entity.getCampusName() + entity.getGardenName() +entity.getBuildingName() +
                    unitName +entity.getFloorName() + entity.getRoomName() +
                    entity.getBedName() + "号床" +entity.getStudentSex();
            bedFullName = entity.getCampusName() + entity.getGardenName() +entity.getBuildingName() +
                    unitName +entity.getFloorName() + entity.getRoomName() +
                    entity.getBedName() + "号床";
            // 同一床位多学生导入
            if(bedUseSet.contains(bedName) || bedtempSet.contains(bedMap.get(bedFullName))){
                setErrorMessage(entity, "【无效数据】:导入模板内住宿床位信息重复！");
                isSuccess = false;
            }
        }
        // Bookkeeping happens only for passing rows, so a failed row does not block later rows
        // with the same student or bed.
        if(isSuccess) {
            bedUseSet.add(bedName);
            stuUseSet.add(entity.getStudentNo()+entity.getStudentSex());
            // The caller's stuMap id, when present, overrides any id set from the remote lookup.
            Long stuId = stuMap.get(entity.getStudentNo());
            if(stuId != null) {
                entity.setStudentId(stuId);
            }
            // For a named bed this sets the bed id from bedMap and reserves it. For a randomly
            // assigned row it changes the chosen id only if bedMap has an entry under bedFullName.
            Long bedId = bedMap.get(bedFullName);
            if(bedId != null) {
                entity.setBedId(bedId);
                bedtempSet.add(bedId);
            }
        }
        return isSuccess;
    }
}
