/*
 * Pulls department, major, class, student and teacher records from a remote model service and
 * upserts each one into its own local temp table. syncPullBaseData runs five private sync methods
 * in a fixed sequence. Each one calls ICommonModelClient.getModelJson with its own model key and
 * the caller's unchanged paramsMap, then walks the returned list of column-keyed maps. It either
 * inserts a new entity or updates the existing row found by its code column: teacher number,
 * student number, class code, major code or department code. The six injected services share no
 * state beyond the database tables they write.
 */
package com.drarara.custom.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.drarara.basedata.feign.ICommonModelClient;
import com.drarara.custom.entity.ClassTemp;
import com.drarara.custom.entity.DeptTemp;
import com.drarara.custom.entity.MajorTemp;
import com.drarara.custom.entity.StudentTemp;
import com.drarara.custom.entity.TeacherTemp;
import com.drarara.custom.service.IClassTempService;
import com.drarara.custom.service.IDataSyncService;
import com.drarara.custom.service.IDeptTempService;
import com.drarara.custom.service.IMajorTempService;
import com.drarara.custom.service.ISimStudentTempService;
import com.drarara.custom.service.ITeacherTempService;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springblade.core.tool.api.R;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>描述：基础数据同步实现类</p>
 */
@Service
public class DataSyncServiceImpl implements IDataSyncService {
    /**
     * 注入通用服务调用接口
     */
    @Autowired
    private ICommonModelClient commonModelClient;

    /**
     * 注入院系信息服务
     */
    @Autowired
    private IDeptTempService deptTempService;

    /**
     * 注入专业信息服务
     */
    @Autowired
    private IMajorTempService majorTempService;

    /**
     * 注入班级信息服务
     */
    @Autowired
    private IClassTempService classTempService;

    /**
     * 注入学生信息服务
     */
    @Autowired
    private ISimStudentTempService studentTempService;

    /**
     * 注入教师信息服务
     */
    @Autowired
    private ITeacherTempService teacherTempService;

    /**
     * Runs the five syncs one after another and reports true whenever they all return. A step
     * whose remote call is not successful is skipped silently and does not stop the later steps.
     * An exception thrown inside any step propagates to the caller, and the steps after it do not
     * run.
     */
    @Override
    public R syncPullBaseData(Map<String, String> paramsMap) {
        // 1 同步院系信息
        syncDept(paramsMap);
        // 2 同步专业信息
        syncMajor(paramsMap);
        // 3 同步班级
        syncClass(paramsMap);
        // 4 同步学生信息
        syncStudentSimple(paramsMap);
        // 5 同步教师信息
        syncTeacherSimple(paramsMap);
        // 6 返回结果
        return R.data(true);
    }

