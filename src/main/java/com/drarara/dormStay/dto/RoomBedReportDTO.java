/*
 * Holds the filter conditions of a room-and-bed report query. These cover location (area, floor,
 * room id or room number), room attributes (bed standard, sex, training level, use, facing, cost,
 * label), the empty-bed and empty-room fields, a quick search key for a student number or name,
 * and an optional list of room ids. Every condition is a String except roomIds, which is a list of
 * Long values, and Swagger reads the field annotations for API documentation. The class is a plain
 * mutable bean whose getters and setters touch the fields directly. Its equals, hashCode and
 * toString all cover the same fifteen fields, so two queries with identical conditions compare and
 * hash the same. Unlike CheckInDTO it does not implement Serializable.
 */
package com.drarara.dormStay.dto;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * 访问model
 */
public class RoomBedReportDTO {
	/**
	 * 区域id
	 */
	@ApiModelProperty(value = "区域id")
	private String areaId;
	/**
	 * 楼层id
	 */
	@ApiModelProperty(value = "楼层id")
	private String floorId;

	/**
	 * 房间id
	 */
	@ApiModelProperty(value = "房间id")
	private String roomId;

	/**
	 * 房间号
	 */
	@ApiModelProperty(value = "房间号")
	private String roomName;

	/**
	 * 住宿标准
	 */
	@ApiModelProperty(value = "住宿标准")
	private String roomBeds;

	/**
	 * 房间性别
	 */
	@ApiModelProperty(value = "房间性别")
	private String roomSex;

	/**
	 * 培养层次
	 */
	@ApiModelProperty(value = "培养层次")
	private String trainingLevel;

	/**
	 * 房间用途
	 */
	@ApiModelProperty(value = "房间用途")
	private String roomKind;

	/**
	 * 房间朝向
	 */
	@ApiModelProperty(value = "房间朝向")
	private String roomFaces;

	/**
	 * 收费标准
	 */
	@ApiModelProperty(value = "收费标准")
	private String roomCost;

	/**
	 * 房间标签
	 */
	@ApiModelProperty(value = "房间标签")
	private String roomFacility;


	/**
	 * 空床位数
	 */
	@ApiModelProperty(value = "空床位数")
	private String empBeds;


	/**
	 * 空房间
	 */
	@ApiModelProperty(value = "空房间")
	private String empRoom;

	/**
	 * 学号/学生姓名快捷查询
	 */
	@ApiModelProperty(value = "学号/学生姓名快捷查询")
	private String queryKey;

	/**
	 * 房间id列表
	 */
	@ApiModelProperty(value = "房间号")
	private List<Long> roomIds;

	/**
	 * All String getters return the stored value unchanged; nothing here trims, parses or checks
	 * the conditions.
	 */
	public String getAreaId() {
		return this.areaId;
	}

	public String getFloorId() {
		return this.floorId;
	}

	public String getRoomId() {
		return this.roomId;
	}

	public String getRoomName() {
		return this.roomName;
	}

	public String getRoomBeds() {
		return this.roomBeds;
	}

	public String getRoomSex() {
		return this.roomSex;
	}

	public String getTrainingLevel() {
		return this.trainingLevel;
	}

	public String getRoomKind() {
		return this.roomKind;
	}

	public String getRoomFaces() {
		return this.roomFaces;
	}

	public String getRoomCost() {
		return this.roomCost;
	}

	public String getRoomFacility() {
		return this.roomFacility;
	}

	/**
	 * The empty-bed count is held as text, so any numeric meaning is left to the reader; equality
	 * compares the text, so "2" and "02" are different values.
	 */
	public String getEmpBeds() {
		return this.empBeds;
	}

	public String getEmpRoom() {
		return this.empRoom;
	}

	/**
	 * One value used for either a student number or a student name; this class does not split or
	 * check it.
	 */
	public String getQueryKey() {
		return this.queryKey;
	}

	/**
	 * Returns the stored list itself, so edits through it change this object's equals and hashCode
	 * results.
	 */
	public List<Long> getRoomIds() {
		return this.roomIds;
	}

	public void setAreaId(final String areaId) {
		this.areaId = areaId;
	}

	public void setFloorId(final String floorId) {
		this.floorId = floorId;
	}

	public void setRoomId(final String roomId) {
		this.roomId = roomId;
	}

	public void setRoomName(final String roomName) {
		this.roomName = roomName;
	}

