/*
 * Validates each row of an automatic presort Excel import, then passes the success list to
 * IAutoPresortService for saving. For each row, verifyHandler resolves the student by number, the
 * student's presort batch, and the bed by its joined location name. It records one error message
 * per failed check rather than stopping at the first, and writes the student and bed ids back onto
 * the row only when every check passes. The caller supplies the set of department ids the
 * importing user may act on.
 */
package com.drarara.dormPresort.excel.listener;

import cn.hutool.core.util.StrUtil;

import com.drarara.basedata.entity.Beds;
import com.drarara.basedata.excel.listener.ExcelTemplateReadListenerV1;
import com.drarara.dormPresort.entity.GraduateBatch;
import com.drarara.dormPresort.excel.template.AutoPresortImportTemplate;
import com.drarara.dormPresort.service.IAutoPresortService;
import com.drarara.dormPresort.service.IGradeddistresService;
import com.drarara.dormPresort.service.IGraduateBatchService;
import com.drarara.dormPresort.vo.PresortStudentVO;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springblade.core.secure.BladeUser;

public class AutoPresortTemplateReadListener extends ExcelTemplateReadListenerV1<AutoPresortImportTemplate> {
    private IAutoPresortService autoPresortService;
    private IGradeddistresService gradeddistresService;
    private IGraduateBatchService graduateBatchService;
    /**
     * Department ids held as strings; the constructor replaces this empty set with the caller's
     * set, and a student whose dept id is absent from it is rejected.
     */
    private Set<String> deptSet = new HashSet<>();

    /**
     * afterInit runs last, after all services and the department set are assigned, so an override
     * can use them.
     */
    public AutoPresortTemplateReadListener(BladeUser user, IAutoPresortService autoPresortService, IGraduateBatchService graduateBatchService, IGradeddistresService gradeddistresService, Set<String> deptSet){
        super(user);
        this.autoPresortService=autoPresortService;
        this.gradeddistresService = gradeddistresService;
        this.graduateBatchService = graduateBatchService;
        this.deptSet = deptSet;

        //调用自定义的初始化函数，继承此类的子类复写此方法，完成初始化加载
        afterInit();
    }


    @Override
    public String getRedisKeyPrefix() {
        // Scoped by the importing user's id, so each user gets a separate key prefix.
        return "presort:autoPresort:"+user.getUserId();
    }

    /**
     * 自定义初始化函数模板方法
     */
    @Override
    public void afterInit() {

    }

    @Override
    public void importEnd() {

    }

    @Override
    public boolean saveDataBase(List<AutoPresortImportTemplate> successList, BladeUser user) {
        // Hands the rows and the importing user to the service; its boolean is the save result.
        return autoPresortService.importExcel(successList, user);
    }