    /**
     * 同步教师信息
     * @param paramsMap
     */
    private void syncTeacherSimple(Map<String, String> paramsMap) {
        // 1 提示信息
        System.out.println("--------------开始同步教师信息");
        // 2 基础信息同步
        R r = this.commonModelClient.getModelJson("dormSyncTea", paramsMap);
        // Only a successful response is processed. On failure the method returns without touching
        // the teacher table and without printing anything after the start line.
        if (r.isSuccess()) {
            // 3 获取同步数据
            List<Map<String, Object>> list = (List<Map<String, Object>>) r.getData();
            // 4 提示信息
            System.out.println("--------------开始同步教师信息"+list.size());
            // Each element is one teacher row from the remote model, keyed by upper-case column
            // names. The cast above assumes getData holds exactly this shape, and an empty list
            // writes nothing.
            for(Map<String, Object> map: list) {
                // 5 格式解析
                String teacherNo = "";
                // Every field starts as the empty string, so this loop never hands null to the
                // entity, even when the source row lacks the column.
                String teacherName = "";
                String deptName = "";
                String sex = "";
                String idType = "";
                String idNo = "";
                String phone = "";
                // 6 设置数据
                if (map.get("TEACHER_NO") != null && !"".equals(map.get("TEACHER_NO"))) {
                    // The guard leaves "" in place for a missing key, a null value or a String
                    // equal to "". Any other object, for example a number, is stored through its
                    // toString.
                    teacherNo = map.get("TEACHER_NO").toString();
                }
                if (map.get("TEACHER_NAME") != null && !"".equals(map.get("TEACHER_NAME"))) {
                    teacherName = map.get("TEACHER_NAME").toString();
                }
                if (map.get("DEPT_NAME") != null && !"".equals(map.get("DEPT_NAME"))) {
                    deptName = map.get("DEPT_NAME").toString();
                }
                if (map.get("SEX") != null && !"".equals(map.get("SEX"))) {
                    sex = map.get("SEX").toString();
                }
                if (map.get("ID_TYPE") != null && !"".equals(map.get("ID_TYPE"))) {
                    idType = map.get("ID_TYPE").toString();
                }
                if (map.get("ID_NO") != null && !"".equals(map.get("ID_NO"))) {
                    idNo = map.get("ID_NO").toString();
                }
                if (map.get("PHONE") != null && !"".equals(map.get("PHONE"))) {
                    phone = map.get("PHONE").toString();
                }
                // 7 对教师信息进行查询
                TeacherTemp entity = this.teacherTempService.getOne(Wrappers.<TeacherTemp>lambdaQuery().eq(TeacherTemp::getTeacherNo,teacherNo));
                // 8 判断是否存在
                if (entity == null) {
                    // Reached when getOne found no row for this teacherNo. The MyBatis-Plus getOne
                    // with only a wrapper throws if several rows match, so each code is expected
                    // to be unique in its table.
                    entity = new TeacherTemp();
                    entity.setTeacherNo(teacherNo);
                    entity.setTeacherName(teacherName);
                    entity.setDeptName(deptName);
                    entity.setSex(sex);
                    entity.setIdType(idType);
                    entity.setIdNo(idNo);
                    entity.setPhone(phone);
                    // syncStatus is set to 0 on both the insert and the update path, so every row
                    // touched by this pass carries the same status whatever its previous value
                    // was.
                    entity.setSyncStatus(0);
                    entity.setCreateTime(new Date());
                    // 保存数据
                    this.teacherTempService.save(entity);
                } else {
                    // teacherNo is not set again here because the update below matches rows by
                    // that same teacherNo rather than by the entity id.
                    entity.setTeacherName(teacherName);
                    entity.setDeptName(deptName);
                    entity.setSex(sex);
                    entity.setIdType(idType);
                    entity.setIdNo(idNo);
                    entity.setPhone(phone);
                    entity.setSyncStatus(0);
                    // createTime is overwritten with the current time on update as well, so for an
                    // existing row it holds the time of the latest sync, not of the first insert.
                    entity.setCreateTime(new Date());
                    // 保存数据
                    this.teacherTempService.update(entity,Wrappers.<TeacherTemp>lambdaQuery().eq(TeacherTemp::getTeacherNo,teacherNo));
                }
            }
        }
    }

