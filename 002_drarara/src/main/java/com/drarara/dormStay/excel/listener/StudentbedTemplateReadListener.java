/*
 * Checks each row of an imported student-bed Excel sheet against lookup sets and maps that the
 * caller builds beforehand, then hands the rows that pass to the student-bed service for saving.
 * The base listener drives the flow: it calls verifyHandler for each row, collects failures
 * through setErrorMessage, and passes the successful rows to saveDataBase. The location checks
 * build composite keys by joining the campus, garden, building, optional unit, floor and room
 * names, so the caller's sets must use the same joining. Two sets filled during reading catch
 * students and beds repeated inside the same file.
 */
package com.drarara.dormStay.excel.listener;

import cn.hutool.core.util.StrUtil;

import com.drarara.basedata.excel.listener.ExcelTemplateReadListenerV1;
import com.drarara.dormStay.excel.template.StudentbedTemplate;
import com.drarara.dormStay.service.IStudentbedService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springblade.core.secure.BladeUser;

/**
 * 根据需要实现{@link #afterInit()}对其他变量赋值
 * 根据业务需要实现{@link #importEnd()}进行导入完成后的业务处理
 */
public class StudentbedTemplateReadListener extends ExcelTemplateReadListenerV1<StudentbedTemplate> {

    /**
     * Receives the successful rows in saveDataBase and is set only through the constructor.
     */
    private IStudentbedService studentbedService;
    /**
     * Holds the student numbers accepted by the first check; the other supplied sets hold
     * composite keys built the same way verifyHandler builds them.
     */
    private Set<String> stuSet = new HashSet<>();
    private Set<String> stuSexSet = new HashSet<>();
    private Set<String> campusSet = new HashSet<>();
    private Set<String> parkSet = new HashSet<>();
    private Set<String> buildingSet = new HashSet<>();
    private Set<String> unitSet = new HashSet<>();
    private Set<String> floorSet = new HashSet<>();
    private Set<String> roomsSet = new HashSet<>();
    private Set<String> roomSexSet = new HashSet<>();
    private Set<String> bedNameSet = new HashSet<>();
    /**
     * Unlike the sets above, this set and stuUseSet are never passed in. They start empty for each
     * listener and grow only as rows pass, so they detect repeats within one import file.
     */
    private Set<String> bedUseSet = new HashSet<>();
    private Set<String> stuUseSet = new HashSet<>();
    /**
     * Maps the full bed key to the bed id copied onto the row. For example, campus A, garden B,
     * building C, no unit, floor 3, room 301 and bed 2 give the key "ABC3301_2号床".
     */
    private Map<String, Long> bedMap = new HashMap<>();
    /**
     * Maps a student number to the student id copied onto the row.
     */
    private Map<String, Long> stuMap = new HashMap<>();
    /**
     * Matches only the digit layout: four digits, a dash, one or two digits, a dash, then one or
     * two digits.
     */
    private static final String YYYY_MM_DD = "\\d{4}\\-\\d{1,2}\\-\\d{1,2}";


    /**
     * Stores the caller's collections as given. afterInit runs last so that an override can use
     * all of them.
     */
    public StudentbedTemplateReadListener(BladeUser user,IStudentbedService studentbedService, Set<String> stuSet, Set<String> stuSexSet, Set<String> campusSet, Set<String> parkSet, Set<String> buildingSet, Set<String> unitSet, Set<String> floorSet, Set<String> roomsSet, Set<String> roomSexSet, Set<String> bedNameSet, Map<String, Long> bedMap, Map<String, Long> stuMap) {
        super(user);
        this.studentbedService=studentbedService;
        this.stuSet=stuSet;
        this.stuSexSet=stuSexSet;
        this.campusSet=campusSet;
        this.parkSet=parkSet;
        this.buildingSet=buildingSet;
        this.unitSet=unitSet;
        this.floorSet=floorSet;
        this.roomsSet=roomsSet;
        this.roomSexSet=roomSexSet;
        this.bedNameSet=bedNameSet;
        this.bedMap=bedMap;
        this.stuMap=stuMap;
        afterInit();
    }

    @Override
    public String getRedisKeyPrefix() {
        // Scopes the base listener's cached import state to the importing user.
        return "basedata:studentbed:" + user.getUserId();
    }

    @Override
    public void afterInit() {

    }

    @Override
    public void importEnd() {

    }

    /**
     * 保存数据
     */
    @Override
    public boolean saveDataBase(List<StudentbedTemplate> successList, BladeUser user) {
        // Returns the service's result as the outcome of the save.
        return studentbedService.importExcel(successList, user);
    }