    @Override
    public boolean verifyHandler(AutoPresortImportTemplate entity) {
        // Every check runs even after one fails, so a row can gather several error messages;
        // isSuccess only ever moves from true to false.
        boolean isSuccess = true;
        Long studentId = null;
        Long bedId = null;
        Long batchId = null;
        Long deptId = null;
        Long majorId = null;
        Long classId = null;
        // 学号
        if (StrUtil.isBlank(entity.getStudentNo())){
            setErrorMessage(entity, "[学号]不能为空");
            isSuccess = false;
        }else {
            //判断学号是否有效
            PresortStudentVO stu = gradeddistresService.queryPresortStu(entity.getStudentNo().trim());
            if (stu == null || stu.getStudentId() == null){
                setErrorMessage(entity, "[学号]未查到学生信息或未查到学生预案信息");
                isSuccess = false;
            }else {
                studentId = stu.getStudentId();
                // The batch comes from a second lookup by student id; if that lookup yields no
                // batch, batchId stays null and the match check below fails the row.
                PresortStudentVO vo = gradeddistresService.queryPresortStudent(studentId);
                if (vo != null && vo.getBatchId() != null){
                    batchId = vo.getBatchId();
                }
                if (stu.getDeptId() != null){
                    deptId = stu.getDeptId();
                }
                if (stu.getMajorId() != null){
                    majorId = stu.getMajorId();
                }
                if (stu.getClassId() != null){
                    classId = stu.getClassId();
                }
                // A student who already holds a bed is rejected, even though the ids gathered
                // above are kept.
                if (stu.getBedId() != null){
                    setErrorMessage(entity, "[学号]学生已有住宿信息，不需要预分");
                    isSuccess = false;
                }
            }

            // Runs whenever a student record was found, even one without an id; a null dept id is
            // looked up as the text "null" through String.valueOf.
            if (stu != null){
                //用户所属学院是否属于该学生所属学院
                if (!deptSet.contains(String.valueOf(stu.getDeptId()))){
                    setErrorMessage(entity, "[无效数据]用户无此学生操作权限");
                    isSuccess = false;
                }
            }
        }
        // 校区
        if (StrUtil.isBlank(entity.getCampusName())){
            setErrorMessage(entity, "[校区]不能为空");
            isSuccess = false;
        }

        // 园区
        if (StrUtil.isBlank(entity.getGardenName())){
            setErrorMessage(entity, "[园区]不能为空");
            isSuccess = false;
        }

        // 楼栋
        if (StrUtil.isBlank(entity.getBuildingName())){
            setErrorMessage(entity, "[楼栋]不能为空");
            isSuccess = false;
        }

        // 楼层
        if (StrUtil.isBlank(entity.getFloorName())){
            setErrorMessage(entity, "[楼层]不能为空");
            isSuccess = false;
        }

        // 房间
        if (StrUtil.isBlank(entity.getRoomName())){
            setErrorMessage(entity, "[房间]不能为空");
            isSuccess = false;
        }

        // 床位
        if (StrUtil.isBlank(entity.getBedName())){
            setErrorMessage(entity, "[床位]不能为空");
            isSuccess = false;
        }
        //验证关系
        if (StrUtil.isNotBlank(entity.getCampusName()) && StrUtil.isNotBlank(entity.getGardenName())
                && StrUtil.isNotBlank(entity.getBuildingName()) && StrUtil.isNotBlank(entity.getFloorName())
                && StrUtil.isNotBlank(entity.getRoomName()) && StrUtil.isNotBlank(entity.getBedName())){
            // The bed is only looked up when all six required location parts are present, so a row
            // missing one gets only its blank-field errors here.
            String unitName = "";
            if (StrUtil.isNotBlank(entity.getUnitName())){
                unitName = entity.getUnitName().trim();
            }
            // Parts are trimmed and joined with no separator, and the unit is optional; for
            // example campus East, garden A, building 3, no unit, floor 2, room 201 and bed 1 give
            // EastA322011 as the name passed to queryPresortBed.
            String bedName = entity.getCampusName().trim() + entity.getGardenName().trim() + entity.getBuildingName().trim() + unitName
                + entity.getFloorName().trim() + entity.getRoomName().trim() + entity.getBedName().trim();

            Beds bed = autoPresortService.queryPresortBed(bedName);
            if (bed != null){
                // Only state "2" yields a bed id. Any state other than 0, 1 or 2 is rejected as
                // invalid.
                if (bed.getBedState().equals("0")){
                    setErrorMessage(entity, "[床位]床位未被预分");
                    isSuccess = false;
                }else if (bed.getBedState().equals("1")){
                    setErrorMessage(entity, "[床位]床位已有入住信息");
                    isSuccess = false;
                }else if (bed.getBedState().equals("2")){
                    bedId = bed.getId();
                }else {
                    setErrorMessage(entity, "[床位]床位状态异常");
                    isSuccess = false;
                }
            }else {
                setErrorMessage(entity, "[无效数据]未查询到床位信息");
                isSuccess = false;
            }
        }

        // Students whose batch has deptEnable "1" are rejected from this import; if no batch
        // record is found, this check is skipped.
        if (batchId != null){
            GraduateBatch batch = graduateBatchService.getById(batchId);
            if (batch != null && batch.getDeptEnable().equals("1")){
                setErrorMessage(entity, "[无效数据]学生所属预案支持院系预分不能使用一键预分");
                isSuccess = false;
            }
        }
        //验证数据
        if (studentId != null && bedId != null){
            // With no batch id the count is taken as 0, so the row fails; otherwise the service
            // counts matches of the bed against the batch and the student's dept, major and class
            // ids, any of which may be null.
            int count = batchId == null ? 0 : autoPresortService.checkStuPresort(batchId, bedId, deptId, majorId, classId);
            if (count <= 0){
                setErrorMessage(entity, "[无效数据]学生和床位不匹配;不在同一预案中或床位未分配给学生所在的院系专业班级");
                isSuccess = false;
            }
        }
        // Only fully valid rows get ids, and such a row always has both, since passing requires a
        // found student and a bed in state "2".
        if (isSuccess){
            if (studentId != null){
                entity.setStudentId(studentId);
            }
            if (bedId != null){
                entity.setBedId(bedId);
            }
        }
       return isSuccess;
    }
}