    /**
     * 同步学生信息
     * @param paramsMap
     */
    private void syncStudentSimple(Map<String, String> paramsMap) {
        // 1 提示信息
        System.out.println("--------------开始同步学生信息");
        // 2 基础信息同步
        R r = this.commonModelClient.getModelJson("dormSyncStu", paramsMap);
        // Uses the same success gate as the teacher sync: a response that is not successful leaves
        // the student table untouched.
        if (r.isSuccess()) {
            // 3 获取同步数据
            List<Map<String, Object>> list = (List<Map<String, Object>>) r.getData();
            // 4 提示信息
            System.out.println("--------------开始同步学生信息"+list.size());
            // One map per student row. Its values are copied into twelve string fields before the
            // lookup by STUDENT_NO.
            for(Map<String, Object> map: list) {
                // 5 格式解析
                String studentNo = "";
                // Absent columns become "". grade is stored as null when it is not a plain
                // integer.
                String studentName = "";
                String deptName = "";
                String majorName = "";
                String grade = "";
                String className = "";
                String sex = "";
                String idType = "";
                String idCard = "";
                String phone = "";
                String trainingLevel = "";
                String nation = "";
                // 6 设置数据
                if (map.get("STUDENT_NO") != null && !"".equals(map.get("STUDENT_NO"))) {
                    studentNo = map.get("STUDENT_NO").toString();
                }
                if (map.get("STUDENT_NAME") != null && !"".equals(map.get("STUDENT_NAME"))) {
                    studentName = map.get("STUDENT_NAME").toString();
                }
                if (map.get("DEPT_NAME") != null && !"".equals(map.get("DEPT_NAME"))) {
                    deptName = map.get("DEPT_NAME").toString();
                }
                if (map.get("MAJOR_NAME") != null && !"".equals(map.get("MAJOR_NAME"))) {
                    majorName = map.get("MAJOR_NAME").toString();
                }
                if (map.get("CLASS_NAME") != null && !"".equals(map.get("CLASS_NAME"))) {
                    className = map.get("CLASS_NAME").toString();
                }
                if (map.get("GRADE") != null && !"".equals(map.get("GRADE"))) {
                    // GRADE is kept as text until the entity is filled. For example, an Integer
                    // 2021 from the source becomes "2021" here before parseGrade turns it back
                    // into 2021.
                    grade = map.get("GRADE").toString();
                }
                if (map.get("SEX") != null && !"".equals(map.get("SEX"))) {
                    sex = map.get("SEX").toString();
                }
                if (map.get("ID_TYPE") != null && !"".equals(map.get("ID_TYPE"))) {
                    idType = map.get("ID_TYPE").toString();
                }
                if (map.get("ID_CARD") != null && !"".equals(map.get("ID_CARD"))) {
                    idCard = map.get("ID_CARD").toString();
                }
                if (map.get("PHONE") != null && !"".equals(map.get("PHONE"))) {
                    phone = map.get("PHONE").toString();
                }
                if (map.get("TRAINING_LEVEL") != null && !"".equals(map.get("TRAINING_LEVEL"))) {
                    trainingLevel = map.get("TRAINING_LEVEL").toString();
                }
                if (map.get("NATION") != null && !"".equals(map.get("NATION"))) {
                    nation = map.get("NATION").toString();
                }
                // 7 对学生信息进行查询
                StudentTemp entity = this.studentTempService.getOne(Wrappers.<StudentTemp>lambdaQuery().eq(StudentTemp::getStudentNo,studentNo));
                // 8 判断是否存在
                if (entity == null) {
                    entity = new StudentTemp();
                    entity.setStudentName(studentName);
                    entity.setStudentNo(studentNo);
                    entity.setDeptName(deptName);
                    entity.setMajorName(majorName);
                    // parseGrade returns null when GRADE is missing ("") or not an integer, for
                    // example "2021级", so the row is still saved. A value such as "2021" parses
                    // to 2021.
                    entity.setGrade(parseGrade(grade));
                    entity.setClassName(className);
                    entity.setSex(sex);
                    entity.setIdType(idType);
                    entity.setIdCard(idCard);
                    entity.setPhone(phone);
                    entity.setTrainingLevel(trainingLevel);
                    entity.setNation(nation);
                    entity.setSyncStatus(0);
                    entity.setCreateTime(new Date());
                    // 保存数据
                    this.studentTempService.save(entity);
                } else {
                    entity.setStudentName(studentName);
                    // On update, studentNo is written back with the value it was looked up by, and
                    // every other field is replaced from the source row.
                    entity.setStudentNo(studentNo);
                    entity.setDeptName(deptName);
                    entity.setMajorName(majorName);
                    entity.setGrade(parseGrade(grade));
                    entity.setClassName(className);
                    entity.setSex(sex);
                    entity.setIdType(idType);
                    entity.setIdCard(idCard);
                    entity.setPhone(phone);
                    entity.setTrainingLevel(trainingLevel);
                    entity.setNation(nation);
                    entity.setSyncStatus(0);
                    entity.setCreateTime(new Date());
                    // 保存数据
                    this.studentTempService.update(entity,Wrappers.<StudentTemp>lambdaQuery().eq(StudentTemp::getStudentNo,studentNo));
                }
            }
        }
    }