	/**
	 * Uses matches, so the whole string must fit the pattern. The caller checks for blank input
	 * before calling.
	 */
	public static boolean validDateString(String dateStr) {
		Pattern p = Pattern.compile(YYYY_MM_DD);
		Matcher m = p.matcher(dateStr);
		return m.matches();
	}

    /**
     * Runs every check instead of stopping at the first one, so a single row can collect several
     * error messages. Returns true only when no check failed.
     */
    @Override
    public boolean verifyHandler(StudentbedTemplate entity) {
        boolean isSuccess=true;
        if (StrUtil.isBlank(entity.getStudentNo())){
            setErrorMessage(entity,"[学号]不能为空");
            isSuccess=false;
        }else if(!stuSet.contains(entity.getStudentNo())){
            setErrorMessage(entity,"【无效数据】:学生学号错误或该学生已有住宿信息");
            isSuccess=false;
        }
        if (StrUtil.isBlank(entity.getStudentSex())){
            setErrorMessage(entity,"[性别]不能为空");
            isSuccess=false;
        }else if(!stuSexSet.contains(entity.getStudentNo()+entity.getStudentSex())){
            setErrorMessage(entity,"【无效数据】:学生性别与入住房间性别不符或该学生已有住宿信息");
            isSuccess=false;
        }
        if (StrUtil.isBlank(entity.getCampusName())){
            setErrorMessage(entity,"[校区]不能为空");
            isSuccess=false;
        }else if(!campusSet.contains(entity.getCampusName())){
            setErrorMessage(entity,"【无效数据】:校区信息错误或该校区下无可入住床位");
            isSuccess=false;
        }
        if (StrUtil.isBlank(entity.getGardenName())){
            setErrorMessage(entity,"[园区]不能为空");
            isSuccess=false;
        }else if(!parkSet.contains(entity.getCampusName()+entity.getGardenName())){
            setErrorMessage(entity,"【无效数据】:园区信息错误或该园区下无可入住床位");
            isSuccess=false;
        }
        if (StrUtil.isBlank(entity.getBuildingName())){
            setErrorMessage(entity,"[楼栋]不能为空");
            isSuccess=false;
        }else if(!buildingSet.contains(entity.getCampusName()+entity.getGardenName()+entity.getBuildingName())){
            setErrorMessage(entity,"【无效数据】:楼栋信息错误或该楼栋下无可入住床位");
            isSuccess=false;
        }
        // The unit is optional and is checked only when given. The floor, room and bed keys below
        // leave it out entirely when it is blank.
        if (StrUtil.isNotBlank(entity.getUnitName())){
            if(!unitSet.contains(entity.getCampusName()+entity.getGardenName()+entity.getBuildingName()+entity.getUnitName())){
                setErrorMessage(entity,"【无效数据】:单元信息错误或该单元下无可入住床位");
                isSuccess=false;
            }
        }
        if (StrUtil.isBlank(entity.getFloorName())){
            setErrorMessage(entity,"[楼层]不能为空");
            isSuccess=false;
        }else if(StrUtil.isNotBlank(entity.getUnitName())){
            if(!floorSet.contains(entity.getCampusName()+entity.getGardenName()+entity.getBuildingName()+entity.getUnitName()+entity.getFloorName())){
                setErrorMessage(entity,"【无效数据】:楼层信息错误或该楼层下无可入住床位");
                isSuccess=false;
            }
        }else if(!floorSet.contains(entity.getCampusName()+entity.getGardenName()+entity.getBuildingName()+entity.getFloorName())){
            setErrorMessage(entity,"【无效数据】:楼层信息错误或该楼层下无可入住床位");
            isSuccess=false;
        }
        if (StrUtil.isBlank(entity.getRoomName())){
            setErrorMessage(entity,"[房间]不能为空");
            isSuccess=false;
        }else if(StrUtil.isNotBlank(entity.getUnitName())){
            if(!roomsSet.contains(entity.getCampusName()+entity.getGardenName()+entity.getBuildingName()+entity.getUnitName()+entity.getFloorName()+entity.getRoomName())){
                setErrorMessage(entity,"【无效数据】:房间信息错误或该房间下无可入住床位");
                isSuccess=false;
            }
            // The room key plus the student's sex must exist, which ties the room's allowed sex to
            // the student's sex.
            if(!roomSexSet.contains(entity.getCampusName()+entity.getGardenName()+entity.getBuildingName()+entity.getUnitName()+entity.getFloorName()+entity.getRoomName()+entity.getStudentSex())){
                setErrorMessage(entity,"【无效数据】:房间可入住性别和学生性别不符");
                isSuccess=false;
            }
        }else{
            if(!roomsSet.contains(entity.getCampusName()+entity.getGardenName()+entity.getBuildingName()+entity.getFloorName()+entity.getRoomName())){
                setErrorMessage(entity,"【无效数据】:房间信息错误或该房间下无可入住床位");
                isSuccess=false;
            }
            if(!roomSexSet.contains(entity.getCampusName()+entity.getGardenName()+entity.getBuildingName()+entity.getFloorName()+entity.getRoomName()+entity.getStudentSex())){
                setErrorMessage(entity,"【无效数据】:房间可入住性别和学生性别不符");
                isSuccess=false;
            }
        }
        if (StrUtil.isBlank(entity.getBedName())){
            setErrorMessage(entity,"[床位]不能为空");
            isSuccess=false;
        }else if(StrUtil.isNotBlank(entity.getUnitName())){
            // Bed keys add an underscore and the 号床 suffix after the room, so bed "2" in room 301
            // ends in "301_2号床".
            if(!bedNameSet.contains(entity.getCampusName()+entity.getGardenName()+entity.getBuildingName()+entity.getUnitName()+entity.getFloorName()+entity.getRoomName()+"_"+entity.getBedName()+"号床")){
                setErrorMessage(entity,"【无效数据】:床位信息错误或该床位已有住宿信息");
                isSuccess=false;
            }
        }else if(!bedNameSet.contains(entity.getCampusName()+entity.getGardenName()+entity.getBuildingName()+entity.getFloorName()+entity.getRoomName()+"_"+entity.getBedName()+"号床")){
            setErrorMessage(entity,"【无效数据】:床位信息错误或该床位已有住宿信息");
            isSuccess=false;
        }
        if (StrUtil.isNotBlank(entity.getRealTime())){
            if (!validDateString(entity.getRealTime())) {
                setErrorMessage(entity, "[入住时间]验证不通过,格式应为yyyy-MM-dd;");
                isSuccess = false;
            }
        }
        // Fires when an earlier passing row in the same file used this student number and sex.
        if(stuUseSet.contains(entity.getStudentNo()+entity.getStudentSex())){
            setErrorMessage(entity,"【无效数据】:导入模板内学生信息重复");
            isSuccess=false;
        }
        String bedName="";
        String bedFullName="";
        // Bed keys are built only when every part is present. Otherwise the blank checks above
        // have already failed the row.
        if(StrUtil.isNotBlank(entity.getCampusName()) && StrUtil.isNotBlank(entity.getGardenName()) && StrUtil.isNotBlank(entity.getBuildingName()) && StrUtil.isNotBlank(entity.getFloorName()) && StrUtil.isNotBlank(entity.getRoomName()) && StrUtil.isNotBlank(entity.getBedName()) && StrUtil.isNotBlank(entity.getStudentSex())){
            String unitName="";
            if (StrUtil.isNotBlank(entity.getUnitName())){
                unitName=entity.getUnitName();
            }
            // Leaves out the student sex, so the in-file duplicate check on bedUseSet matches
            // rows that name the same bed whatever their sex value.
            bedName=entity.getCampusName()+entity.getGardenName()+entity.getBuildingName()+unitName+entity.getFloorName()+entity.getRoomName()+"_"+entity.getBedName()+"号床";
            // Has the same layout as bedName, matching the bedMap keys used to
            // look up the bed id below.
            bedFullName=entity.getCampusName()+entity.getGardenName()+entity.getBuildingName()+unitName+entity.getFloorName()+entity.getRoomName()+"_"+entity.getBedName()+"号床";
            if(bedUseSet.contains(bedName)){
                setErrorMessage(entity,"【无效数据】:导入模板内住宿床位信息重复");
                isSuccess=false;
            }
        }
        // Only passing rows are recorded in the use sets, so a rejected row does not block a later
        // row that names the same student or bed. A passing row had every part non-blank, so
        // bedName is never empty here.
        if(isSuccess){
            bedUseSet.add(bedName);
            stuUseSet.add(entity.getStudentNo()+entity.getStudentSex());
            Long stuId = stuMap.get(entity.getStudentNo());
            // A missing id leaves the row's field unchanged and does not fail the row.
            if (stuId != null) {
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
