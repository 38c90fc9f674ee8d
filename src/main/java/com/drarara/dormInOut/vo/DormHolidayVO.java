/*
 * Adds five String fields to the DormHoliday type it extends: a quick-search key plus four
 * descriptive names (enable flag, school year, semester, school-year enable flag). Instances carry
 * query input and display text alongside the inherited holiday data. equals and hashCode combine
 * the parent's result with these five fields. toString prints only these five fields.
 */
package com.drarara.dormInOut.vo;

import com.drarara.dormInOut.entity.DormHoliday;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/** 查询实体传参对象*/
@ApiModel(value = "HolidayVO对象", description = "宿管节假日设置表")
public class DormHolidayVO extends DormHoliday {
	/**
	 * Fixes the serialization version number, so changing this class's fields does not alter it
	 * automatically.
	 */
	private static final long serialVersionUID = 1L;
	@ApiModelProperty(value="是否启用")
	private String isEnableName;
	@ApiModelProperty(value="快捷查询关键字")
	private String queryKey;
	@ApiModelProperty(value="学年")
	private String schoolYearName;
	@ApiModelProperty(value="学期")
	private String semesterName;
	/**
	 * Held as a String rather than a boolean, so its values are whatever text the caller sets. No
	 * value is enforced here.
	 */
	@ApiModelProperty(value="学年是否启用")
	private String isEnableSchoolYear;

	public String getIsEnableName() {
		return isEnableName;
	}

	public String getQueryKey() {
		return queryKey;
	}

	public String getSchoolYearName() {
		return schoolYearName;
	}

	public String getSemesterName() {
		return semesterName;
	}

	public String getIsEnableSchoolYear() {
		return isEnableSchoolYear;
	}

	public void setIsEnableName(final String isEnableName) {
		this.isEnableName = isEnableName;
	}

	public void setQueryKey(final String queryKey) {
		this.queryKey = queryKey;
	}

	public void setSchoolYearName(final String schoolYearName) {
		this.schoolYearName = schoolYearName;
	}

	public void setSemesterName(final String semesterName) {
		this.semesterName = semesterName;
	}

	public void setIsEnableSchoolYear(final String isEnableSchoolYear) {
		this.isEnableSchoolYear = isEnableSchoolYear;
	}

	@Override
	public String toString() {
		// Lists only the five fields declared here. Inherited holiday data does not appear in the
		// output.
		return "DormHolidayVO(isEnableName=" + this.getIsEnableName() + ", queryKey=" + this.getQueryKey()
				+ ", schoolYearName=" + this.getSchoolYearName() + ", semesterName=" + this.getSemesterName()
				+ ", isEnableSchoolYear=" + this.getIsEnableSchoolYear() + ")";
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this)
			return true;
		if (!(o instanceof DormHolidayVO))
			return false;
		final DormHolidayVO other = (DormHolidayVO) o;
		// Reversed check keeps equality symmetric if a further subclass narrows canEqual.
		if (!other.canEqual((Object) this))
			return false;
		// Inherited state is compared by DormHoliday.equals, so the result also depends on how the
		// parent compares. Only after that pass are the local fields checked.
		if (!super.equals(o))
			return false;
		final Object this$isEnableName = this.getIsEnableName();
		final Object other$isEnableName = other.getIsEnableName();
		if (this$isEnableName == null ? other$isEnableName != null
				: !this$isEnableName.equals(other$isEnableName))
			return false;
		final Object this$queryKey = this.getQueryKey();
		final Object other$queryKey = other.getQueryKey();
		if (this$queryKey == null ? other$queryKey != null : !this$queryKey.equals(other$queryKey))
			return false;
		final Object this$schoolYearName = this.getSchoolYearName();
		final Object other$schoolYearName = other.getSchoolYearName();
		if (this$schoolYearName == null ? other$schoolYearName != null
				: !this$schoolYearName.equals(other$schoolYearName))
			return false;
		final Object this$semesterName = this.getSemesterName();
		final Object other$semesterName = other.getSemesterName();
		if (this$semesterName == null ? other$semesterName != null
				: !this$semesterName.equals(other$semesterName))
			return false;
		final Object this$isEnableSchoolYear = this.getIsEnableSchoolYear();
		final Object other$isEnableSchoolYear = other.getIsEnableSchoolYear();
		if (this$isEnableSchoolYear == null ? other$isEnableSchoolYear != null
				: !this$isEnableSchoolYear.equals(other$isEnableSchoolYear))
			return false;
		return true;
	}

	/**
	 * Narrows accepted objects to DormHolidayVO, so this canEqual rejects a plain DormHoliday.
	 */
	@Override
	protected boolean canEqual(final Object other) {
		return other instanceof DormHolidayVO;
	}

	@Override
	public int hashCode() {
		final int PRIME = 59;
		// Seeds the hash with the parent's hashCode, then folds in each local field by multiplying
		// by 59 and adding, with 43 for a null. For example, a seed of 1 and a null isEnableName
		// give 1*59+43 = 102 after the first step.
		int result = super.hashCode();
		final Object $isEnableName = this.getIsEnableName();
		result = result * PRIME + ($isEnableName == null ? 43 : $isEnableName.hashCode());
		final Object $queryKey = this.getQueryKey();
		result = result * PRIME + ($queryKey == null ? 43 : $queryKey.hashCode());
		final Object $schoolYearName = this.getSchoolYearName();
		result = result * PRIME + ($schoolYearName == null ? 43 : $schoolYearName.hashCode());
		final Object $semesterName = this.getSemesterName();
		result = result * PRIME + ($semesterName == null ? 43 : $semesterName.hashCode());
		final Object $isEnableSchoolYear = this.getIsEnableSchoolYear();
		result = result * PRIME + ($isEnableSchoolYear == null ? 43 : $isEnableSchoolYear.hashCode());
		return result;
	}
}