    /**
     * 同步班级信息
     * @param paramsMap
     */
    private void syncClass(Map<String, String> paramsMap) {
        // 1 提示信息
        System.out.println("--------------开始同步班级信息");
        // 2 基础信息同步
        R r = this.commonModelClient.getModelJson("dormSyncClass", paramsMap);
        // Classes are written only when the dormSyncClass response is successful.
        if (r.isSuccess()) {
            // 3 获取同步数据
            List<Map<String, Object>> list = (List<Map<String, Object>>) r.getData();
            // 4 提示信息
            System.out.println("--------------开始同步班级信息"+list.size());
            // Each class row carries CLASS_CODE as its lookup key and MAJOR_CODE as its link to a
            // major. The link is stored as text and is not checked against the major table.
            for(Map<String, Object> map: list) {
                // 5 格式解析
                String majorCode = "";
                String classCode = "";
                String className = "";
                String grade = "";
                // 6 设置数据
                if (map.get("CLASS_CODE") != null && !"".equals(map.get("CLASS_CODE"))) {
                    classCode = map.get("CLASS_CODE").toString();
                }
                if (map.get("CLASS_NAME") != null && !"".equals(map.get("CLASS_NAME"))) {
                    className = map.get("CLASS_NAME").toString();
                }
                if (map.get("GRADE") != null && !"".equals(map.get("GRADE"))) {
                    grade = map.get("GRADE").toString();
                }
                if (map.get("MAJOR_CODE") != null && !"".equals(map.get("MAJOR_CODE"))) {
                    majorCode = map.get("MAJOR_CODE").toString();
                }
                // 7 对班级信息进行查询
                ClassTemp entity = this.classTempService.getOne(Wrappers.<ClassTemp>lambdaQuery().eq(ClassTemp::getClassCode,classCode));
                // 8 判断是否存在
                if (entity == null) {
                    entity = new ClassTemp();
                    entity.setClassCode(classCode);
                    entity.setMajorCode(majorCode);
                    entity.setClassName(className);
                    // When GRADE is absent or not an integer, the grade is stored as null.
                    entity.setGrade(parseGrade(grade));
                    // Every synced class gets the same fixed classType literal, on insert and on
                    // update, whatever the source row holds.
                    entity.setClassType("教学班");
                    entity.setSyncStatus(0);
                    // isDeleted is forced to 0 on both paths, so a class previously marked deleted
                    // becomes active again when it reappears in the source.
                    entity.setIsDeleted(0);   // 未删除
                    entity.setCreateTime(new Date());
                    // 保存数据
                    this.classTempService.save(entity);
                } else {
                    // classCode is left as found, since the update below matches rows by that
                    // code.
                    entity.setMajorCode(majorCode);
                    entity.setClassName(className);
                    entity.setGrade(parseGrade(grade));
                    entity.setClassType("教学班");
                    entity.setSyncStatus(0);
                    entity.setIsDeleted(0);   // 未删除
                    entity.setCreateTime(new Date());
                    // 保存数据
                    this.classTempService.update(entity,Wrappers.<ClassTemp>lambdaQuery().eq(ClassTemp::getClassCode,classCode));
                }
            }
        }
    }

    /**
     * 同步专业信息
     * @param paramsMap
     */
    private void syncMajor(Map<String, String> paramsMap) {
        // 1 提示信息
        System.out.println("--------------开始同步专业信息");
        // 2 基础信息同步
        R r = this.commonModelClient.getModelJson("dormSyncMajor", paramsMap);
        // Majors are written only when the dormSyncMajor response is successful.
        if (r.isSuccess()) {
            // 3 获取同步数据
            List<Map<String, Object>> list = (List<Map<String, Object>>) r.getData();
            // 4 提示信息
            System.out.println("--------------开始同步专业信息"+list.size());
            // Each major row is keyed by MAJOR_CODE and carries DEPT_CODE as its link to a
            // department.
            for(Map<String, Object> map: list) {
                // 5 格式解析
                String majorCode = "";
                String majorName = "";
                String deptCode = "";
                // 6 设置数据
                if (map.get("MAJOR_CODE") != null && !"".equals(map.get("MAJOR_CODE"))) {
                    // A row without MAJOR_CODE keeps majorCode "", and that value is still used as
                    // the lookup and update key below.
                    majorCode = map.get("MAJOR_CODE").toString();
                }
                if (map.get("MAJOR_NAME") != null && !"".equals(map.get("MAJOR_NAME"))) {
                    majorName = map.get("MAJOR_NAME").toString();
                }
                if (map.get("DEPT_CODE") != null && !"".equals(map.get("DEPT_CODE"))) {
                    deptCode = map.get("DEPT_CODE").toString();
                }
                // 7 对专业信息进行查询
                MajorTemp entity = this.majorTempService.getOne(Wrappers.<MajorTemp>lambdaQuery().eq(MajorTemp::getMajorCode,majorCode));
                // 8 判断是否存在
                if (entity == null) {
                    entity = new MajorTemp();
                    entity.setDeptCode(deptCode);
                    entity.setMajorCode(majorCode);
                    entity.setMajorName(majorName);
                    entity.setSyncStatus(0);
                    entity.setIsDeleted(0);   // 未删除
                    entity.setCreateTime(new Date());
                    // 保存数据
                    this.majorTempService.save(entity);
                } else {
                    // deptCode is refreshed from the source on update, so a major follows any
                    // department change in the remote data. majorCode stays fixed as the match
                    // key.
                    entity.setDeptCode(deptCode);
                    entity.setMajorName(majorName);
                    entity.setSyncStatus(0);
                    entity.setIsDeleted(0);   // 未删除
                    entity.setCreateTime(new Date());
                    // 保存数据
                    this.majorTempService.update(entity,Wrappers.<MajorTemp>lambdaQuery().eq(MajorTemp::getMajorCode,majorCode));
                }
            }
        }
    }

