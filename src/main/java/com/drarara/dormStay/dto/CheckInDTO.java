/*
 * Carries the criteria and chosen targets of a check-in request. The criteria are student
 * attributes (sex, department, grade) and room filters (cost, facing, bed count, facility key),
 * and the targets are the lists of room and bed ids picked for assignment. It is a plain mutable
 * bean: each getter and setter reads or writes its field directly. Jackson and Swagger read the
 * field annotations when the object is turned into JSON or documented, and deptId and grade are
 * written as text through ToStringSerializer. Equality, hashing and the text form all cover the
 * same nine fields, so two requests with the same criteria and the same id lists in the same order
 * are equal.
 */
package com.drarara.dormStay.dto;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.basedata.config.BaseDataNullJsonSerializer;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 访问model
 */
public class CheckInDTO implements Serializable {
	/**
	 * Fixed serial version for Java serialization; it is not derived from the fields, so adding or
	 * removing a field does not change it by itself.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 性别
	 */
	@ApiModelProperty(value = "性别")
	private String sex;

	/**
	 * 院系id
	 */
	@ApiModelProperty(value = "院系id")
	@JsonSerialize(using= ToStringSerializer.class,nullsUsing = BaseDataNullJsonSerializer.class)
	private Long deptId;

	/**
	 * 所属年级
	 */
	@ApiModelProperty(value = "所属年级")
	@JsonSerialize(using= ToStringSerializer.class,nullsUsing = BaseDataNullJsonSerializer.class)
	private String grade;

	/**
	 * 收费标准
	 */
	@ApiModelProperty(value = "收费标准")
	private String roomCost;
	/**
	 * 房间朝向
	 */
	@ApiModelProperty(value = "房间朝向")
	private String roomFaces;
	/**
	 * 床位数
	 */
	@ApiModelProperty(value = "床位数")
	private String bedNum;
	/**
	 * 功能
	 */
	@ApiModelProperty(value = "功能")
	private String facilityKey;

	/**
	 * 分配房间
	 */
	private List<String> roomIds;
	/**
	 * 分配床位
	 */
	private List<String> bedIds;

	public String getSex() {
		return this.sex;
	}

	public Long getDeptId() {
		return this.deptId;
	}

	public String getGrade() {
		return this.grade;
	}

	public String getRoomCost() {
		return this.roomCost;
	}
	public String getRoomFaces() {
		return this.roomFaces;
	}
	public String getBedNum() {
		return this.bedNum;
	}
	public String getFacilityKey() {
		return this.facilityKey;
	}
	/**
	 * Returns the stored list itself, not a copy, so changes made through it alter this object,
	 * its equals result and its hashCode.
	 */
	public List<String> getRoomIds() {
		return this.roomIds;
	}
	public List<String> getBedIds() {
		return this.bedIds;
	}

	public void setSex(final String sex) {
		this.sex = sex;
	}

	public void setDeptId(final Long deptId) {
		this.deptId = deptId;
	}

	public void setGrade(final String grade) {
		this.grade = grade;
	}

	public void setRoomCost(final String roomCost) {
		this.roomCost = roomCost;
	}
	public void setRoomFaces(final String roomFaces) {
		this.roomFaces = roomFaces;
	}
	public void setBedNum(final String bedNum) {
		this.bedNum = bedNum;
	}
	public void setFacilityKey(final String facilityKey) {
		this.facilityKey = facilityKey;
	}
	/**
	 * Keeps the caller's list reference as given; later edits by the caller show through here, and
	 * null is accepted.
	 */
	public void setRoomIds(final List<String> roomIds) {
		this.roomIds = roomIds;
	}
	public void setBedIds(final List<String> bedIds) {
		this.bedIds = bedIds;
	}

