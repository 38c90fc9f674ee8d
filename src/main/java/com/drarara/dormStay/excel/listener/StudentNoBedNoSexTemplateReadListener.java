/*
 * Validates each row of a long-stay import sheet that carries no bed column against lookup sets
 * built by the caller, attaches a free bed and the student id to rows that pass, and passes the
 * passing rows to studentbedService.importNoBedExcel. Location checks use keys made by joining
 * campus, garden, building, optional unit, floor and room names with no separator. State from
 * earlier rows carries into later ones: passing rows fill stuUseSet, roomUseSet and
 * emptyRoomSexSet, and remove their bed from the shared bedList. The order of rows therefore
 * decides which bed each row gets and which sex an empty room takes.
 */
package com.drarara.dormStay.excel.listener;

import cn.hutool.core.util.StrUtil;

import com.drarara.basedata.excel.listener.ExcelTemplateReadListenerV1;
import com.drarara.basedata.vo.BedsVO;
import com.drarara.dormStay.excel.template.StudentNoBedTemplate;
import com.drarara.dormStay.service.IStudentbedService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springblade.core.secure.BladeUser;

/**
 * 长住人员导入无床位信息监听器（不校验学生性别）
 *
 * @Package com.drarara.dormStay.excel.listener
 */
public class StudentNoBedNoSexTemplateReadListener extends ExcelTemplateReadListenerV1<StudentNoBedTemplate> {

    private IStudentbedService studentbedService;
    /**
     * Student numbers that may be imported; a number not in this set fails as a wrong number or an
     * already housed student.
     */
    private Set<String> stuSet = new HashSet<>();

    /**
     * Lookup keys for each level, each one the names joined down to that level: parkSet holds
     * campus+garden, and floorSet holds campus+garden+building, then the unit if present, then the
     * floor.
     */
    private Set<String> campusSet = new HashSet<>();
    private Set<String> parkSet = new HashSet<>();
    private Set<String> buildingSet = new HashSet<>();
    private Set<String> unitSet = new HashSet<>();
    private Set<String> floorSet = new HashSet<>();
    private Set<String> roomsSet = new HashSet<>();
    /**
     * Room key followed by a sex; for a room that is not empty, an entry is what lets that sex in.
     */
    private Set<String> roomSexSet = new HashSet<>();
    /**
     * Student number to student id, used to fill studentId on passing rows; a number with no entry
     * leaves studentId unset.
     */
    private Map<String, Long> stuMap = new HashMap<>();
    /**
     * Room key to room id, handed to studentbedService.isEmptyRoom.
     */
    private Map<String, Long> roomMap = new HashMap<>();

    private Set<String> bedUseSet = new HashSet<>();
    /**
     * stuUseSet, roomUseSet and emptyRoomSexSet start empty for each listener and are filled only
     * by rows that pass.
     */
    private Set<String> stuUseSet = new HashSet<>();
    private Set<String> roomUseSet = new HashSet<>();
    private Set<String> emptyRoomSexSet = new HashSet<>();
    /**
     * Free beds whose getRoomNameFull is compared with the room key; the constructor replaces this
     * empty list with the caller's list.
     */
    private List<BedsVO> bedList = new ArrayList<BedsVO>();

    /**
     * Keeps references to the caller's collections rather than copies, so bed removals show up in
     * the caller's list; afterInit runs last and does nothing here.
     */
    public StudentNoBedNoSexTemplateReadListener(BladeUser user, IStudentbedService studentbedService,
                                            Set<String> stuSet, Set<String> campusSet,
                                            Set<String> parkSet, Set<String> buildingSet, Set<String> unitSet,
                                            Set<String> floorSet, Set<String> roomsSet, Set<String> roomSexSet,
                                            List<BedsVO> bedList, Map<String, Long> stuMap, Map<String, Long> roomMap) {
        super(user);
        this.studentbedService = studentbedService;
        this.stuSet = stuSet;
        this.campusSet = campusSet;
        this.parkSet = parkSet;
        this.buildingSet = buildingSet;
        this.unitSet = unitSet;
        this.floorSet = floorSet;
        this.roomsSet = roomsSet;
        this.roomSexSet = roomSexSet;
        this.stuMap = stuMap;
        this.bedList = bedList;
        this.roomMap = roomMap;
        afterInit();
    }

    @Override
    public String getRedisKeyPrefix() {
        // The prefix carries the user id, so imports by different users use separate keys.
        return "basedata:studentnobednosex:" + this.user.getUserId();
    }

    @Override
    public void afterInit() {
    }

    @Override
    public void importEnd() {

    }

    @Override
    public boolean saveDataBase(List<StudentNoBedTemplate> successList, BladeUser user) {
        // Persistence is left to importNoBedExcel, and its boolean result is returned unchanged.
        return studentbedService.importNoBedExcel(successList, user);
    }

    /**
     * Checks only the shape: four digits, a dash, one or two digits, a dash, one or two digits. So
     * 2024-1-5 passes, and so does 2024-13-40.
     */
    private static final String YYYY_MM_DD = "\\d{4}\\-\\d{1,2}\\-\\d{1,2}";

