/*
 * Carries one dormitory room's data out to API callers. It holds the room's identifiers, names,
 * bed counts as text, charges, sex and kind, the campus-to-floor location names, a set of text
 * flags, a department count, the mixInfo text and the list of bed entries. Values enter only
 * through the setters and leave through the getters, with no checks or derived values between
 * them. Jackson writes the three Long identifiers as JSON strings. equals, hashCode and toString
 * each cover every field, so two instances are equal only when all of them match.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * 资源房间实体
 */
public class ResourceRoomVO {
    /**
     * Written as a JSON string by ToStringSerializer, so a value such as 1234567890123456789
     * reaches JavaScript clients exactly instead of being rounded past 2^53. The same applies to
     * roomId and areaId.
     */
    @ApiModelProperty(value = "房间ID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long id;

    @ApiModelProperty(value = "房间名称")
    private String roomName;

    @ApiModelProperty(value = "房间全称")
    private String roomNameFull;

    /**
     * Bed counts are held as text, not numbers. Nothing here parses them or checks that checked-in
     * plus free equals the total, and equals compares them as strings, so "4" and "04" count as
     * different.
     */
    @ApiModelProperty(value = "入住床位数")
    private String checkInBedsNum;

    @ApiModelProperty(value = "床位数")
    private String bedsNum;

    @ApiModelProperty(value = "空闲床位数")
    private String freeBedsNum;

    /**
     * roomCost and costValue carry the same API label but are separate fields. Each is set on its
     * own, and both must match for equals.
     */
    @ApiModelProperty(value = "收费标准")
    private String roomCost;

    @ApiModelProperty(value = "房间性别")
    private String roomSex;

    @ApiModelProperty(value = "房间类型")
    private String roomKind;

    /**
     * Stored apart from roomKind, with nothing keeping the two in step; equals compares each one
     * separately.
     */
    @ApiModelProperty(value = "房间类型")
    private String roomKindName;

    @ApiModelProperty(value = "房间朝向")
    private String roomFaces;

    /**
     * Separate from id although labelled the same. Nothing copies one into the other, and equality
     * needs both to match.
     */
    @ApiModelProperty(value = "房间ID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long roomId;

    /**
     * Held by reference: the list passed to setBedList is the very one stored and the one
     * getBedList returns. Edits made through either handle therefore change this object, its
     * equality and its hash code.
     */
    @ApiModelProperty(value = "床位")
    private List<BedDetailVO> bedList;

    @ApiModelProperty(value = "区域Id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long areaId;

    /**
     * These five flags are free strings. No value set is enforced, and none is derived from the
     * bed counts.
     */
    @ApiModelProperty(value = "是否空房间")
    private String emptyRoom;

    @ApiModelProperty(value = "是否住满房间")
    private String fullRoom;

    @ApiModelProperty(value = "是否零星房间")
    private String availableRoom;

    @ApiModelProperty(value = "是否其他房间")
    private String otherRoom;

    @ApiModelProperty(value = "是否学生房间")
    private String stuRoom;

    /**
     * The five location names are plain text set independently. Nothing here checks that they
     * describe one consistent path from campus to floor.
     */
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

    /**
     * Boxed Integer, so null and 0 are different values: a room with deptNum null is not equal to
     * one with deptNum 0.
     */
    @ApiModelProperty(value = "房间院系数")
    private Integer deptNum;

    /**
     * Free text; equals compares it whole and case-sensitively, as String.equals does.
     */
    @ApiModelProperty(value = "混寝内容")
    private String mixInfo;

    @ApiModelProperty(value = "收费标准")
    private String costValue;

    /**
     * Getters return the stored values directly. equals, hashCode and toString read fields through
     * them, so a subclass that overrides a getter changes what those three methods see.
     */
    public Long getId() {
        return this.id;
    }

    public String getRoomName() {
        return this.roomName;
    }

    public String getRoomNameFull() {
        return this.roomNameFull;
    }

    public String getCheckInBedsNum() {
        return this.checkInBedsNum;
    }

    public String getBedsNum() {
        return this.bedsNum;
    }

    public String getFreeBedsNum() {
        return this.freeBedsNum;
    }

    public String getRoomCost() {
        return this.roomCost;
    }

    public String getRoomSex() {
        return this.roomSex;
    }

    public String getRoomKind() {
        return this.roomKind;
    }

    public String getRoomKindName() {
        return this.roomKindName;
    }

    public String getRoomFaces() {
        return this.roomFaces;
    }

    public Long getRoomId() {
        return this.roomId;
    }

    public List<BedDetailVO> getBedList() {
        return this.bedList;
    }

    public Long getAreaId() {
        return this.areaId;
    }

    public String getEmptyRoom() {
        return this.emptyRoom;
    }

    public String getFullRoom() {
        return this.fullRoom;
    }

    public String getAvailableRoom() {
        return this.availableRoom;
    }

    public String getOtherRoom() {
        return this.otherRoom;
    }

    public String getStuRoom() {
        return this.stuRoom;
    }

    public String getCampusName() {
        return this.campusName;
    }

    public String getParkName() {
        return this.parkName;
    }

    public String getBuildingName() {
        return this.buildingName;
    }

    public String getUnitName() {
        return this.unitName;
    }

    public String getFloorName() {
        return this.floorName;
    }

    public Integer getDeptNum() {
        return this.deptNum;
    }

    public String getMixInfo() {
        return this.mixInfo;
    }

    public String getCostValue() {
        return this.costValue;
    }

    /**
     * Setters assign without validation. null is accepted for every field and is handled by the
     * null branches in equals and hashCode.
     */
    public void setId(final Long id) {
        this.id = id;
    }

    public void setRoomName(final String roomName) {
        this.roomName = roomName;
    }

    public void setRoomNameFull(final String roomNameFull) {
        this.roomNameFull = roomNameFull;
    }

    public void setCheckInBedsNum(final String checkInBedsNum) {
        this.checkInBedsNum = checkInBedsNum;
    }

    public void setBedsNum(final String bedsNum) {
        this.bedsNum = bedsNum;
    }

    public void setFreeBedsNum(final String freeBedsNum) {
        this.freeBedsNum = freeBedsNum;
    }

    public void setRoomCost(final String roomCost) {
        this.roomCost = roomCost;
    }

    public void setRoomSex(final String roomSex) {
        this.roomSex = roomSex;
    }

    public void setRoomKind(final String roomKind) {
        this.roomKind = roomKind;
    }

    public void setRoomKindName(final String roomKindName) {
        this.roomKindName = roomKindName;
    }

    public void setRoomFaces(final String roomFaces) {
        this.roomFaces = roomFaces;
    }

    public void setRoomId(final Long roomId) {
        this.roomId = roomId;
    }

    /**
     * Stores the caller's list itself. A null list is allowed and compares equal only to another
     * null bedList.
     */
    public void setBedList(final List<BedDetailVO> bedList) {
        this.bedList = bedList;
    }

    public void setAreaId(final Long areaId) {
        this.areaId = areaId;
    }

    public void setEmptyRoom(final String emptyRoom) {
        this.emptyRoom = emptyRoom;
    }

    public void setFullRoom(final String fullRoom) {
        this.fullRoom = fullRoom;
    }

    public void setAvailableRoom(final String availableRoom) {
        this.availableRoom = availableRoom;
    }

    public void setOtherRoom(final String otherRoom) {
        this.otherRoom = otherRoom;
    }

    public void setStuRoom(final String stuRoom) {
        this.stuRoom = stuRoom;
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

    public void setDeptNum(final Integer deptNum) {
        this.deptNum = deptNum;
    }

    public void setMixInfo(final String mixInfo) {
        this.mixInfo = mixInfo;
    }

    public void setCostValue(final String costValue) {
        this.costValue = costValue;
    }

    @Override
    public boolean equals(final Object o) {
        // Identity shortcut: an object always equals itself, so this skips the field-by-field
        // walk.
        if (o == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without a separate null
        // check.
        if (!(o instanceof ResourceRoomVO)) {
            return false;
        }
        final ResourceRoomVO other = (ResourceRoomVO) o;
        // Asking the other object's canEqual keeps equality symmetric. A subclass that overrides
        // canEqual to accept only its own type makes both a.equals(b) and b.equals(a) false.
        if (!other.canEqual(this)) {
            return false;
        }
        // Each field uses the same null-aware test: two nulls match, one null against a value
        // fails, and otherwise the value's own equals decides. The first mismatch returns false
        // without looking at the remaining fields.
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) {
            return false;
        }
        final Object this$roomId = this.getRoomId();
        final Object other$roomId = other.getRoomId();
        if (this$roomId == null ? other$roomId != null : !this$roomId.equals(other$roomId)) {
            return false;
        }
        final Object this$areaId = this.getAreaId();
        final Object other$areaId = other.getAreaId();
        if (this$areaId == null ? other$areaId != null : !this$areaId.equals(other$areaId)) {
            return false;
        }
        // The ids and deptNum are compared first, then the strings and bedList. This order only
        // changes which mismatch stops the walk, not the final answer.
        final Object this$deptNum = this.getDeptNum();
        final Object other$deptNum = other.getDeptNum();
        if (this$deptNum == null ? other$deptNum != null : !this$deptNum.equals(other$deptNum)) {
            return false;
        }
        final Object this$roomName = this.getRoomName();
        final Object other$roomName = other.getRoomName();
        if (this$roomName == null ? other$roomName != null : !this$roomName.equals(other$roomName)) {
            return false;
        }
        final Object this$roomNameFull = this.getRoomNameFull();
        final Object other$roomNameFull = other.getRoomNameFull();
        if (this$roomNameFull == null ? other$roomNameFull != null : !this$roomNameFull.equals(other$roomNameFull)) {
            return false;
        }
        final Object this$checkInBedsNum = this.getCheckInBedsNum();
        final Object other$checkInBedsNum = other.getCheckInBedsNum();
        if (this$checkInBedsNum == null ? other$checkInBedsNum != null
                : !this$checkInBedsNum.equals(other$checkInBedsNum)) {
            return false;
        }
        final Object this$bedsNum = this.getBedsNum();
        final Object other$bedsNum = other.getBedsNum();
        if (this$bedsNum == null ? other$bedsNum != null : !this$bedsNum.equals(other$bedsNum)) {
            return false;
        }
        final Object this$freeBedsNum = this.getFreeBedsNum();
        final Object other$freeBedsNum = other.getFreeBedsNum();
        if (this$freeBedsNum == null ? other$freeBedsNum != null
                : !this$freeBedsNum.equals(other$freeBedsNum)) {
            return false;
        }
        final Object this$roomCost = this.getRoomCost();
        final Object other$roomCost = other.getRoomCost();
        if (this$roomCost == null ? other$roomCost != null : !this$roomCost.equals(other$roomCost)) {
            return false;
        }
        final Object this$roomSex = this.getRoomSex();
        final Object other$roomSex = other.getRoomSex();
        if (this$roomSex == null ? other$roomSex != null : !this$roomSex.equals(other$roomSex)) {
            return false;
        }
        final Object this$roomKind = this.getRoomKind();
        final Object other$roomKind = other.getRoomKind();
        if (this$roomKind == null ? other$roomKind != null : !this$roomKind.equals(other$roomKind)) {
            return false;
        }
        final Object this$roomKindName = this.getRoomKindName();
        final Object other$roomKindName = other.getRoomKindName();
        if (this$roomKindName == null ? other$roomKindName != null
                : !this$roomKindName.equals(other$roomKindName)) {
            return false;
        }
        final Object this$roomFaces = this.getRoomFaces();
        final Object other$roomFaces = other.getRoomFaces();
        if (this$roomFaces == null ? other$roomFaces != null : !this$roomFaces.equals(other$roomFaces)) {
            return false;
        }
        // List equality is order-sensitive and delegates to each BedDetailVO's equals. The same
        // beds in another order therefore make the rooms unequal.
        final Object this$bedList = this.getBedList();
        final Object other$bedList = other.getBedList();
        if (this$bedList == null ? other$bedList != null : !this$bedList.equals(other$bedList)) {
            return false;
        }
        final Object this$emptyRoom = this.getEmptyRoom();
        final Object other$emptyRoom = other.getEmptyRoom();
        if (this$emptyRoom == null ? other$emptyRoom != null : !this$emptyRoom.equals(other$emptyRoom)) {
            return false;
        }
        final Object this$fullRoom = this.getFullRoom();
        final Object other$fullRoom = other.getFullRoom();
        if (this$fullRoom == null ? other$fullRoom != null : !this$fullRoom.equals(other$fullRoom)) {
            return false;
        }
        final Object this$availableRoom = this.getAvailableRoom();
        final Object other$availableRoom = other.getAvailableRoom();
        if (this$availableRoom == null ? other$availableRoom != null
                : !this$availableRoom.equals(other$availableRoom)) {
            return false;
        }
        final Object this$otherRoom = this.getOtherRoom();
        final Object other$otherRoom = other.getOtherRoom();
        if (this$otherRoom == null ? other$otherRoom != null : !this$otherRoom.equals(other$otherRoom)) {
            return false;
        }
        final Object this$stuRoom = this.getStuRoom();
        final Object other$stuRoom = other.getStuRoom();
        if (this$stuRoom == null ? other$stuRoom != null : !this$stuRoom.equals(other$stuRoom)) {
            return false;
        }
        final Object this$campusName = this.getCampusName();
        final Object other$campusName = other.getCampusName();
        if (this$campusName == null ? other$campusName != null : !this$campusName.equals(other$campusName)) {
            return false;
        }
        final Object this$parkName = this.getParkName();
        final Object other$parkName = other.getParkName();
        if (this$parkName == null ? other$parkName != null : !this$parkName.equals(other$parkName)) {
            return false;
        }
        final Object this$buildingName = this.getBuildingName();
        final Object other$buildingName = other.getBuildingName();
        if (this$buildingName == null ? other$buildingName != null
                : !this$buildingName.equals(other$buildingName)) {
            return false;
        }
        final Object this$unitName = this.getUnitName();
        final Object other$unitName = other.getUnitName();
        if (this$unitName == null ? other$unitName != null : !this$unitName.equals(other$unitName)) {
            return false;
        }
        final Object this$floorName = this.getFloorName();
        final Object other$floorName = other.getFloorName();
        if (this$floorName == null ? other$floorName != null : !this$floorName.equals(other$floorName)) {
            return false;
        }
        final Object this$mixInfo = this.getMixInfo();
        final Object other$mixInfo = other.getMixInfo();
        if (this$mixInfo == null ? other$mixInfo != null : !this$mixInfo.equals(other$mixInfo)) {
            return false;
        }
        final Object this$costValue = this.getCostValue();
        final Object other$costValue = other.getCostValue();
        if (this$costValue == null ? other$costValue != null : !this$costValue.equals(other$costValue)) {
            return false;
        }
        // Reached only when every field matched.
        return true;
    }

    /**
     * Overridable hook used by equals above. A subclass adding its own fields would override it so
     * that instances of this class and the subclass never compare equal.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ResourceRoomVO;
    }

    @Override
    public int hashCode() {
        // Folds each field into the result in the same order equals checks them, multiplying by 59
        // before adding the next field's hash. Any two objects equal under equals therefore
        // produce the same value.
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        // A null field contributes 43. With id and roomId both null, the result goes 1 → 1*59+43 =
        // 102 → 102*59+43 = 6061. int overflow in later steps simply wraps around.
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $roomId = this.getRoomId();
        result = result * PRIME + ($roomId == null ? 43 : $roomId.hashCode());
        final Object $areaId = this.getAreaId();
        result = result * PRIME + ($areaId == null ? 43 : $areaId.hashCode());
        final Object $deptNum = this.getDeptNum();
        // Integer.hashCode is the int value itself, so deptNum 3 adds exactly 3 at this step.
        result = result * PRIME + ($deptNum == null ? 43 : $deptNum.hashCode());
        final Object $roomName = this.getRoomName();
        result = result * PRIME + ($roomName == null ? 43 : $roomName.hashCode());
        final Object $roomNameFull = this.getRoomNameFull();
        result = result * PRIME + ($roomNameFull == null ? 43 : $roomNameFull.hashCode());
        final Object $checkInBedsNum = this.getCheckInBedsNum();
        result = result * PRIME + ($checkInBedsNum == null ? 43 : $checkInBedsNum.hashCode());
        final Object $bedsNum = this.getBedsNum();
        result = result * PRIME + ($bedsNum == null ? 43 : $bedsNum.hashCode());
        final Object $freeBedsNum = this.getFreeBedsNum();
        result = result * PRIME + ($freeBedsNum == null ? 43 : $freeBedsNum.hashCode());
        final Object $roomCost = this.getRoomCost();
        result = result * PRIME + ($roomCost == null ? 43 : $roomCost.hashCode());
        final Object $roomSex = this.getRoomSex();
        result = result * PRIME + ($roomSex == null ? 43 : $roomSex.hashCode());
        final Object $roomKind = this.getRoomKind();
        result = result * PRIME + ($roomKind == null ? 43 : $roomKind.hashCode());
        final Object $roomKindName = this.getRoomKindName();
        result = result * PRIME + ($roomKindName == null ? 43 : $roomKindName.hashCode());
        final Object $roomFaces = this.getRoomFaces();
        result = result * PRIME + ($roomFaces == null ? 43 : $roomFaces.hashCode());
        final Object $bedList = this.getBedList();
        // List.hashCode walks every element on each call; nothing is cached, so a longer bed list
        // makes hashing proportionally slower.
        result = result * PRIME + ($bedList == null ? 43 : $bedList.hashCode());
        final Object $emptyRoom = this.getEmptyRoom();
        result = result * PRIME + ($emptyRoom == null ? 43 : $emptyRoom.hashCode());
        final Object $fullRoom = this.getFullRoom();
        result = result * PRIME + ($fullRoom == null ? 43 : $fullRoom.hashCode());
        final Object $availableRoom = this.getAvailableRoom();
        result = result * PRIME + ($availableRoom == null ? 43 : $availableRoom.hashCode());
        final Object $otherRoom = this.getOtherRoom();
        result = result * PRIME + ($otherRoom == null ? 43 : $otherRoom.hashCode());
        final Object $stuRoom = this.getStuRoom();
        result = result * PRIME + ($stuRoom == null ? 43 : $stuRoom.hashCode());
        final Object $campusName = this.getCampusName();
        result = result * PRIME + ($campusName == null ? 43 : $campusName.hashCode());
        final Object $parkName = this.getParkName();
        result = result * PRIME + ($parkName == null ? 43 : $parkName.hashCode());
        final Object $buildingName = this.getBuildingName();
        result = result * PRIME + ($buildingName == null ? 43 : $buildingName.hashCode());
        final Object $unitName = this.getUnitName();
        result = result * PRIME + ($unitName == null ? 43 : $unitName.hashCode());
        final Object $floorName = this.getFloorName();
        result = result * PRIME + ($floorName == null ? 43 : $floorName.hashCode());
        final Object $mixInfo = this.getMixInfo();
        result = result * PRIME + ($mixInfo == null ? 43 : $mixInfo.hashCode());
        final Object $costValue = this.getCostValue();
        result = result * PRIME + ($costValue == null ? 43 : $costValue.hashCode());
        // Every field is mutable, so changing one after the object is placed in a HashSet or used
        // as a HashMap key leaves it in the wrong bucket.
        return result;
    }

    @Override
    public String toString() {
        // Lists the fields in declaration order, not in equals order. null fields print as null,
        // and bedList prints via the list's own toString.
        return "ResourceRoomVO(id=" + this.getId() + ", roomName=" + this.getRoomName() +
                ", roomNameFull=" + this.getRoomNameFull() + ", checkInBedsNum=" + this.getCheckInBedsNum() +
                ", bedsNum=" + this.getBedsNum() + ", freeBedsNum=" + this.getFreeBedsNum() + ", roomCost=" +
                this.getRoomCost() + ", roomSex=" + this.getRoomSex() + ", roomKind=" + this.getRoomKind() +
                ", roomKindName=" + this.getRoomKindName() + ", roomFaces=" + this.getRoomFaces() +
                ", roomId=" + this.getRoomId() + ", bedList=" + this.getBedList() + ", areaId=" + this.getAreaId() +
                ", emptyRoom=" + this.getEmptyRoom() + ", fullRoom=" + this.getFullRoom() +
                ", availableRoom=" + this.getAvailableRoom() + ", otherRoom=" + this.getOtherRoom() +
                ", stuRoom=" + this.getStuRoom() + ", campusName=" + this.getCampusName() +
                ", parkName=" + this.getParkName() + ", buildingName=" + this.getBuildingName() +
                ", unitName=" + this.getUnitName() + ", floorName=" + this.getFloorName() +
                ", deptNum=" + this.getDeptNum() + ", mixInfo=" + this.getMixInfo() +
                ", costValue=" + this.getCostValue() + ")";
    }
}
