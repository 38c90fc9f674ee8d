/*
 * Represents one row of a team-data spreadsheet. Thirteen String fields map to columns through
 * @ExcelProperty and are documented through @ApiModelProperty. userType and userId carry
 * @ExcelIgnore, so they are never sheet columns and can only be filled through their setters,
 * which lets a row hold a resolved user alongside its cell values. equals, hashCode and toString
 * all include these two ignored fields, and equals and hashCode also include the ExcelTemplate
 * state. As a result, two rows with identical cells but different userId are not equal.
 */
package com.drarara.stuwork.team.excel.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;

import io.swagger.annotations.ApiModelProperty;

/**
 * 类功能描述: 导入导出维护学工队伍数据
 */
public class TeamManagerTemplate extends ExcelTemplate {

    /**
     * The column header starts with an asterisk that the API description lacks, so the column
     * title and the documented name differ. Nothing in this class checks that the value is
     * non-empty.
     */
    @ApiModelProperty(value = "学/工号")
    @ExcelProperty(value = "*学/工号")
    private String teacherNo;
    @ApiModelProperty(value = "姓名")
    @ExcelProperty(value = "姓名")
    private String teacherName;
    @ExcelIgnore
    private String userType;
    /**
     * The only non-String field, and also ignored by the sheet. As a boxed Long it stays null
     * until set. equals checks it before any column field.
     */
    @ExcelIgnore
    private Long userId;
    @ApiModelProperty(value = "性别")
    @ExcelProperty(value = "性别")
    private String sex;
    @ApiModelProperty(value = "职务")
    @ExcelProperty(value = "职务")
    private String currentPosition;
    @ApiModelProperty(value = "毕业学校")
    @ExcelProperty(value = "毕业学校")
    private String graduateUniversity;
    @ApiModelProperty(value = "专业")
    @ExcelProperty(value = "专业")
    private String teacherMajor;
    /**
     * Free text like the other columns; no list of allowed job types is enforced here.
     */
    @ApiModelProperty(value = "工作类型")
    @ExcelProperty(value = "工作类型")
    private String jobType;
    /**
     * Stored as a String, so no date format is parsed or checked here. The API description says
     * year and month while the header just says time, and whatever text is set is kept as is.
     */
    @ApiModelProperty(value = "来校工作年月")
    @ExcelProperty(value = "来校工作时间")
    private String empJobDate;
    /**
     * Same rule as empJobDate: free text with no date parsing, so nothing checks that it falls
     * after or before the date the person joined.
     */
    @ApiModelProperty(value = "开始从事学生工作年月")
    @ExcelProperty(value = "开始从事学生工作时间")
    private String empStuworkDate;
    /**
     * A String, so leading zeros or a leading plus sign can be kept as text, which a numeric type
     * would drop. No format check is made.
     */
    @ApiModelProperty(value = "手机号码")
    @ExcelProperty(value = "手机号码")
    private String phone;
    /**
     * Free text like phone, separate from it, and unchecked.
     */
    @ApiModelProperty(value = "办公电话")
    @ExcelProperty(value = "办公电话")
    private String officeTel;
    @ApiModelProperty(value = "民族")
    @ExcelProperty(value = "民族")
    private String nation;
    /**
     * Like the export row, this holds a label name rather than a code, and no conversion happens
     * in this class.
     */
    @ApiModelProperty(value = "政治面貌")
    @ExcelProperty(value = "政治面貌")
    private String politicsCodeName;