    /**
     * 验证是否匹配yyyy-MM-dd格式的时间
     *
     * @param dateStr String 需验证的时间字符串
     * @return boolean 匹配： true, 不匹配：false
     */
    public static boolean validDateString(String dateStr) {
        // matches() needs the whole string to fit, so a trailing time fails; callers pass a
        // non-blank string.
        Pattern p = Pattern.compile(YYYY_MM_DD);
        Matcher m = p.matcher(dateStr);
        return m.matches();
    }

    @Override
    public boolean verifyHandler(StudentNoBedTemplate entity) {
        // Every check runs even after an earlier one fails, so one row can collect several
        // messages; isSuccess only ever turns false.
        boolean isSuccess = true;

        /** 学生信息有效性 */
        // 校验学号
        if (StrUtil.isBlank(entity.getStudentNo())) {
            this.setErrorMessage(entity, "[学号]不能为空");
            isSuccess = false;
        } else if (!this.stuSet.contains(entity.getStudentNo())) {
            this.setErrorMessage(entity, "【无效数据】:学生学号错误或该学生已有住宿信息");
            isSuccess = false;
        }
        /** 楼栋,楼层，房间信息有效性 */
        //校区名称是否存在
        if (StrUtil.isBlank(entity.getCampusName())) {
            this.setErrorMessage(entity, "[校区]不能为空");
            isSuccess = false;
        } else if (!this.campusSet.contains(entity.getCampusName())) {
            this.setErrorMessage(entity, "【无效数据】:校区信息错误或该校区下无可入住床位");
            isSuccess = false;
        }
        // 园区名称是否存在
        if (StrUtil.isBlank(entity.getGardenName())) {
            this.setErrorMessage(entity, "[园区]不能为空");
            isSuccess = false;
        } else if (!this.parkSet.contains(entity.getCampusName() + entity.getGardenName())) {
            this.setErrorMessage(entity, "【无效数据】:园区信息错误或该园区下无可入住床位");
            isSuccess = false;
        }
        // 楼栋名称是否存在
        if (StrUtil.isBlank(entity.getBuildingName())) {
            this.setErrorMessage(entity, "[楼栋]不能为空");
            isSuccess = false;
        } else if (!this.buildingSet.contains(entity.getCampusName() + entity.getGardenName() + entity.getBuildingName())) {
            this.setErrorMessage(entity, "【无效数据】:楼栋信息错误或该楼栋下无可入住床位");
            isSuccess = false;
        }
        // 单元名称是否存在（楼栋有单元时校验）
        if (StrUtil.isNotBlank(entity.getUnitName())) {
            // The unit is optional: a blank unit skips this check, and the later keys just leave
            // the unit out.
            if (!this.unitSet.contains(entity.getCampusName() + entity.getGardenName() + entity.getBuildingName() + entity.getUnitName())) {
                this.setErrorMessage(entity, "【无效数据】:单元信息错误或该单元下无可入住床位");
                isSuccess = false;
            }
        }
        // 楼层名称是否存在
        if (StrUtil.isBlank(entity.getFloorName())) {
            this.setErrorMessage(entity, "[楼层]不能为空");
            isSuccess = false;
        } else if (StrUtil.isNotBlank(entity.getUnitName())) {
            // With a unit, the floor key includes it, so A+B+C+1+3 gives ABC13; without a unit,
            // the branch below looks up ABC3.
            if (!this.floorSet.contains(entity.getCampusName() + entity.getGardenName() + entity.getBuildingName() +
                entity.getUnitName() + entity.getFloorName())) {
                this.setErrorMessage(entity, "【无效数据】:楼层信息错误或该楼层下无可入住床位");
                isSuccess = false;
            }
        } else if (!this.floorSet.contains(entity.getCampusName() + entity.getGardenName() + entity.getBuildingName() + entity.getFloorName())) {
            this.setErrorMessage(entity, "【无效数据】:楼层信息错误或该楼层下无可入住床位");
            isSuccess = false;
        }

        // 房间名称是否存在且房间可入住性别与学生性别一致（空房间不限，由模板内先入住的学生定下）
        if (StrUtil.isBlank(entity.getRoomName())) {
            this.setErrorMessage(entity, "[房间]不能为空");
            isSuccess = false;
        } else if (StrUtil.isNotBlank(entity.getUnitName())) {
            if (!this.roomsSet.contains(entity.getCampusName() + entity.getGardenName() + entity.getBuildingName() +
                entity.getUnitName() + entity.getFloorName() + entity.getRoomName())) {
                this.setErrorMessage(entity, "【无效数据】:房间信息错误或该房间下无可入住床位");
                isSuccess = false;
            }
            // Runs even when the room key is unknown, so an invalid room can collect both
            // messages.
            if (roomSexRefused(entity.getCampusName() + entity.getGardenName() + entity.getBuildingName() +
                entity.getUnitName() + entity.getFloorName() + entity.getRoomName(), entity.getStudentSex())) {
                this.setErrorMessage(entity, "【无效数据】:房间可入住性别和学生性别不符");
                isSuccess = false;
            }
        } else {
            if (!this.roomsSet.contains(entity.getCampusName() + entity.getGardenName() + entity.getBuildingName() +
                entity.getFloorName() + entity.getRoomName())) {
                this.setErrorMessage(entity, "【无效数据】:房间信息错误或该房间下无可入住床位");
                isSuccess = false;
            }
            if (roomSexRefused(entity.getCampusName() + entity.getGardenName() + entity.getBuildingName() +
                entity.getFloorName() + entity.getRoomName(), entity.getStudentSex())) {
                this.setErrorMessage(entity, "【无效数据】:房间可入住性别和学生性别不符");
                isSuccess = false;
            }
        }

        // 校验入住时间格式
        if (StrUtil.isNotBlank(entity.getRealTime())) {
            // A blank move-in time is allowed; only a value that is present must match the
            // pattern.
            if (!validDateString(entity.getRealTime())) {
                this.setErrorMessage(entity, "[入住时间]验证不通过,格式应为yyyy-MM-dd;");
                isSuccess = false;
            }
        }

        // 校验学生信息重复
        if (this.stuUseSet.contains(entity.getStudentNo() + entity.getStudentSex())) {
            // The key is student number plus sex and is filled only by earlier passing rows, so a
            // failed row does not block a later row for the same student.
            this.setErrorMessage(entity, "【无效数据】:导入模板内学生信息重复");
            isSuccess = false;
        }

        // 校验床位可用并检索床位id
        String roomFullName = "";
        // The bed search needs every part of the room key and a sex. If any of these is blank,
        // roomFullName stays empty and no bed is searched; such a row has already failed an
        // earlier check.
        if (StrUtil.isNotBlank(entity.getCampusName()) && StrUtil.isNotBlank(entity.getGardenName()) &&
            StrUtil.isNotBlank(entity.getBuildingName()) && StrUtil.isNotBlank(entity.getFloorName()) &&
            StrUtil.isNotBlank(entity.getRoomName()) && StrUtil.isNotBlank(entity.getStudentSex())) {
            String unitName = "";
            if (StrUtil.isNotBlank(entity.getUnitName())) {
                unitName = entity.getUnitName();
            }
            // For example, campus A, garden B, building C, no unit, floor 3 and room 301 give
            // ABC3301. This is the same key the room checks used and the form compared with each
            // bed's getRoomNameFull.
            roomFullName = entity.getCampusName() + entity.getGardenName() + entity.getBuildingName()
                + unitName + entity.getFloorName() + entity.getRoomName();
        }
        if (StrUtil.isNotBlank(roomFullName)) {
            Long bedId = null;
            // Takes the first bed in list order for the room; a row that already failed still gets
            // that bedId set but leaves the bed in the list.
            for (BedsVO bed : this.bedList) {
                if (roomFullName.equals(bed.getRoomNameFull())) {
                    bedId = bed.getId();
                    // Removing the matched bed claims it for this import when the row has passed
                    // every earlier check, so a later row naming the same room gets the next free
                    // bed in that room or fails. This list is the
                    // caller's own instance, so the caller sees the removal. The break right after
                    // the removal is what keeps the for-each loop from failing on the changed
                    // list.
                    if (isSuccess) {
                        this.bedList.remove(bed);
                    }
                    break;
                }
            }
            if (bedId != null) {
                entity.setBedId(bedId);
            } else {
                // Reached when the room has no bed left in the list, for example when a third
                // passing row names a room whose two beds earlier rows took.
                this.setErrorMessage(entity, "【无效数据】:未找到可入住的床位");
                isSuccess = false;
            }
        }

        // roomFullName is never blank here, because a blank room key implies an earlier failure.
        if (isSuccess) {
            this.stuUseSet.add(entity.getStudentNo() + entity.getStudentSex());
            this.roomUseSet.add(roomFullName);
            // The first passing row into an empty room fixes its sex for later rows through
            // roomSexRefused.
            this.emptyRoomSexSet.add(roomFullName + entity.getStudentSex());
            // A number missing from stuMap leaves studentId unset without failing the row.
            Long stuId = this.stuMap.get(entity.getStudentNo());
            if (stuId != null) {
                entity.setStudentId(stuId);
            }
        }
        return isSuccess;
    }

    /**
     * 房间性别不符：已有人入住的房间按房间性别，空房间由模板内先通过的学生定下性别
     */
    private boolean roomSexRefused(String roomFullName, String studentSex) {
        // A blank sex is always refused, so a row with a room name but no sex fails here.
        if (StrUtil.isBlank(studentSex)) {
            return true;
        }
        // Once a passing row has taken this room, only the sex that row recorded is accepted,
        // whatever the stored room sex is.
        if (this.roomUseSet.contains(roomFullName)) {
            return !this.emptyRoomSexSet.contains(roomFullName + studentSex);
        }
        // For a room no earlier row took, an empty room (per isEmptyRoom on its id from roomMap)
        // accepts any sex; an occupied room needs the room key plus sex in roomSexSet.
        return !studentbedService.isEmptyRoom(this.roomMap.get(roomFullName)) && !this.roomSexSet.contains(roomFullName + studentSex);
    }
}
