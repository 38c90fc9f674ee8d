/*
 * Carries one class's dormitory roll-call statistics: head counts for the class and its boarders,
 * present, absent, on-leave and day students, a rate string, a nested list of per-floor entries,
 * per-level alarm counts and counts for late return, nights away, late leaving, missing check-ins
 * and serious late returns. Every field is a plain mutable property set by callers; nothing here
 * derives one count from another. The hand-written equals, hashCode and toString cover the 21
 * fields declared here, compare and hash them in one fixed order, and never consult BasicEntity's
 * state. classId is written to JSON as a string.
 */
package com.drarara.dormItory.student.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import org.springblade.core.mp.basic.BasicEntity;

/**
 * 班级统计VO
 */
@ApiModel(value = "RotaClassVO对象", description = "RotaClassVO对象")
public class RotaClassVO extends BasicEntity {

	/**
	 * 班级id
	 */
	@ApiModelProperty(value = "班级ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long classId;

	/**
	 * 班级名称
	 */
	@ApiModelProperty(value = "班级名称")
	private String className;

	/**
	 * 学生总数
	 */
	@ApiModelProperty(value = "总人数")
	private Integer stus;

	/**
	 * 住宿人数
	 */
	@ApiModelProperty(value = "总住宿人数")
	private Integer inBedStus;

	/**
	 * 在寝人数
	 */
	@ApiModelProperty(value = "在寝人数")
	private Integer inStus;

	/**
	 * 不在寝人数
	 */
	@ApiModelProperty(value = "不在寝人数")
	private Integer outStus;

	/**
	 * 请假人数
	 */
	@ApiModelProperty(value = "请假人数")
	private Integer leaveStus;

	/**
	 * 走读人数
	 */
	@ApiModelProperty(value = "走读人数")
	private Integer outSchoolStus;

	/**
	 * 比率
	 */
	@ApiModelProperty(value = "比率")
	private String inRate;

	/**
	 * 楼层信息
	 */
	@ApiModelProperty(value = "楼层")
	private List<RotaFloorVO> floorList;

	/**
	 * 预警人数
	 */
	@ApiModelProperty(value = "预警总人数")
	private Integer alarmStus;

	/**
	 * 预警1级人数
	 */
	@ApiModelProperty(value = "预警1级人数")
	private Integer level1Stus;

	/**
	 * 预警2级人数
	 */
	@ApiModelProperty(value = "预警2级人数")
	private Integer level2Stus;

	/**
	 * 预警3级人数
	 */
	@ApiModelProperty(value = "预警3级人数")
	private Integer level3Stus;

	/**
	 * 预警4级人数
	 */
	@ApiModelProperty(value = "预警4级人数")
	private Integer level4Stus;

	/**
	 * 预警5级人数
	 */
	@ApiModelProperty(value = "预警5级人数")
	private Integer level5Stus;

	/**
	 * 晚归人数
	 */
	@ApiModelProperty(value = "晚归人数")
	private Integer laterInStus;

	/**
	 * 夜不归宿人数
	 */
	@ApiModelProperty(value = "夜不归宿人数")
	private Integer neverBackStus;

	/**
	 * 晚出人数
	 */
	@ApiModelProperty(value = "晚出人数")
	private Integer laterOut;

	/**
	 * 未打卡人数
	 */
	@ApiModelProperty(value = "未打卡人数")
	private Integer noneStus;

	/**
	 * 严重晚归人数
	 */
	@ApiModelProperty(value = "严重晚归人数")
	private Integer laterInSeriousStus;

	/**
	 * Jackson reads this during serialization, and the ToStringSerializer on the field turns an id
	 * of 123 into "123", so ids above 2^53 stay exact for JavaScript clients.
	 */
	public Long getClassId() {
		return classId;
	}

	public String getClassName() {
		return className;
	}

	/**
	 * The counts are boxed Integers and stay null until set, so a caller that unboxes an unset
	 * one, for example in inStus + outStus, gets a NullPointerException.
	 */
	public Integer getStus() {
		return stus;
	}

	public Integer getInBedStus() {
		return inBedStus;
	}

	public Integer getInStus() {
		return inStus;
	}

	public Integer getOutStus() {
		return outStus;
	}

	public Integer getLeaveStus() {
		return leaveStus;
	}

	public Integer getOutSchoolStus() {
		return outSchoolStus;
	}

	/**
	 * The rate is kept as ready-made text; nothing here recomputes it from inStus and inBedStus,
	 * so it changes only through setInRate.
	 */
	public String getInRate() {
		return inRate;
	}

	/**
	 * Returns the stored list reference rather than a copy, so adding a floor through it changes
	 * this object's equals, hashCode and toString results.
	 */
	public List<RotaFloorVO> getFloorList() {
		return floorList;
	}

	/**
	 * The total is its own field; nothing here keeps it equal to the sum of level1Stus through
	 * level5Stus.
	 */
	public Integer getAlarmStus() {
		return alarmStus;
	}

	public Integer getLevel1Stus() {
		return level1Stus;
	}

	public Integer getLevel2Stus() {
		return level2Stus;
	}

	public Integer getLevel3Stus() {
		return level3Stus;
	}

	public Integer getLevel4Stus() {
		return level4Stus;
	}

	public Integer getLevel5Stus() {
		return level5Stus;
	}

	public Integer getLaterInStus() {
		return laterInStus;
	}

	public Integer getNeverBackStus() {
		return neverBackStus;
	}

	public Integer getLaterOut() {
		return laterOut;
	}

	public Integer getNoneStus() {
		return noneStus;
	}

	public Integer getLaterInSeriousStus() {
		return laterInSeriousStus;
	}

	/**
	 * Setters store whatever they receive, including null, without checks.
	 */
	public void setClassId(final Long classId) {
		this.classId = classId;
	}

	public void setClassName(final String className) {
		this.className = className;
	}

	/**
	 * No range or consistency check is made, so a negative total, or an inStus larger than
	 * inBedStus, is stored as given.
	 */
	public void setStus(final Integer stus) {
		this.stus = stus;
	}

	public void setInBedStus(final Integer inBedStus) {
		this.inBedStus = inBedStus;
	}

	public void setInStus(final Integer inStus) {
		this.inStus = inStus;
	}

	public void setOutStus(final Integer outStus) {
		this.outStus = outStus;
	}

	public void setLeaveStus(final Integer leaveStus) {
		this.leaveStus = leaveStus;
	}

	public void setOutSchoolStus(final Integer outSchoolStus) {
		this.outSchoolStus = outSchoolStus;
	}

	public void setInRate(final String inRate) {
		this.inRate = inRate;
	}

	/**
	 * Keeps the caller's own list, so later edits the caller makes to that list show through
	 * getFloorList, equals and hashCode.
	 */
	public void setFloorList(final List<RotaFloorVO> floorList) {
		this.floorList = floorList;
	}

	public void setAlarmStus(final Integer alarmStus) {
		this.alarmStus = alarmStus;
	}

	public void setLevel1Stus(final Integer level1Stus) {
		this.level1Stus = level1Stus;
	}

	public void setLevel2Stus(final Integer level2Stus) {
		this.level2Stus = level2Stus;
	}

	public void setLevel3Stus(final Integer level3Stus) {
		this.level3Stus = level3Stus;
	}

	public void setLevel4Stus(final Integer level4Stus) {
		this.level4Stus = level4Stus;
	}

	public void setLevel5Stus(final Integer level5Stus) {
		this.level5Stus = level5Stus;
	}

	public void setLaterInStus(final Integer laterInStus) {
		this.laterInStus = laterInStus;
	}

	public void setNeverBackStus(final Integer neverBackStus) {
		this.neverBackStus = neverBackStus;
	}

	public void setLaterOut(final Integer laterOut) {
		this.laterOut = laterOut;
	}

	public void setNoneStus(final Integer noneStus) {
		this.noneStus = noneStus;
	}

	public void setLaterInSeriousStus(final Integer laterInSeriousStus) {
		this.laterInSeriousStus = laterInSeriousStus;
	}

	/**
	 * Two objects are equal only when all 21 fields declared here match; BasicEntity's fields are
	 * never compared, so two objects differing only there count as equal.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof RotaClassVO)) return false;
		final RotaClassVO other = (RotaClassVO) o;
		// Asking the other object's canEqual keeps equality symmetric: a subclass whose canEqual
		// demands its own type rejects a plain RotaClassVO, and this line then returns false from
		// either side.
		if (!other.canEqual((Object) this)) return false;
		final Object this$classId = this.getClassId();
		final Object other$classId = other.getClassId();
		// Null-safe test used for every field: two nulls match, null against a value does not,
		// otherwise Integer.equals compares values, so two separately boxed 200s still match where
		// == could fail.
		if (this$classId == null ? other$classId != null : !this$classId.equals(other$classId)) return false;
		final Object this$stus = this.getStus();
		final Object other$stus = other.getStus();
		if (this$stus == null ? other$stus != null : !this$stus.equals(other$stus)) return false;
		final Object this$inBedStus = this.getInBedStus();
		final Object other$inBedStus = other.getInBedStus();
		if (this$inBedStus == null ? other$inBedStus != null : !this$inBedStus.equals(other$inBedStus)) return false;
		final Object this$inStus = this.getInStus();
		final Object other$inStus = other.getInStus();
		if (this$inStus == null ? other$inStus != null : !this$inStus.equals(other$inStus)) return false;
		final Object this$outStus = this.getOutStus();
		final Object other$outStus = other.getOutStus();
		if (this$outStus == null ? other$outStus != null : !this$outStus.equals(other$outStus)) return false;
		final Object this$leaveStus = this.getLeaveStus();
		final Object other$leaveStus = other.getLeaveStus();
		if (this$leaveStus == null ? other$leaveStus != null : !this$leaveStus.equals(other$leaveStus)) return false;
		final Object this$outSchoolStus = this.getOutSchoolStus();
		final Object other$outSchoolStus = other.getOutSchoolStus();
		if (this$outSchoolStus == null ? other$outSchoolStus != null : !this$outSchoolStus.equals(other$outSchoolStus))
			return false;
		final Object this$alarmStus = this.getAlarmStus();
		final Object other$alarmStus = other.getAlarmStus();
		if (this$alarmStus == null ? other$alarmStus != null : !this$alarmStus.equals(other$alarmStus)) return false;
		final Object this$level1Stus = this.getLevel1Stus();
		final Object other$level1Stus = other.getLevel1Stus();
		if (this$level1Stus == null ? other$level1Stus != null : !this$level1Stus.equals(other$level1Stus))
			return false;
		final Object this$level2Stus = this.getLevel2Stus();
		final Object other$level2Stus = other.getLevel2Stus();
		if (this$level2Stus == null ? other$level2Stus != null : !this$level2Stus.equals(other$level2Stus))
			return false;
		final Object this$level3Stus = this.getLevel3Stus();
		final Object other$level3Stus = other.getLevel3Stus();
		if (this$level3Stus == null ? other$level3Stus != null : !this$level3Stus.equals(other$level3Stus))
			return false;
		final Object this$level4Stus = this.getLevel4Stus();
		final Object other$level4Stus = other.getLevel4Stus();
		if (this$level4Stus == null ? other$level4Stus != null : !this$level4Stus.equals(other$level4Stus))
			return false;
		final Object this$level5Stus = this.getLevel5Stus();
		final Object other$level5Stus = other.getLevel5Stus();
		if (this$level5Stus == null ? other$level5Stus != null : !this$level5Stus.equals(other$level5Stus))
			return false;
		final Object this$laterInStus = this.getLaterInStus();
		final Object other$laterInStus = other.getLaterInStus();
		if (this$laterInStus == null ? other$laterInStus != null : !this$laterInStus.equals(other$laterInStus))
			return false;
		final Object this$neverBackStus = this.getNeverBackStus();
		final Object other$neverBackStus = other.getNeverBackStus();
		if (this$neverBackStus == null ? other$neverBackStus != null : !this$neverBackStus.equals(other$neverBackStus))
			return false;
		final Object this$laterOut = this.getLaterOut();
		final Object other$laterOut = other.getLaterOut();
		if (this$laterOut == null ? other$laterOut != null : !this$laterOut.equals(other$laterOut)) return false;
		final Object this$noneStus = this.getNoneStus();
		final Object other$noneStus = other.getNoneStus();
		if (this$noneStus == null ? other$noneStus != null : !this$noneStus.equals(other$noneStus)) return false;
		final Object this$laterInSeriousStus = this.getLaterInSeriousStus();
		final Object other$laterInSeriousStus = other.getLaterInSeriousStus();
		if (this$laterInSeriousStus == null ? other$laterInSeriousStus != null : !this$laterInSeriousStus.equals(other$laterInSeriousStus))
			return false;
		// The text and list fields are compared after the numbers; the order only decides how
		// early a mismatch returns, not the result.
		final Object this$className = this.getClassName();
		final Object other$className = other.getClassName();
		if (this$className == null ? other$className != null : !this$className.equals(other$className)) return false;
		final Object this$inRate = this.getInRate();
		final Object other$inRate = other.getInRate();
		// The rate is compared as text, so "50%" and "50.0%" are unequal even if they mean the
		// same number.
		if (this$inRate == null ? other$inRate != null : !this$inRate.equals(other$inRate)) return false;
		final Object this$floorList = this.getFloorList();
		final Object other$floorList = other.getFloorList();
		// Delegates to the list's equals, which for standard List implementations needs the same
		// size and pairwise-equal elements in the same order, so it relies on RotaFloorVO's own
		// equals.
		if (this$floorList == null ? other$floorList != null : !this$floorList.equals(other$floorList)) return false;
		return true;
	}

	/**
	 * Subclasses that add state can override this to refuse comparison with a plain RotaClassVO;
	 * equals calls it on the other object.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof RotaClassVO;
	}

	@Override
	public int hashCode() {
		// Folds each field into the running result as result * 59 plus its hash, using 43 for
		// null, in the same field order equals checks, so equal objects always give equal hashes.
		final int PRIME = 59;
		int result = 1;
		final Object $classId = this.getClassId();
		// With classId null the first step gives 1 * 59 + 43 = 102; if stus is then 30, Integer's
		// hash is its value and the next step gives 102 * 59 + 30 = 6048.
		result = result * PRIME + ($classId == null ? 43 : $classId.hashCode());
		final Object $stus = this.getStus();
		result = result * PRIME + ($stus == null ? 43 : $stus.hashCode());
		final Object $inBedStus = this.getInBedStus();
		result = result * PRIME + ($inBedStus == null ? 43 : $inBedStus.hashCode());
		final Object $inStus = this.getInStus();
		result = result * PRIME + ($inStus == null ? 43 : $inStus.hashCode());
		final Object $outStus = this.getOutStus();
		result = result * PRIME + ($outStus == null ? 43 : $outStus.hashCode());
		final Object $leaveStus = this.getLeaveStus();
		result = result * PRIME + ($leaveStus == null ? 43 : $leaveStus.hashCode());
		final Object $outSchoolStus = this.getOutSchoolStus();
		result = result * PRIME + ($outSchoolStus == null ? 43 : $outSchoolStus.hashCode());
		final Object $alarmStus = this.getAlarmStus();
		result = result * PRIME + ($alarmStus == null ? 43 : $alarmStus.hashCode());
		final Object $level1Stus = this.getLevel1Stus();
		result = result * PRIME + ($level1Stus == null ? 43 : $level1Stus.hashCode());
		final Object $level2Stus = this.getLevel2Stus();
		result = result * PRIME + ($level2Stus == null ? 43 : $level2Stus.hashCode());
		final Object $level3Stus = this.getLevel3Stus();
		result = result * PRIME + ($level3Stus == null ? 43 : $level3Stus.hashCode());
		final Object $level4Stus = this.getLevel4Stus();
		result = result * PRIME + ($level4Stus == null ? 43 : $level4Stus.hashCode());
		final Object $level5Stus = this.getLevel5Stus();
		result = result * PRIME + ($level5Stus == null ? 43 : $level5Stus.hashCode());
		final Object $laterInStus = this.getLaterInStus();
		result = result * PRIME + ($laterInStus == null ? 43 : $laterInStus.hashCode());
		final Object $neverBackStus = this.getNeverBackStus();
		result = result * PRIME + ($neverBackStus == null ? 43 : $neverBackStus.hashCode());
		final Object $laterOut = this.getLaterOut();
		result = result * PRIME + ($laterOut == null ? 43 : $laterOut.hashCode());
		final Object $noneStus = this.getNoneStus();
		result = result * PRIME + ($noneStus == null ? 43 : $noneStus.hashCode());
		final Object $laterInSeriousStus = this.getLaterInSeriousStus();
		result = result * PRIME + ($laterInSeriousStus == null ? 43 : $laterInSeriousStus.hashCode());
		final Object $className = this.getClassName();
		result = result * PRIME + ($className == null ? 43 : $className.hashCode());
		final Object $inRate = this.getInRate();
		result = result * PRIME + ($inRate == null ? 43 : $inRate.hashCode());
		// The list's hash depends on its elements, so mutating the list, or any field, after this
		// object is put in a HashSet or used as a HashMap key leaves it stored under a stale hash.
		final Object $floorList = this.getFloorList();
		result = result * PRIME + ($floorList == null ? 43 : $floorList.hashCode());
		// The int arithmetic overflows and wraps silently over 21 steps, which is harmless for a
		// hash and can make the result negative.
		return result;
	}

	@Override
	public String toString() {
		// Lists the fields in declaration order, printing unset values as null and the floor list
		// through its own toString; BasicEntity's fields are not included.
		return "RotaClassVO(classId=" + this.getClassId() + ", className=" + this.getClassName() + ", stus=" + this.getStus() + ", inBedStus=" + this.getInBedStus() + ", inStus=" + this.getInStus() + ", outStus=" + this.getOutStus() + ", leaveStus=" + this.getLeaveStus() + ", outSchoolStus=" + this.getOutSchoolStus() + ", inRate=" + this.getInRate() + ", floorList=" + this.getFloorList() + ", alarmStus=" + this.getAlarmStus() + ", level1Stus=" + this.getLevel1Stus() + ", level2Stus=" + this.getLevel2Stus() + ", level3Stus=" + this.getLevel3Stus() + ", level4Stus=" + this.getLevel4Stus() + ", level5Stus=" + this.getLevel5Stus() + ", laterInStus=" + this.getLaterInStus() + ", neverBackStus=" + this.getNeverBackStus() + ", laterOut=" + this.getLaterOut() + ", noneStus=" + this.getNoneStus() + ", laterInSeriousStus=" + this.getLaterInSeriousStus() + ")";
	}
}
