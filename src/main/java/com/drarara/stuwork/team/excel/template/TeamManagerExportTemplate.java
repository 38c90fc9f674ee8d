/*
 * Represents one row of a spreadsheet export of student-work team members. Each of the fourteen
 * private String fields has two annotations: an EasyExcel @ExcelProperty that gives its column
 * header, and a Swagger @ApiModelProperty that documents it in the API. Instances are plain
 * mutable beans with no validation, so any field may be null. Equality, hashing and toString cover
 * all fourteen fields. Equality and hashing also include the ExcelTemplate superclass, so two rows
 * match only when every column value and the inherited state agree.
 */
package com.drarara.stuwork.team.excel.template;

import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;

import io.swagger.annotations.ApiModelProperty;

/**
 * Extends ExcelTemplate, so a row can be passed wherever that base type is expected. No field sets
 * an index, so the declaration order of the fields below is the only ordering the class gives the
 * columns.
 */
public class TeamManagerExportTemplate extends ExcelTemplate {


    /**
     * Fields start out null and have no defaults. The null case is handled explicitly in equals
     * and hashCode further down.
     */
    @ApiModelProperty("姓名")
    @ExcelProperty("姓名")
    private  String teacherName;

    /**
     * The API description reads 学/工号 but the header reads 工号/学号. Both labels cover staff and
     * student numbers, which fits userType admitting a student as well as a teacher.
     */
    @ApiModelProperty("学/工号")
    @ExcelProperty("工号/学号")
    private  String teacherNo;

    @ApiModelProperty("性别")
    @ExcelProperty("性别")
    private  String sex;

    /**
     * Holds a display name, not a code. The API description lists three identity names that may
     * appear here, while the column header calls the same value the team type.
     */
    @ApiModelProperty("学工队伍身份名称 院系管理员；辅导员；班主任")
    @ExcelProperty("学工队伍类型")
    private  String teamIdentityName;

    @ApiModelProperty("民族")
    @ExcelProperty("民族")
    private  String nation;

    @ApiModelProperty("职务")
    @ExcelProperty("职务")
    private  String currentPosition;

    /**
     * Holds the unit the person belongs to. It is independent of managerDeptName below, so the two
     * columns can hold different departments.
     */
    @ApiModelProperty("所属单位")
    @ExcelProperty("所属单位")
    private  String deptName;

    /**
     * Holds the department the person manages, as opposed to deptName, the unit they belong to.
     * Nothing here ties the two together.
     */
    @ApiModelProperty("管理院系")
    @ExcelProperty("管理院系")
    private String managerDeptName;

    @ApiModelProperty("毕业学校")
    @ExcelProperty("毕业学校")
    private  String graduateUniversity;

    /**
     * The name suggests this holds the readable label of a political-status code rather than the
     * code itself. Nothing in this class converts between the two.
     */
    @ApiModelProperty("政治面貌")
    @ExcelProperty("政治面貌")
    private  String politicsCodeName;

    @ApiModelProperty("专业")
    @ExcelProperty("专业")
    private  String teacherMajor;

    @ApiModelProperty("学历")
    @ExcelProperty("学历")
    private  String education;

    @ApiModelProperty("工作类型")
    @ExcelProperty("工作类型")
    private  String jobType;

    /**
     * The description documents the values student and teacher, but the field is free text and
     * nothing here restricts it. The sheet header shows it as 角色.
     */
    @ApiModelProperty("用户类型 student:学生；teacher:教师")
    @ExcelProperty("角色")
    private String userType;

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherNo() {
        return teacherNo;
    }

    public String getSex() {
        return sex;
    }

    public String getTeamIdentityName() {
        return teamIdentityName;
    }

    public String getNation() {
        return nation;
    }