	/**
	 * Compares field by field after the type checks, treating two nulls as equal; the first
	 * difference ends the check with false.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof CheckInDTO)) return false;
		final CheckInDTO other = (CheckInDTO) o;
		// Asks the other object whether it accepts this one, so a subclass that overrides canEqual
		// can refuse equality with a plain CheckInDTO and keep equals symmetric.
		if (!other.canEqual((Object) this)) return false;
		final Object this$deptId = this.getDeptId();
		final Object other$deptId = other.getDeptId();
		if (this$deptId == null ? other$deptId != null : !this$deptId.equals(other$deptId)) return false;
		final Object this$grade = this.getGrade();
		final Object other$grade = other.getGrade();
		if (this$grade == null ? other$grade != null : !this$grade.equals(other$grade)) return false;
		final Object this$sex = this.getSex();
		final Object other$sex = other.getSex();
		if (this$sex == null ? other$sex != null : !this$sex.equals(other$sex)) return false;
		final Object this$roomCost = this.getRoomCost();
		final Object other$roomCost = other.getRoomCost();
		if (this$roomCost == null ? other$roomCost != null : !this$roomCost.equals(other$roomCost)) return false;
		final Object this$roomFaces = this.getRoomFaces();
		final Object other$roomFaces = other.getRoomFaces();
		if (this$roomFaces == null ? other$roomFaces != null : !this$roomFaces.equals(other$roomFaces)) return false;
		final Object this$bedNum = this.getBedNum();
		final Object other$bedNum = other.getBedNum();
		if (this$bedNum == null ? other$bedNum != null : !this$bedNum.equals(other$bedNum)) return false;
		final Object this$facilityKey = this.getFacilityKey();
		final Object other$facilityKey = other.getFacilityKey();
		if (this$facilityKey == null ? other$facilityKey != null : !this$facilityKey.equals(other$facilityKey))
			return false;
		final Object this$roomIds = this.getRoomIds();
		final Object other$roomIds = other.getRoomIds();
		// List equality follows the List contract, which needs the same size and equal elements in
		// the same order, so ["a","b"] and ["b","a"] are unequal.
		if (this$roomIds == null ? other$roomIds != null : !this$roomIds.equals(other$roomIds)) return false;
		final Object this$bedIds = this.getBedIds();
		final Object other$bedIds = other.getBedIds();
		if (this$bedIds == null ? other$bedIds != null : !this$bedIds.equals(other$bedIds)) return false;
		return true;
	}

	/**
	 * Hook used by equals; a subclass that adds fields overrides it to accept only its own type.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof CheckInDTO;
	}

	/**
	 * Folds in the same nine fields that equals compares, so equal objects always get equal
	 * hashes.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $deptId = this.getDeptId();
		// Each step multiplies by 59 and adds the field's hash, or 43 for null; with deptId null
		// the first step gives 1*59+43 = 102, and int overflow on later steps wraps silently.
		result = result * PRIME + ($deptId == null ? 43 : $deptId.hashCode());
		final Object $grade = this.getGrade();
		result = result * PRIME + ($grade == null ? 43 : $grade.hashCode());
		final Object $sex = this.getSex();
		result = result * PRIME + ($sex == null ? 43 : $sex.hashCode());
		final Object $roomCost = this.getRoomCost();
		result = result * PRIME + ($roomCost == null ? 43 : $roomCost.hashCode());
		final Object $roomFaces = this.getRoomFaces();
		result = result * PRIME + ($roomFaces == null ? 43 : $roomFaces.hashCode());
		final Object $bedNum = this.getBedNum();
		result = result * PRIME + ($bedNum == null ? 43 : $bedNum.hashCode());
		final Object $facilityKey = this.getFacilityKey();
		result = result * PRIME + ($facilityKey == null ? 43 : $facilityKey.hashCode());
		final Object $roomIds = this.getRoomIds();
		result = result * PRIME + ($roomIds == null ? 43 : $roomIds.hashCode());
		final Object $bedIds = this.getBedIds();
		result = result * PRIME + ($bedIds == null ? 43 : $bedIds.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// Prints every field, including both id lists through their own toString, for example
		// roomIds=[r1, r2]; unset fields print as null.
		return "CheckInDTO(sex=" + this.getSex() + ", deptId=" + this.getDeptId() + ", grade=" + this.getGrade() + ", roomCost=" + this.getRoomCost() + ", roomFaces=" + this.getRoomFaces() + ", bedNum=" + this.getBedNum() + ", facilityKey=" + this.getFacilityKey() + ", roomIds=" + this.getRoomIds() + ", bedIds=" + this.getBedIds() + ")";
	}
}