	public void setRoomBeds(final String roomBeds) {
		this.roomBeds = roomBeds;
	}

	public void setRoomSex(final String roomSex) {
		this.roomSex = roomSex;
	}

	public void setTrainingLevel(final String trainingLevel) {
		this.trainingLevel = trainingLevel;
	}

	public void setRoomKind(final String roomKind) {
		this.roomKind = roomKind;
	}

	public void setRoomFaces(final String roomFaces) {
		this.roomFaces = roomFaces;
	}

	public void setRoomCost(final String roomCost) {
		this.roomCost = roomCost;
	}

	public void setRoomFacility(final String roomFacility) {
		this.roomFacility = roomFacility;
	}

	public void setEmpBeds(final String empBeds) {
		this.empBeds = empBeds;
	}

	public void setEmpRoom(final String empRoom) {
		this.empRoom = empRoom;
	}

	public void setQueryKey(final String queryKey) {
		this.queryKey = queryKey;
	}

	/**
	 * Stores the reference given; a null list and an empty list are different states here, and
	 * equals treats them as unequal.
	 */
	public void setRoomIds(final List<Long> roomIds) {
		this.roomIds = roomIds;
	}

	/**
	 * Checks identity, then type, then canEqual, then each of the fifteen fields in declaration
	 * order, returning false at the first mismatch; a null field matches only a null field.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof RoomBedReportDTO)) return false;
		final RoomBedReportDTO other = (RoomBedReportDTO) o;
		// Lets the other side veto the match, so a subclass that overrides canEqual is never equal
		// to a plain RoomBedReportDTO in either direction.
		if (!other.canEqual((Object) this)) return false;
		final Object this$areaId = this.getAreaId();
		final Object other$areaId = other.getAreaId();
		if (this$areaId == null ? other$areaId != null : !this$areaId.equals(other$areaId)) return false;
		final Object this$floorId = this.getFloorId();
		final Object other$floorId = other.getFloorId();
		if (this$floorId == null ? other$floorId != null : !this$floorId.equals(other$floorId)) return false;
		final Object this$roomId = this.getRoomId();
		final Object other$roomId = other.getRoomId();
		if (this$roomId == null ? other$roomId != null : !this$roomId.equals(other$roomId)) return false;
		final Object this$roomName = this.getRoomName();
		final Object other$roomName = other.getRoomName();
		if (this$roomName == null ? other$roomName != null : !this$roomName.equals(other$roomName)) return false;
		final Object this$roomBeds = this.getRoomBeds();
		final Object other$roomBeds = other.getRoomBeds();
		if (this$roomBeds == null ? other$roomBeds != null : !this$roomBeds.equals(other$roomBeds)) return false;
		final Object this$roomSex = this.getRoomSex();
		final Object other$roomSex = other.getRoomSex();
		if (this$roomSex == null ? other$roomSex != null : !this$roomSex.equals(other$roomSex)) return false;
		final Object this$trainingLevel = this.getTrainingLevel();
		final Object other$trainingLevel = other.getTrainingLevel();
		if (this$trainingLevel == null ? other$trainingLevel != null : !this$trainingLevel.equals(other$trainingLevel))
			return false;
		final Object this$roomKind = this.getRoomKind();
		final Object other$roomKind = other.getRoomKind();
		if (this$roomKind == null ? other$roomKind != null : !this$roomKind.equals(other$roomKind)) return false;
		final Object this$roomFaces = this.getRoomFaces();
		final Object other$roomFaces = other.getRoomFaces();
		if (this$roomFaces == null ? other$roomFaces != null : !this$roomFaces.equals(other$roomFaces)) return false;
		final Object this$roomCost = this.getRoomCost();
		final Object other$roomCost = other.getRoomCost();
		if (this$roomCost == null ? other$roomCost != null : !this$roomCost.equals(other$roomCost)) return false;
		final Object this$roomFacility = this.getRoomFacility();
		final Object other$roomFacility = other.getRoomFacility();
		if (this$roomFacility == null ? other$roomFacility != null : !this$roomFacility.equals(other$roomFacility))
			return false;
		final Object this$empBeds = this.getEmpBeds();
		final Object other$empBeds = other.getEmpBeds();
		if (this$empBeds == null ? other$empBeds != null : !this$empBeds.equals(other$empBeds)) return false;
		final Object this$empRoom = this.getEmpRoom();
		final Object other$empRoom = other.getEmpRoom();
		if (this$empRoom == null ? other$empRoom != null : !this$empRoom.equals(other$empRoom)) return false;
		final Object this$queryKey = this.getQueryKey();
		final Object other$queryKey = other.getQueryKey();
		if (this$queryKey == null ? other$queryKey != null : !this$queryKey.equals(other$queryKey)) return false;
		final Object this$roomIds = this.getRoomIds();
		final Object other$roomIds = other.getRoomIds();
		// For roomIds, List.equals needs the same Long values in the same order, so [1, 2] and [2,
		// 1] are unequal even though they name the same rooms.
		if (this$roomIds == null ? other$roomIds != null : !this$roomIds.equals(other$roomIds)) return false;
		return true;
	}

	/**
	 * Hook called by equals on the other object; a subclass that adds fields overrides it to
	 * accept only its own type.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof RoomBedReportDTO;
	}

	/**
	 * Uses exactly the fields that equals uses, in the same order, so equal queries always hash
	 * equal.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $areaId = this.getAreaId();
		// With areaId and floorId both null, the first step gives 1*59+43 = 102 and the second
		// gives 102*59+43 = 6061; further steps may overflow int and wrap silently.
		result = result * PRIME + ($areaId == null ? 43 : $areaId.hashCode());
		final Object $floorId = this.getFloorId();
		result = result * PRIME + ($floorId == null ? 43 : $floorId.hashCode());
		final Object $roomId = this.getRoomId();
		result = result * PRIME + ($roomId == null ? 43 : $roomId.hashCode());
		final Object $roomName = this.getRoomName();
		result = result * PRIME + ($roomName == null ? 43 : $roomName.hashCode());
		final Object $roomBeds = this.getRoomBeds();
		result = result * PRIME + ($roomBeds == null ? 43 : $roomBeds.hashCode());
		final Object $roomSex = this.getRoomSex();
		result = result * PRIME + ($roomSex == null ? 43 : $roomSex.hashCode());
		final Object $trainingLevel = this.getTrainingLevel();
		result = result * PRIME + ($trainingLevel == null ? 43 : $trainingLevel.hashCode());
		final Object $roomKind = this.getRoomKind();
		result = result * PRIME + ($roomKind == null ? 43 : $roomKind.hashCode());
		final Object $roomFaces = this.getRoomFaces();
		result = result * PRIME + ($roomFaces == null ? 43 : $roomFaces.hashCode());
		final Object $roomCost = this.getRoomCost();
		result = result * PRIME + ($roomCost == null ? 43 : $roomCost.hashCode());
		final Object $roomFacility = this.getRoomFacility();
		result = result * PRIME + ($roomFacility == null ? 43 : $roomFacility.hashCode());
		final Object $empBeds = this.getEmpBeds();
		result = result * PRIME + ($empBeds == null ? 43 : $empBeds.hashCode());
		final Object $empRoom = this.getEmpRoom();
		result = result * PRIME + ($empRoom == null ? 43 : $empRoom.hashCode());
		final Object $queryKey = this.getQueryKey();
		result = result * PRIME + ($queryKey == null ? 43 : $queryKey.hashCode());
		final Object $roomIds = this.getRoomIds();
		// An empty list hashes to 1 under the List contract while null adds 43, so a query with
		// roomIds empty and one with roomIds null usually hash differently, which matches equals
		// treating them as unequal.
		result = result * PRIME + ($roomIds == null ? 43 : $roomIds.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// Renders all fifteen fields, showing null for unset ones; queryKey is printed as given,
		// so a searched student number or name appears wherever this text is logged.
		return "RoomBedReportDTO(areaId=" + this.getAreaId() + ", floorId=" + this.getFloorId() + ", roomId=" + this.getRoomId() + ", roomName=" + this.getRoomName() + ", roomBeds=" + this.getRoomBeds() + ", roomSex=" + this.getRoomSex() + ", trainingLevel=" + this.getTrainingLevel() + ", roomKind=" + this.getRoomKind() + ", roomFaces=" + this.getRoomFaces() + ", roomCost=" + this.getRoomCost() + ", roomFacility=" + this.getRoomFacility() + ", empBeds=" + this.getEmpBeds() + ", empRoom=" + this.getEmpRoom() + ", queryKey=" + this.getQueryKey() + ", roomIds=" + this.getRoomIds() + ")";
	}
}