    public String getCurrentPosition() {
        return currentPosition;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getManagerDeptName() {
        return managerDeptName;
    }

    public String getGraduateUniversity() {
        return graduateUniversity;
    }

    public String getPoliticsCodeName() {
        return politicsCodeName;
    }

    public String getTeacherMajor() {
        return teacherMajor;
    }

    public String getEducation() {
        return education;
    }

    public String getJobType() {
        return jobType;
    }

    public String getUserType() {
        return userType;
    }

    public void setTeacherName(final String teacherName) {
        this.teacherName = teacherName;
    }

    public void setTeacherNo(final String teacherNo) {
        this.teacherNo = teacherNo;
    }

    public void setSex(final String sex) {
        this.sex = sex;
    }

    public void setTeamIdentityName(final String teamIdentityName) {
        this.teamIdentityName = teamIdentityName;
    }

    public void setNation(final String nation) {
        this.nation = nation;
    }

    public void setCurrentPosition(final String currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setDeptName(final String deptName) {
        this.deptName = deptName;
    }

    public void setManagerDeptName(final String managerDeptName) {
        this.managerDeptName = managerDeptName;
    }

    public void setGraduateUniversity(final String graduateUniversity) {
        this.graduateUniversity = graduateUniversity;
    }

    public void setPoliticsCodeName(final String politicsCodeName) {
        this.politicsCodeName = politicsCodeName;
    }

    public void setTeacherMajor(final String teacherMajor) {
        this.teacherMajor = teacherMajor;
    }

    public void setEducation(final String education) {
        this.education = education;
    }

    public void setJobType(final String jobType) {
        this.jobType = jobType;
    }

    public void setUserType(final String userType) {
        this.userType = userType;
    }

    @Override
    public String toString() {
        // Builds the text through the getters, so a subclass that overrides a getter changes the
        // output. Null fields print as the word null. super.toString() is not called, so inherited
        // state never appears.
        return "TeamManagerExportTemplate(teacherName=" + this.getTeacherName() + ", teacherNo=" + this.getTeacherNo() + ", sex=" + this.getSex() + ", teamIdentityName=" + this.getTeamIdentityName() + ", nation=" + this.getNation() + ", currentPosition=" + this.getCurrentPosition() + ", deptName=" + this.getDeptName() + ", managerDeptName=" + this.getManagerDeptName() + ", graduateUniversity=" + this.getGraduateUniversity() + ", politicsCodeName=" + this.getPoliticsCodeName() + ", teacherMajor=" + this.getTeacherMajor() + ", education=" + this.getEducation() + ", jobType=" + this.getJobType() + ", userType=" + this.getUserType() + ")";
    }

    @Override
    public boolean equals(final Object o) {
        // Short-cut when both references are the same object, before any field is read.
        if (o == this) return true;
        if (!(o instanceof TeamManagerExportTemplate)) return false;
        final TeamManagerExportTemplate other = (TeamManagerExportTemplate) o;
        // The other object's canEqual is asked about this one. A subclass that overrides canEqual
        // can then refuse equality with a plain instance, keeping equals symmetric: a.equals(b)
        // and b.equals(a) both fail when only one side is the subclass.
        if (!other.canEqual((Object) this)) return false;
        // The inherited ExcelTemplate state must match as well, so whatever the superclass
        // compares becomes part of row equality here.
        if (!super.equals(o)) return false;
        final Object this$teacherName = this.getTeacherName();
        final Object other$teacherName = other.getTeacherName();
        // The same null-safe test repeats for every field. Two nulls are equal, a null against a
        // non-null is not, and otherwise String.equals decides, which is case- and
        // whitespace-sensitive, so "Li " and "Li" differ.
        if (this$teacherName == null ? other$teacherName != null : !this$teacherName.equals(other$teacherName))
            return false;
        final Object this$teacherNo = this.getTeacherNo();
        final Object other$teacherNo = other.getTeacherNo();
        if (this$teacherNo == null ? other$teacherNo != null : !this$teacherNo.equals(other$teacherNo)) return false;
        final Object this$sex = this.getSex();
        final Object other$sex = other.getSex();
        if (this$sex == null ? other$sex != null : !this$sex.equals(other$sex)) return false;
        final Object this$teamIdentityName = this.getTeamIdentityName();
        final Object other$teamIdentityName = other.getTeamIdentityName();
        if (this$teamIdentityName == null ? other$teamIdentityName != null : !this$teamIdentityName.equals(other$teamIdentityName))
            return false;
        final Object this$nation = this.getNation();
        final Object other$nation = other.getNation();
        if (this$nation == null ? other$nation != null : !this$nation.equals(other$nation)) return false;
        final Object this$currentPosition = this.getCurrentPosition();
        final Object other$currentPosition = other.getCurrentPosition();
        if (this$currentPosition == null ? other$currentPosition != null : !this$currentPosition.equals(other$currentPosition))
            return false;
        final Object this$deptName = this.getDeptName();
        final Object other$deptName = other.getDeptName();
        if (this$deptName == null ? other$deptName != null : !this$deptName.equals(other$deptName)) return false;
        final Object this$managerDeptName = this.getManagerDeptName();
        final Object other$managerDeptName = other.getManagerDeptName();
        if (this$managerDeptName == null ? other$managerDeptName != null : !this$managerDeptName.equals(other$managerDeptName))
            return false;
        final Object this$graduateUniversity = this.getGraduateUniversity();
        final Object other$graduateUniversity = other.getGraduateUniversity();
        if (this$graduateUniversity == null ? other$graduateUniversity != null : !this$graduateUniversity.equals(other$graduateUniversity))
            return false;
        final Object this$politicsCodeName = this.getPoliticsCodeName();
        final Object other$politicsCodeName = other.getPoliticsCodeName();
        if (this$politicsCodeName == null ? other$politicsCodeName != null : !this$politicsCodeName.equals(other$politicsCodeName))
            return false;
        final Object this$teacherMajor = this.getTeacherMajor();
        final Object other$teacherMajor = other.getTeacherMajor();
        if (this$teacherMajor == null ? other$teacherMajor != null : !this$teacherMajor.equals(other$teacherMajor))
            return false;
        final Object this$education = this.getEducation();
        final Object other$education = other.getEducation();
        if (this$education == null ? other$education != null : !this$education.equals(other$education)) return false;
        final Object this$jobType = this.getJobType();
        final Object other$jobType = other.getJobType();
        if (this$jobType == null ? other$jobType != null : !this$jobType.equals(other$jobType)) return false;
        final Object this$userType = this.getUserType();
        final Object other$userType = other.getUserType();
        // Fields are compared in declaration order, and the first mismatch returns false. Reaching
        // the final return means all fourteen fields and the superclass matched.
        if (this$userType == null ? other$userType != null : !this$userType.equals(other$userType)) return false;
        return true;
    }

    /**
     * Protected hook that equals calls on the other object. A subclass that adds fields needs to
     * override both this and equals, or it may compare equal to a base instance.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof TeamManagerExportTemplate;
    }

    @Override
    public int hashCode() {
        // Mixes the same fields that equals compares, so rows that are equal always produce the
        // same hash.
        final int PRIME = 59;
        // Seeded with the superclass hash, matching the super.equals check in equals.
        int result = super.hashCode();
        final Object $teacherName = this.getTeacherName();
        // Each step multiplies by 59 and adds the field's hash, or 43 when the field is null.
        // Example: with a seed of 1 and teacherName null, the result becomes 1*59+43 = 102; if
        // teacherNo is also null, it becomes 102*59+43 = 6061. int overflow wraps silently and
        // still yields a usable hash.
        result = result * PRIME + ($teacherName == null ? 43 : $teacherName.hashCode());
        final Object $teacherNo = this.getTeacherNo();
        result = result * PRIME + ($teacherNo == null ? 43 : $teacherNo.hashCode());
        final Object $sex = this.getSex();
        result = result * PRIME + ($sex == null ? 43 : $sex.hashCode());
        final Object $teamIdentityName = this.getTeamIdentityName();
        result = result * PRIME + ($teamIdentityName == null ? 43 : $teamIdentityName.hashCode());
        final Object $nation = this.getNation();
        result = result * PRIME + ($nation == null ? 43 : $nation.hashCode());
        final Object $currentPosition = this.getCurrentPosition();
        result = result * PRIME + ($currentPosition == null ? 43 : $currentPosition.hashCode());
        final Object $deptName = this.getDeptName();
        result = result * PRIME + ($deptName == null ? 43 : $deptName.hashCode());
        final Object $managerDeptName = this.getManagerDeptName();
        result = result * PRIME + ($managerDeptName == null ? 43 : $managerDeptName.hashCode());
        final Object $graduateUniversity = this.getGraduateUniversity();
        result = result * PRIME + ($graduateUniversity == null ? 43 : $graduateUniversity.hashCode());
        final Object $politicsCodeName = this.getPoliticsCodeName();
        result = result * PRIME + ($politicsCodeName == null ? 43 : $politicsCodeName.hashCode());
        final Object $teacherMajor = this.getTeacherMajor();
        result = result * PRIME + ($teacherMajor == null ? 43 : $teacherMajor.hashCode());
        final Object $education = this.getEducation();
        result = result * PRIME + ($education == null ? 43 : $education.hashCode());
        final Object $jobType = this.getJobType();
        result = result * PRIME + ($jobType == null ? 43 : $jobType.hashCode());
        final Object $userType = this.getUserType();
        // userType is the last field mixed in. Adding a field means adding it here and in equals
        // together, or the equals/hashCode contract breaks.
        result = result * PRIME + ($userType == null ? 43 : $userType.hashCode());
        return result;
    }
}