    public String getTeacherNo() {
        return teacherNo;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getUserType() {
        return userType;
    }

    public Long getUserId() {
        return userId;
    }

    public String getSex() {
        return sex;
    }

    public String getCurrentPosition() {
        return currentPosition;
    }

    public String getGraduateUniversity() {
        return graduateUniversity;
    }

    public String getTeacherMajor() {
        return teacherMajor;
    }

    public String getJobType() {
        return jobType;
    }

    public String getEmpJobDate() {
        return empJobDate;
    }

    public String getEmpStuworkDate() {
        return empStuworkDate;
    }

    public String getPhone() {
        return phone;
    }

    public String getOfficeTel() {
        return officeTel;
    }

    public String getNation() {
        return nation;
    }

    public String getPoliticsCodeName() {
        return politicsCodeName;
    }

    public void setTeacherNo(final String teacherNo) {
        this.teacherNo = teacherNo;
    }

    public void setTeacherName(final String teacherName) {
        this.teacherName = teacherName;
    }

    public void setUserType(final String userType) {
        this.userType = userType;
    }

    public void setUserId(final Long userId) {
        this.userId = userId;
    }

    public void setSex(final String sex) {
        this.sex = sex;
    }

    public void setCurrentPosition(final String currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setGraduateUniversity(final String graduateUniversity) {
        this.graduateUniversity = graduateUniversity;
    }

    public void setTeacherMajor(final String teacherMajor) {
        this.teacherMajor = teacherMajor;
    }

    public void setJobType(final String jobType) {
        this.jobType = jobType;
    }

    public void setEmpJobDate(final String empJobDate) {
        this.empJobDate = empJobDate;
    }

    public void setEmpStuworkDate(final String empStuworkDate) {
        this.empStuworkDate = empStuworkDate;
    }

    public void setPhone(final String phone) {
        this.phone = phone;
    }

    public void setOfficeTel(final String officeTel) {
        this.officeTel = officeTel;
    }

    public void setNation(final String nation) {
        this.nation = nation;
    }

    public void setPoliticsCodeName(final String politicsCodeName) {
        this.politicsCodeName = politicsCodeName;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order, including the two sheet-ignored ones. Inherited
        // state is left out because super.toString() is not called.
        return "TeamManagerTemplate(teacherNo=" + this.getTeacherNo() + ", teacherName=" + this.getTeacherName() + ", userType=" + this.getUserType() + ", userId=" + this.getUserId() + ", sex=" + this.getSex() + ", currentPosition=" + this.getCurrentPosition() + ", graduateUniversity=" + this.getGraduateUniversity() + ", teacherMajor=" + this.getTeacherMajor() + ", jobType=" + this.getJobType() + ", empJobDate=" + this.getEmpJobDate() + ", empStuworkDate=" + this.getEmpStuworkDate() + ", phone=" + this.getPhone() + ", officeTel=" + this.getOfficeTel() + ", nation=" + this.getNation() + ", politicsCodeName=" + this.getPoliticsCodeName() + ")";
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        // A non-instance or null argument fails this instanceof test and returns false before any
        // cast.
        if (!(o instanceof TeamManagerTemplate)) return false;
        final TeamManagerTemplate other = (TeamManagerTemplate) o;
        // Lets a subclass that overrides canEqual reject a plain instance, so the result is the
        // same whichever side equals is called on.
        if (!other.canEqual((Object) this)) return false;
        // The ExcelTemplate state must also agree before the local fields are checked.
        if (!super.equals(o)) return false;
        // userId is compared first, out of declaration order. The outcome is the same because
        // every field must match, but a userId mismatch returns earliest.
        final Object this$userId = this.getUserId();
        final Object other$userId = other.getUserId();
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
        final Object this$teacherNo = this.getTeacherNo();
        final Object other$teacherNo = other.getTeacherNo();
        if (this$teacherNo == null ? other$teacherNo != null : !this$teacherNo.equals(other$teacherNo)) return false;
        final Object this$teacherName = this.getTeacherName();
        final Object other$teacherName = other.getTeacherName();
        if (this$teacherName == null ? other$teacherName != null : !this$teacherName.equals(other$teacherName))
            return false;
        final Object this$userType = this.getUserType();
        final Object other$userType = other.getUserType();
        // userType is compared even though it never appears on the sheet, so rows read from the
        // same cells can still differ here once the setters are used.
        if (this$userType == null ? other$userType != null : !this$userType.equals(other$userType)) return false;
        final Object this$sex = this.getSex();
        final Object other$sex = other.getSex();
        if (this$sex == null ? other$sex != null : !this$sex.equals(other$sex)) return false;
        final Object this$currentPosition = this.getCurrentPosition();
        final Object other$currentPosition = other.getCurrentPosition();
        if (this$currentPosition == null ? other$currentPosition != null : !this$currentPosition.equals(other$currentPosition))
            return false;
        final Object this$graduateUniversity = this.getGraduateUniversity();
        final Object other$graduateUniversity = other.getGraduateUniversity();
        if (this$graduateUniversity == null ? other$graduateUniversity != null : !this$graduateUniversity.equals(other$graduateUniversity))
            return false;
        final Object this$teacherMajor = this.getTeacherMajor();
        final Object other$teacherMajor = other.getTeacherMajor();
        if (this$teacherMajor == null ? other$teacherMajor != null : !this$teacherMajor.equals(other$teacherMajor))
            return false;
        final Object this$jobType = this.getJobType();
        final Object other$jobType = other.getJobType();
        if (this$jobType == null ? other$jobType != null : !this$jobType.equals(other$jobType)) return false;
        final Object this$empJobDate = this.getEmpJobDate();
        final Object other$empJobDate = other.getEmpJobDate();
        // Date fields are compared as raw strings, so two spellings of the same month count as
        // different.
        if (this$empJobDate == null ? other$empJobDate != null : !this$empJobDate.equals(other$empJobDate))
            return false;
        final Object this$empStuworkDate = this.getEmpStuworkDate();
        final Object other$empStuworkDate = other.getEmpStuworkDate();
        if (this$empStuworkDate == null ? other$empStuworkDate != null : !this$empStuworkDate.equals(other$empStuworkDate))
            return false;
        final Object this$phone = this.getPhone();
        final Object other$phone = other.getPhone();
        if (this$phone == null ? other$phone != null : !this$phone.equals(other$phone)) return false;
        final Object this$officeTel = this.getOfficeTel();
        final Object other$officeTel = other.getOfficeTel();
        if (this$officeTel == null ? other$officeTel != null : !this$officeTel.equals(other$officeTel)) return false;
        final Object this$nation = this.getNation();
        final Object other$nation = other.getNation();
        if (this$nation == null ? other$nation != null : !this$nation.equals(other$nation)) return false;
        final Object this$politicsCodeName = this.getPoliticsCodeName();
        final Object other$politicsCodeName = other.getPoliticsCodeName();
        if (this$politicsCodeName == null ? other$politicsCodeName != null : !this$politicsCodeName.equals(other$politicsCodeName))
            return false;
        // Reached only when all fifteen fields and the superclass matched.
        return true;
    }

    /**
     * Hook called on the other object from equals. A subclass that adds fields should override
     * both this and equals.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof TeamManagerTemplate;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Starts from the superclass hash, mirroring the super.equals check, and then folds in
        // fields in the same order equals compares them.
        int result = super.hashCode();
        final Object $userId = this.getUserId();
        // Long.hashCode XORs the value's high and low 32 bits, so for userId 7 it gives 7. With a
        // seed of 0 the result becomes 0*59+7 = 7; a null userId would add 43 instead.
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        final Object $teacherNo = this.getTeacherNo();
        result = result * PRIME + ($teacherNo == null ? 43 : $teacherNo.hashCode());
        final Object $teacherName = this.getTeacherName();
        result = result * PRIME + ($teacherName == null ? 43 : $teacherName.hashCode());
        final Object $userType = this.getUserType();
        // The sheet-ignored userType is hashed like any column, matching its place in equals.
        result = result * PRIME + ($userType == null ? 43 : $userType.hashCode());
        final Object $sex = this.getSex();
        result = result * PRIME + ($sex == null ? 43 : $sex.hashCode());
        final Object $currentPosition = this.getCurrentPosition();
        result = result * PRIME + ($currentPosition == null ? 43 : $currentPosition.hashCode());
        final Object $graduateUniversity = this.getGraduateUniversity();
        result = result * PRIME + ($graduateUniversity == null ? 43 : $graduateUniversity.hashCode());
        final Object $teacherMajor = this.getTeacherMajor();
        result = result * PRIME + ($teacherMajor == null ? 43 : $teacherMajor.hashCode());
        final Object $jobType = this.getJobType();
        result = result * PRIME + ($jobType == null ? 43 : $jobType.hashCode());
        final Object $empJobDate = this.getEmpJobDate();
        result = result * PRIME + ($empJobDate == null ? 43 : $empJobDate.hashCode());
        final Object $empStuworkDate = this.getEmpStuworkDate();
        result = result * PRIME + ($empStuworkDate == null ? 43 : $empStuworkDate.hashCode());
        final Object $phone = this.getPhone();
        result = result * PRIME + ($phone == null ? 43 : $phone.hashCode());
        final Object $officeTel = this.getOfficeTel();
        result = result * PRIME + ($officeTel == null ? 43 : $officeTel.hashCode());
        final Object $nation = this.getNation();
        result = result * PRIME + ($nation == null ? 43 : $nation.hashCode());
        final Object $politicsCodeName = this.getPoliticsCodeName();
        result = result * PRIME + ($politicsCodeName == null ? 43 : $politicsCodeName.hashCode());
        // Each field is multiplied in with 59 and nulls count as 43. Overflow wraps silently, and
        // the value depends on the order of the steps above.
        return result;
    }
}
