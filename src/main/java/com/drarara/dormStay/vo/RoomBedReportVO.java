/*
 * A serializable report row for one dormitory room. It holds the room's place in a campus, park,
 * building, unit and floor hierarchy, its id and name, and per-bed details both as a string map
 * and as six fixed bed slots. It also carries room attributes such as sex, kind, cost and
 * empty-bed count. Every value is a plain string except the bed map. The hand-written accessors
 * feed value-based equals, hashCode and toString, which all read the same 24 instance fields in
 * the same order.
 */
package com.drarara.dormStay.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Map;

/**
 * Swagger uses this annotation's value as the model name in generated API docs, so the
 * documentation shows this name rather than the Java class name.
 */
@ApiModel(value = "StudentbedVO对象", description = "StudentbedVO对象")
public class RoomBedReportVO implements Serializable {

	/**
	 * An explicit serialVersionUID stops Java serialization from computing one from the class
	 * shape. Adding or removing a field therefore does not by itself make older serialized
	 * instances fail to load; changing this value does.
	 */
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "校区")
	private String campusName;

	@ApiModelProperty(value = "园区")
	private String parkName;

	@ApiModelProperty(value = "楼宇")
	private String buildingName;

	@ApiModelProperty(value = "单元")
	private String unitName;

	@ApiModelProperty(value = "楼层")
	private String floorName;

	@ApiModelProperty(value = "房间id")
	private String roomId;

	@ApiModelProperty(value = "房间名称")
	private String roomName;

	/**
	 * Keys and values are unconstrained strings. Nothing in this class fills the map or keeps it
	 * in step with the six bed slot fields below.
	 */
	@ApiModelProperty(value = "床位明细")
	private Map<String,String> bedInfos;

	/**
	 * These six slots have no ApiModelProperty annotation, so they get no description in the
	 * generated docs. They are still compared, hashed and printed like every other field.
	 */
	private String oneBed;
	private String twoBed;
	private String threeBed;
	private String fourBed;
	private String fiveBed;
	private String sixBed;

	@ApiModelProperty(value = "住宿标准")
	private String cws;

	@ApiModelProperty(value = "房间性别")
	private String roomSex;

	@ApiModelProperty(value = "住宿学生培养层次")
	private String trainingLevel;

	@ApiModelProperty(value = "房间类型")
	private String roomKind;

	@ApiModelProperty(value = "房间朝向")
	private String roomFaces;

	@ApiModelProperty(value = "收费标准")
	private String roomCost;

	/**
	 * This flag is stored as text rather than a boolean, so equals compares its exact string
	 * value; for example, two different spellings of a yes value are not equal.
	 */
	@ApiModelProperty(value = "是否空房间")
	private String emptyRoom;

	/**
	 * The count is a string, so callers must parse it before doing arithmetic. A null or
	 * non-numeric value is accepted here without any check.
	 */
	@ApiModelProperty(value = "空床位数")
	private String emptyBedsNum;

	@ApiModelProperty(value = "房间标签")
	private String roomFacility;

	/**
	 * Stored as text like emptyRoom, so any comparison against it is an exact string match.
	 */
	@ApiModelProperty(value = "是否有空调")
	private String hasAirConditioner;

	public String getCampusName() {
		return campusName;
	}

	public String getParkName() {
		return parkName;
	}

	public String getBuildingName() {
		return buildingName;
	}

	public String getUnitName() {
		return unitName;
	}

	public String getFloorName() {
		return floorName;
	}

	public String getRoomId() {
		return roomId;
	}

	public String getRoomName() {
		return roomName;
	}

	/**
	 * Returns the stored map reference itself. A caller that mutates the returned map also changes
	 * this object's equality and hash code.
	 */
	public Map<String,String> getBedInfos() {
		return bedInfos;
	}

	public String getOneBed() {
		return oneBed;
	}

	public String getTwoBed() {
		return twoBed;
	}

	public String getThreeBed() {
		return threeBed;
	}

	public String getFourBed() {
		return fourBed;
	}

	public String getFiveBed() {
		return fiveBed;
	}

	public String getSixBed() {
		return sixBed;
	}

	public String getCws() {
		return cws;
	}

	public String getRoomSex() {
		return roomSex;
	}

	public String getTrainingLevel() {
		return trainingLevel;
	}

	public String getRoomKind() {
		return roomKind;
	}

	public String getRoomFaces() {
		return roomFaces;
	}

	public String getRoomCost() {
		return roomCost;
	}

	public String getEmptyRoom() {
		return emptyRoom;
	}

	public String getEmptyBedsNum() {
		return emptyBedsNum;
	}

	public String getRoomFacility() {
		return roomFacility;
	}

	public String getHasAirConditioner() {
		return hasAirConditioner;
	}

	public void setCampusName(final String campusName) {
		this.campusName = campusName;
	}

	public void setParkName(final String parkName) {
		this.parkName = parkName;
	}

	public void setBuildingName(final String buildingName) {
		this.buildingName = buildingName;
	}

	public void setUnitName(final String unitName) {
		this.unitName = unitName;
	}

	public void setFloorName(final String floorName) {
		this.floorName = floorName;
	}

	public void setRoomId(final String roomId) {
		this.roomId = roomId;
	}

	public void setRoomName(final String roomName) {
		this.roomName = roomName;
	}

	/**
	 * Stores the caller's map reference as-is. Later changes to that map change this object's
	 * hashCode, so an instance should not be mutated this way while it sits in a hash-based
	 * collection.
	 */
	public void setBedInfos(final Map<String,String> bedInfos) {
		this.bedInfos = bedInfos;
	}

	public void setOneBed(final String oneBed) {
		this.oneBed = oneBed;
	}

	public void setTwoBed(final String twoBed) {
		this.twoBed = twoBed;
	}

	public void setThreeBed(final String threeBed) {
		this.threeBed = threeBed;
	}

	public void setFourBed(final String fourBed) {
		this.fourBed = fourBed;
	}

	public void setFiveBed(final String fiveBed) {
		this.fiveBed = fiveBed;
	}

	public void setSixBed(final String sixBed) {
		this.sixBed = sixBed;
	}

	public void setCws(final String cws) {
		this.cws = cws;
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

	public void setEmptyRoom(final String emptyRoom) {
		this.emptyRoom = emptyRoom;
	}

	public void setEmptyBedsNum(final String emptyBedsNum) {
		this.emptyBedsNum = emptyBedsNum;
	}

	public void setRoomFacility(final String roomFacility) {
		this.roomFacility = roomFacility;
	}

	public void setHasAirConditioner(final String hasAirConditioner) {
		this.hasAirConditioner = hasAirConditioner;
	}

	/**
	 * Equality is value-based over every instance field: an identity shortcut, a type check, a
	 * symmetric canEqual check, then field-by-field comparison in declaration order, returning
	 * false at the first mismatch.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof RoomBedReportVO)) return false;
		final RoomBedReportVO other = (RoomBedReportVO) o;
		// Asking the other object whether it accepts this one keeps equals symmetric. A subclass
		// that overrides canEqual to demand its own type will refuse equality with a plain
		// instance in both directions.
		if (!other.canEqual((Object) this)) return false;
		final Object this$campusName = this.getCampusName();
		final Object other$campusName = other.getCampusName();
		// Each field uses the same null-safe rule: two nulls are equal, null and non-null differ,
		// and otherwise the value's own equals decides.
		if (this$campusName == null ? other$campusName != null : !this$campusName.equals(other$campusName))
			return false;
		final Object this$parkName = this.getParkName();
		final Object other$parkName = other.getParkName();
		if (this$parkName == null ? other$parkName != null : !this$parkName.equals(other$parkName)) return false;
		final Object this$buildingName = this.getBuildingName();
		final Object other$buildingName = other.getBuildingName();
		if (this$buildingName == null ? other$buildingName != null : !this$buildingName.equals(other$buildingName))
			return false;
		final Object this$unitName = this.getUnitName();
		final Object other$unitName = other.getUnitName();
		if (this$unitName == null ? other$unitName != null : !this$unitName.equals(other$unitName)) return false;
		final Object this$floorName = this.getFloorName();
		final Object other$floorName = other.getFloorName();
		if (this$floorName == null ? other$floorName != null : !this$floorName.equals(other$floorName)) return false;
		final Object this$roomId = this.getRoomId();
		final Object other$roomId = other.getRoomId();
		if (this$roomId == null ? other$roomId != null : !this$roomId.equals(other$roomId)) return false;
		final Object this$roomName = this.getRoomName();
		final Object other$roomName = other.getRoomName();
		if (this$roomName == null ? other$roomName != null : !this$roomName.equals(other$roomName)) return false;
		final Object this$bedInfos = this.getBedInfos();
		final Object other$bedInfos = other.getBedInfos();
		// Map.equals compares entries, so two maps with the same key-value pairs are equal even if
		// they are different Map implementations or iterate in different orders.
		if (this$bedInfos == null ? other$bedInfos != null : !this$bedInfos.equals(other$bedInfos)) return false;
		final Object this$oneBed = this.getOneBed();
		final Object other$oneBed = other.getOneBed();
		if (this$oneBed == null ? other$oneBed != null : !this$oneBed.equals(other$oneBed)) return false;
		final Object this$twoBed = this.getTwoBed();
		final Object other$twoBed = other.getTwoBed();
		if (this$twoBed == null ? other$twoBed != null : !this$twoBed.equals(other$twoBed)) return false;
		final Object this$threeBed = this.getThreeBed();
		final Object other$threeBed = other.getThreeBed();
		if (this$threeBed == null ? other$threeBed != null : !this$threeBed.equals(other$threeBed)) return false;
		final Object this$fourBed = this.getFourBed();
		final Object other$fourBed = other.getFourBed();
		if (this$fourBed == null ? other$fourBed != null : !this$fourBed.equals(other$fourBed)) return false;
		final Object this$fiveBed = this.getFiveBed();
		final Object other$fiveBed = other.getFiveBed();
		if (this$fiveBed == null ? other$fiveBed != null : !this$fiveBed.equals(other$fiveBed)) return false;
		final Object this$sixBed = this.getSixBed();
		final Object other$sixBed = other.getSixBed();
		if (this$sixBed == null ? other$sixBed != null : !this$sixBed.equals(other$sixBed)) return false;
		final Object this$cws = this.getCws();
		final Object other$cws = other.getCws();
		if (this$cws == null ? other$cws != null : !this$cws.equals(other$cws)) return false;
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
		final Object this$emptyRoom = this.getEmptyRoom();
		final Object other$emptyRoom = other.getEmptyRoom();
		if (this$emptyRoom == null ? other$emptyRoom != null : !this$emptyRoom.equals(other$emptyRoom)) return false;
		final Object this$emptyBedsNum = this.getEmptyBedsNum();
		final Object other$emptyBedsNum = other.getEmptyBedsNum();
		if (this$emptyBedsNum == null ? other$emptyBedsNum != null : !this$emptyBedsNum.equals(other$emptyBedsNum))
			return false;
		final Object this$roomFacility = this.getRoomFacility();
		final Object other$roomFacility = other.getRoomFacility();
		if (this$roomFacility == null ? other$roomFacility != null : !this$roomFacility.equals(other$roomFacility))
			return false;
		final Object this$hasAirConditioner = this.getHasAirConditioner();
		final Object other$hasAirConditioner = other.getHasAirConditioner();
		if (this$hasAirConditioner == null ? other$hasAirConditioner != null : !this$hasAirConditioner.equals(other$hasAirConditioner))
			return false;
		// Reached only after all 24 field comparisons have matched.
		return true;
	}

	/**
	 * Returning true for any instance of this type (subclasses included) means a subclass must
	 * override this method if it adds fields to its own equality.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof RoomBedReportVO;
	}

	@Override
	public int hashCode() {
		// Hash mixing uses an odd prime multiplier, and each null field contributes 43. With every
		// field null: result starts at 1, becomes 1*59+43 = 102, then 102*59+43 = 6061, then
		// 6061*59+43 = 357642, and so on. Int overflow wraps silently over the 24 steps.
		final int PRIME = 59;
		int result = 1;
		final Object $campusName = this.getCampusName();
		// The fields are folded in the same set as equals uses, which keeps equal objects
		// producing equal hashes. Reordering the fields changes the hash values but keeps that
		// consistency.
		result = result * PRIME + ($campusName == null ? 43 : $campusName.hashCode());
		final Object $parkName = this.getParkName();
		result = result * PRIME + ($parkName == null ? 43 : $parkName.hashCode());
		final Object $buildingName = this.getBuildingName();
		result = result * PRIME + ($buildingName == null ? 43 : $buildingName.hashCode());
		final Object $unitName = this.getUnitName();
		result = result * PRIME + ($unitName == null ? 43 : $unitName.hashCode());
		final Object $floorName = this.getFloorName();
		result = result * PRIME + ($floorName == null ? 43 : $floorName.hashCode());
		final Object $roomId = this.getRoomId();
		result = result * PRIME + ($roomId == null ? 43 : $roomId.hashCode());
		final Object $roomName = this.getRoomName();
		result = result * PRIME + ($roomName == null ? 43 : $roomName.hashCode());
		final Object $bedInfos = this.getBedInfos();
		// Map.hashCode is the sum of the entries' hash codes, so it is independent of iteration
		// order and consistent with Map.equals. Any later mutation of the map changes this result.
		result = result * PRIME + ($bedInfos == null ? 43 : $bedInfos.hashCode());
		final Object $oneBed = this.getOneBed();
		result = result * PRIME + ($oneBed == null ? 43 : $oneBed.hashCode());
		final Object $twoBed = this.getTwoBed();
		result = result * PRIME + ($twoBed == null ? 43 : $twoBed.hashCode());
		final Object $threeBed = this.getThreeBed();
		result = result * PRIME + ($threeBed == null ? 43 : $threeBed.hashCode());
		final Object $fourBed = this.getFourBed();
		result = result * PRIME + ($fourBed == null ? 43 : $fourBed.hashCode());
		final Object $fiveBed = this.getFiveBed();
		result = result * PRIME + ($fiveBed == null ? 43 : $fiveBed.hashCode());
		final Object $sixBed = this.getSixBed();
		result = result * PRIME + ($sixBed == null ? 43 : $sixBed.hashCode());
		final Object $cws = this.getCws();
		result = result * PRIME + ($cws == null ? 43 : $cws.hashCode());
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
		final Object $emptyRoom = this.getEmptyRoom();
		result = result * PRIME + ($emptyRoom == null ? 43 : $emptyRoom.hashCode());
		final Object $emptyBedsNum = this.getEmptyBedsNum();
		result = result * PRIME + ($emptyBedsNum == null ? 43 : $emptyBedsNum.hashCode());
		final Object $roomFacility = this.getRoomFacility();
		result = result * PRIME + ($roomFacility == null ? 43 : $roomFacility.hashCode());
		final Object $hasAirConditioner = this.getHasAirConditioner();
		// The final field folded in; the accumulated int is returned as-is, including any negative
		// value produced by overflow.
		result = result * PRIME + ($hasAirConditioner == null ? 43 : $hasAirConditioner.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// Builds the text through the getters, so null fields print as the word null and the bed
		// map prints through its own toString. Every field appears, in declaration order, inside
		// the class-name prefix.
		return "RoomBedReportVO(campusName=" + this.getCampusName() + ", parkName=" + this.getParkName() + ", buildingName=" + this.getBuildingName() + ", unitName=" + this.getUnitName() + ", floorName=" + this.getFloorName() + ", roomId=" + this.getRoomId() + ", roomName=" + this.getRoomName() + ", bedInfos=" + this.getBedInfos() + ", oneBed=" + this.getOneBed() + ", twoBed=" + this.getTwoBed() + ", threeBed=" + this.getThreeBed() + ", fourBed=" + this.getFourBed() + ", fiveBed=" + this.getFiveBed() + ", sixBed=" + this.getSixBed() + ", cws=" + this.getCws() + ", roomSex=" + this.getRoomSex() + ", trainingLevel=" + this.getTrainingLevel() + ", roomKind=" + this.getRoomKind() + ", roomFaces=" + this.getRoomFaces() + ", roomCost=" + this.getRoomCost() + ", emptyRoom=" + this.getEmptyRoom() + ", emptyBedsNum=" + this.getEmptyBedsNum() + ", roomFacility=" + this.getRoomFacility() + ", hasAirConditioner=" + this.getHasAirConditioner() + ")";
	}
}