    /**
     * 同步院系信息代码
     * @param paramsMap
     */
    private void syncDept(Map<String, String> paramsMap) {
        // 1 提示信息
        System.out.println("--------------开始同步院系信息");
        // 2 基础信息同步
        R r = this.commonModelClient.getModelJson("dormSyncDept", paramsMap);
        // Departments are written only when the dormSyncDept response is successful.
        if (r.isSuccess()) {
            // 3 获取同步数据
            List<Map<String, Object>> list = (List<Map<String, Object>>) r.getData();
            // 4 提示信息
            System.out.println("--------------开始同步院系信息"+list.size());
            // Each department row may name its parent through PARENT_DEPT_CODE. The parent code is
            // stored as given, with no check that it exists, and a department without one gets
            // parentDeptCode "".
            for(Map<String, Object> map: list) {
                // 5 格式解析
                String deptCode = "";
                String deptName = "";
                String parentCode = "";
                String classes = "";
                // 6 设置数据
                if (map.get("DEPT_CODE") != null && !"".equals(map.get("DEPT_CODE"))) {
                    deptCode = map.get("DEPT_CODE").toString();
                }
                if (map.get("DEPT_NAME") != null && !"".equals(map.get("DEPT_NAME"))) {
                    deptName = map.get("DEPT_NAME").toString();
                }
                if (map.get("PARENT_DEPT_CODE") != null && !"".equals(map.get("PARENT_DEPT_CODE"))) {
                    parentCode = map.get("PARENT_DEPT_CODE").toString();
                }
                if (map.get("CLASSES") != null && !"".equals(map.get("CLASSES"))) {
                    classes = map.get("CLASSES").toString();
                }
                // 7 对院系信息进行查询
                DeptTemp entity = this.deptTempService.getOne(Wrappers.<DeptTemp>lambdaQuery().eq(DeptTemp::getDeptCode,deptCode));
                // 8 判断是否存在
                if (entity == null) {
                    entity = new DeptTemp();
                    entity.setDeptCode(deptCode);
                    // classes is set only when the department is first inserted. The update branch
                    // below leaves the stored classes value as it was read.
                    entity.setClasses(classes);
                    entity.setDeptName(deptName);
                    entity.setParentDeptCode(parentCode);
                    entity.setSyncStatus(0);
                    entity.setIsDeleted(0);   // 未删除
                    entity.setCreateTime(new Date());
                    // 保存数据
                    this.deptTempService.save(entity);
                } else {
                    // deptCode stays as found, since the update matches rows by DEPT_CODE.
                    entity.setDeptName(deptName);
                    entity.setParentDeptCode(parentCode);
                    entity.setSyncStatus(0);
                    entity.setIsDeleted(0);    // 未删除
                    entity.setCreateTime(new Date());
                    // 更新数据
                    this.deptTempService.update(entity, Wrappers.<DeptTemp>lambdaQuery().eq(DeptTemp::getDeptCode, deptCode));
                }
            }
        }
    }

    /**
     * Returns the grade as an Integer, or null when it is empty or not a plain integer.
     */
    private static Integer parseGrade(String grade) {
        // Integer.valueOf accepts only an optional sign followed by decimal digits. So "2021"
        // gives 2021 and "-1" gives -1, while "", " 2021" and "2021.0" all throw.
        try {
            return Integer.valueOf(grade);
        } catch (NumberFormatException e) {
            // Every NumberFormatException maps to null instead of aborting the sync loop. This
            // includes an empty string and a value beyond the int range such as "3000000000".
            return null;
        }
    }
}
