/*
 * Holds one attendance query as a mutable bean. Callers fill in location ids from area down to
 * room, student attributes, a time window and paging, and the same object also carries alarm-level
 * and absence counts. Jackson writes every Long id as a JSON string because of ToStringSerializer,
 * while the Swagger annotations only label fields for API documentation. equals, hashCode and
 * toString all read the same 29 fields through the getters, in a fixed order. All three leave out
 * roleId, current and size, so two queries that differ only in role or page compare equal, hash
 * alike and print the same.
 */
package com.drarara.dormItory.student.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * Plain JavaBean with a no-argument constructor from the language and no validation, so any
 * combination of null and non-null fields is a legal state. The code treats null as unset, and
 * equality treats two nulls as a match.
 */
@ApiModel(value = "RotaQueryVO对象", description = "")
public class RotaQueryVO {
    /**
     * Free-text search value, stored exactly as given; nothing here trims it or checks its case.
     */
    @ApiModelProperty(value = "快捷查询")
    private String queryKey;
    /**
     * Attendance category as an open string; no set of allowed values is enforced in this class.
     */
    @ApiModelProperty(value = "考勤类型")
    private String unusualType;
    /**
     * ToStringSerializer writes an id such as 1234567890123456789 as the JSON string
     * "1234567890123456789". JavaScript clients hold numbers exactly only up to 2^53, so a bare
     * number would lose its last digits. The annotation changes output only, not how the field is
     * stored.
     */
    @ApiModelProperty(value = "区域id")
    @JsonSerialize(
            using = ToStringSerializer.class
    )
    private Long areaId;
    /**
     * The same string serialization applies to every Long id below for the same precision reason.
     * Each level narrows the location filter, but nothing here checks that a child id belongs to
     * the parent id also set.
     */
    @ApiModelProperty(value = "校区id")
    @JsonSerialize(
            using = ToStringSerializer.class
    )
    private Long campusId;
    @ApiModelProperty(value = "园区id")
    @JsonSerialize(
            using = ToStringSerializer.class
    )
    private Long parkId;
    @ApiModelProperty(value = "楼宇id")
    @JsonSerialize(
            using = ToStringSerializer.class
    )
    private Long buildingId;
    /**
     * Unit, floor and room continue the location chain, and each can be null on its own.
     */
    @ApiModelProperty(value = "单元id")
    @JsonSerialize(
            using = ToStringSerializer.class
    )
    private Long unitId;
    @ApiModelProperty(value = "楼层id")
    @JsonSerialize(
            using = ToStringSerializer.class
    )
    private Long floorId;
    @ApiModelProperty(value = "房间id")
    @JsonSerialize(
            using = ToStringSerializer.class
    )
    private Long roomId;
    /**
     * Presence flag kept as a string rather than a boolean, so any text value passes through
     * unchecked.
     */
    @ApiModelProperty(value = "在寝")
    private String ioFlag;
    /**
     * Requested alarm level as a string. It is independent of the five per-level count fields
     * below, which hold numbers rather than a selection.
     */
    @ApiModelProperty(value = "预警等级")
    private String alarmLevel;
    /**
     * Free string with no restricted values; equality on it is case-sensitive like every String
     * field here.
     */
    @ApiModelProperty(value = "性别")
    private String sex;
    /**
     * Department, major and class ids form a second id chain, separate from the location chain.
     * They are serialized as strings for the same reason as areaId.
     */
    @ApiModelProperty(value = "院系id")
    @JsonSerialize(
            using = ToStringSerializer.class
    )
    private Long deptId;
    @ApiModelProperty(value = "专业id")
    @JsonSerialize(
            using = ToStringSerializer.class
    )
    private Long majorId;
    @ApiModelProperty(value = "班级id")
    @JsonSerialize(
            using = ToStringSerializer.class
    )
    private Long classId;
    /**
     * Grade is a string, not a number, so the values 1 and 01 count as different values in equals.
     */
    @ApiModelProperty(value = "年级")
    private String grade;
    /**
     * Count fields are boxed Integer, so null (not filled) stays distinct from 0 (counted, none
     * found) in equals, hashCode and toString.
     */
    @ApiModelProperty(value = "预警总人数")
    private Integer alarmStus;
    /**
     * The five level counts are separate fields. Nothing here forces their sum to equal alarmStus,
     * so a caller filling them must keep the two consistent.
     */
    @ApiModelProperty(value = "预警1级人数")
    private Integer level1Stus;
    @ApiModelProperty(value = "预警2级人数")
    private Integer level2Stus;
    @ApiModelProperty(value = "预警3级人数")
    private Integer level3Stus;
    @ApiModelProperty(value = "预警4级人数")
    private Integer level4Stus;
    @ApiModelProperty(value = "预警5级人数")
    private Integer level5Stus;
    /**
     * Kept apart from startTime and endTime. All three are raw strings with no parsing, so a
     * malformed value is stored and compared as text.
     */
    @ApiModelProperty(value = "时间查询")
    private String queryTime;
    /**
     * Late-return, out-overnight, late-exit and unclocked counts follow the same boxed-Integer
     * rule as the alarm counts.
     */
    @ApiModelProperty(value = "晚归人数")
    private Integer laterInStus;
    @ApiModelProperty(value = "夜不归宿人数")
    private Integer neverBackStus;
    @ApiModelProperty(value = "晚出人数")
    private Integer laterOut;
    @ApiModelProperty(value = "未打卡人数")
    private Integer noneStus;
    /**
     * Start and end bounds are unordered strings. This class never checks that the start comes
     * before the end.
     */
    @ApiModelProperty(value = "开始时间")
    private String startTime;
    @ApiModelProperty(value = "结束时间")
    private String endTime;
    /**
     * Serialized as a string like the other ids. Unlike them, it takes no part in equals, hashCode
     * or toString.
     */
    @ApiModelProperty(value = "角色id")
    @JsonSerialize(
            using = ToStringSerializer.class
    )
    private Long roleId;
    /**
     * Page number and page size are also left out of equals, hashCode and toString, so page 1 and
     * page 2 of the same filter are equal objects.
     */
    @ApiModelProperty(value = "当前页")
    private Integer current;
    @ApiModelProperty(value = "每页条数")
    private Integer size;

    /**
     * Each getter returns the stored reference and each setter overwrites it with no checks, so
     * null, zero or negative values are all accepted.
     */
    public Long getRoleId() {
        return this.roleId;
    }

    public void setRoleId(final Long roleId) {
        this.roleId = roleId;
    }

    public Integer getCurrent() {
        return this.current;
    }

    /**
     * No lower bound: a zero or negative page number is stored as given, and handling it is left
     * to whatever consumes the query.
     */
    public void setCurrent(final Integer current) {
        this.current = current;
    }

    public Integer getSize() {
        return this.size;
    }

    /**
     * Page size has no upper or lower limit here, so a very large or zero size passes straight
     * through.
     */
    public void setSize(final Integer size) {
        this.size = size;
    }

    /**
     * Every getter below is read by equals, hashCode and toString. A subclass overriding one of
     * them would change those results too.
     */
    public String getQueryKey() {
        return this.queryKey;
    }

    public String getUnusualType() {
        return this.unusualType;
    }

    public Long getAreaId() {
        return this.areaId;
    }

    public Long getCampusId() {
        return this.campusId;
    }

    public Long getParkId() {
        return this.parkId;
    }

    public Long getBuildingId() {
        return this.buildingId;
    }

    public Long getUnitId() {
        return this.unitId;
    }

    public Long getFloorId() {
        return this.floorId;
    }

    public Long getRoomId() {
        return this.roomId;
    }

    public String getIoFlag() {
        return this.ioFlag;
    }

    public String getAlarmLevel() {
        return this.alarmLevel;
    }

    public String getSex() {
        return this.sex;
    }

    public Long getDeptId() {
        return this.deptId;
    }

    public Long getMajorId() {
        return this.majorId;
    }

    public Long getClassId() {
        return this.classId;
    }

    public String getGrade() {
        return this.grade;
    }

    public Integer getAlarmStus() {
        return this.alarmStus;
    }

    public Integer getLevel1Stus() {
        return this.level1Stus;
    }

    public Integer getLevel2Stus() {
        return this.level2Stus;
    }

    public Integer getLevel3Stus() {
        return this.level3Stus;
    }

    public Integer getLevel4Stus() {
        return this.level4Stus;
    }

    public Integer getLevel5Stus() {
        return this.level5Stus;
    }

    public String getQueryTime() {
        return this.queryTime;
    }

    public Integer getLaterInStus() {
        return this.laterInStus;
    }

    public Integer getNeverBackStus() {
        return this.neverBackStus;
    }

    public Integer getLaterOut() {
        return this.laterOut;
    }

    public Integer getNoneStus() {
        return this.noneStus;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public String getEndTime() {
        return this.endTime;
    }

    /**
     * Setters replace the whole value, and setting null puts the field back to unset.
     */
    public void setQueryKey(final String queryKey) {
        this.queryKey = queryKey;
    }

    public void setUnusualType(final String unusualType) {
        this.unusualType = unusualType;
    }

    public void setAreaId(final Long areaId) {
        this.areaId = areaId;
    }

    public void setCampusId(final Long campusId) {
        this.campusId = campusId;
    }

    public void setParkId(final Long parkId) {
        this.parkId = parkId;
    }

    public void setBuildingId(final Long buildingId) {
        this.buildingId = buildingId;
    }

    public void setUnitId(final Long unitId) {
        this.unitId = unitId;
    }

    public void setFloorId(final Long floorId) {
        this.floorId = floorId;
    }

    public void setRoomId(final Long roomId) {
        this.roomId = roomId;
    }

    public void setIoFlag(final String ioFlag) {
        this.ioFlag = ioFlag;
    }

    public void setAlarmLevel(final String alarmLevel) {
        this.alarmLevel = alarmLevel;
    }

    public void setSex(final String sex) {
        this.sex = sex;
    }

    public void setDeptId(final Long deptId) {
        this.deptId = deptId;
    }

    public void setMajorId(final Long majorId) {
        this.majorId = majorId;
    }

    public void setClassId(final Long classId) {
        this.classId = classId;
    }

    public void setGrade(final String grade) {
        this.grade = grade;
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

    public void setQueryTime(final String queryTime) {
        this.queryTime = queryTime;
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

    public void setStartTime(final String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(final String endTime) {
        this.endTime = endTime;
    }

    /**
     * Fields are compared in a fixed order that differs from declaration order, and the first
     * mismatch returns false at once, so later fields are not read.
     */
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof RotaQueryVO)) {
            return false;
        } else {
            RotaQueryVO other = (RotaQueryVO)o;
            // Asking the other object's canEqual keeps the result symmetric: a subclass that
            // narrows canEqual to its own type refuses equality in both directions.
            if (!other.canEqual(this)) {
                return false;
            } else {
                // Long.equals is true only for another Long with the same value, so comparing by
                // value avoids identity checks on boxed ids.
                Object this$areaId = this.getAreaId();
                Object other$areaId = other.getAreaId();
                // Null-safe pattern used for every field: null on both sides matches, null on one
                // side fails, and otherwise equals decides.
                if (this$areaId == null) {
                    if (other$areaId != null) {
                        return false;
                    }
                } else if (!this$areaId.equals(other$areaId)) {
                    return false;
                }

                // In the labelled form, each break means the field matched and skips past the
                // return false. Only a mismatch reaches that return, so it behaves exactly like
                // the plain if-else blocks.
                label679: {
                    Object this$campusId = this.getCampusId();
                    Object other$campusId = other.getCampusId();
                    if (this$campusId == null) {
                        if (other$campusId == null) {
                            break label679;
                        }
                    } else if (this$campusId.equals(other$campusId)) {
                        break label679;
                    }

                    // Reached when exactly one campusId is null, or when both are set and differ.
                    return false;
                }

                Object this$parkId = this.getParkId();
                Object other$parkId = other.getParkId();
                if (this$parkId == null) {
                    if (other$parkId != null) {
                        return false;
                    }
                } else if (!this$parkId.equals(other$parkId)) {
                    return false;
                }

                Object this$buildingId = this.getBuildingId();
                Object other$buildingId = other.getBuildingId();
                if (this$buildingId == null) {
                    if (other$buildingId != null) {
                        return false;
                    }
                } else if (!this$buildingId.equals(other$buildingId)) {
                    return false;
                }

                Object this$unitId = this.getUnitId();
                Object other$unitId = other.getUnitId();
                if (this$unitId == null) {
                    if (other$unitId != null) {
                        return false;
                    }
                } else if (!this$unitId.equals(other$unitId)) {
                    return false;
                }

                Object this$floorId = this.getFloorId();
                Object other$floorId = other.getFloorId();
                if (this$floorId == null) {
                    if (other$floorId != null) {
                        return false;
                    }
                } else if (!this$floorId.equals(other$floorId)) {
                    return false;
                }

                Object this$roomId = this.getRoomId();
                Object other$roomId = other.getRoomId();
                if (this$roomId == null) {
                    if (other$roomId != null) {
                        return false;
                    }
                } else if (!this$roomId.equals(other$roomId)) {
                    return false;
                }

                // The department, major and class checks mix both styles, but each applies the
                // same null-safe value comparison as areaId.
                label588: {
                    Object this$deptId = this.getDeptId();
                    Object other$deptId = other.getDeptId();
                    if (this$deptId == null) {
                        if (other$deptId == null) {
                            break label588;
                        }
                    } else if (this$deptId.equals(other$deptId)) {
                        break label588;
                    }

                    return false;
                }

                Object this$majorId = this.getMajorId();
                Object other$majorId = other.getMajorId();
                if (this$majorId == null) {
                    if (other$majorId != null) {
                        return false;
                    }
                } else if (!this$majorId.equals(other$majorId)) {
                    return false;
                }

                label567: {
                    Object this$classId = this.getClassId();
                    Object other$classId = other.getClassId();
                    if (this$classId == null) {
                        if (other$classId == null) {
                            break label567;
                        }
                    } else if (this$classId.equals(other$classId)) {
                        break label567;
                    }

                    return false;
                }

                label560: {
                    // Integer.equals compares values. A == test on boxed counts would only match
                    // small cached values such as 100, and would fail for larger ones such as
                    // 1000.
                    Object this$alarmStus = this.getAlarmStus();
                    Object other$alarmStus = other.getAlarmStus();
                    if (this$alarmStus == null) {
                        if (other$alarmStus == null) {
                            break label560;
                        }
                    } else if (this$alarmStus.equals(other$alarmStus)) {
                        break label560;
                    }

                    return false;
                }

                label553: {
                    Object this$level1Stus = this.getLevel1Stus();
                    Object other$level1Stus = other.getLevel1Stus();
                    if (this$level1Stus == null) {
                        if (other$level1Stus == null) {
                            break label553;
                        }
                    } else if (this$level1Stus.equals(other$level1Stus)) {
                        break label553;
                    }

                    return false;
                }

                // Level counts are compared one by one. Two objects with the same alarmStus but a
                // different split across levels are therefore unequal.
                Object this$level2Stus = this.getLevel2Stus();
                Object other$level2Stus = other.getLevel2Stus();
                if (this$level2Stus == null) {
                    if (other$level2Stus != null) {
                        return false;
                    }
                } else if (!this$level2Stus.equals(other$level2Stus)) {
                    return false;
                }

                label539: {
                    Object this$level3Stus = this.getLevel3Stus();
                    Object other$level3Stus = other.getLevel3Stus();
                    if (this$level3Stus == null) {
                        if (other$level3Stus == null) {
                            break label539;
                        }
                    } else if (this$level3Stus.equals(other$level3Stus)) {
                        break label539;
                    }

                    return false;
                }

                label532: {
                    Object this$level4Stus = this.getLevel4Stus();
                    Object other$level4Stus = other.getLevel4Stus();
                    if (this$level4Stus == null) {
                        if (other$level4Stus == null) {
                            break label532;
                        }
                    } else if (this$level4Stus.equals(other$level4Stus)) {
                        break label532;
                    }

                    return false;
                }

                Object this$level5Stus = this.getLevel5Stus();
                Object other$level5Stus = other.getLevel5Stus();
                if (this$level5Stus == null) {
                    if (other$level5Stus != null) {
                        return false;
                    }
                } else if (!this$level5Stus.equals(other$level5Stus)) {
                    return false;
                }

                label518: {
                    Object this$laterInStus = this.getLaterInStus();
                    Object other$laterInStus = other.getLaterInStus();
                    if (this$laterInStus == null) {
                        if (other$laterInStus == null) {
                            break label518;
                        }
                    } else if (this$laterInStus.equals(other$laterInStus)) {
                        break label518;
                    }

                    return false;
                }

                Object this$neverBackStus = this.getNeverBackStus();
                Object other$neverBackStus = other.getNeverBackStus();
                if (this$neverBackStus == null) {
                    if (other$neverBackStus != null) {
                        return false;
                    }
                } else if (!this$neverBackStus.equals(other$neverBackStus)) {
                    return false;
                }

                label504: {
                    Object this$laterOut = this.getLaterOut();
                    Object other$laterOut = other.getLaterOut();
                    if (this$laterOut == null) {
                        if (other$laterOut == null) {
                            break label504;
                        }
                    } else if (this$laterOut.equals(other$laterOut)) {
                        break label504;
                    }

                    return false;
                }

                Object this$noneStus = this.getNoneStus();
                Object other$noneStus = other.getNoneStus();
                if (this$noneStus == null) {
                    if (other$noneStus != null) {
                        return false;
                    }
                } else if (!this$noneStus.equals(other$noneStus)) {
                    return false;
                }

                // String fields start here, and String.equals is case-sensitive: the search texts
                // A and a do not match.
                label490: {
                    Object this$queryKey = this.getQueryKey();
                    Object other$queryKey = other.getQueryKey();
                    if (this$queryKey == null) {
                        if (other$queryKey == null) {
                            break label490;
                        }
                    } else if (this$queryKey.equals(other$queryKey)) {
                        break label490;
                    }

                    return false;
                }

                label483: {
                    Object this$unusualType = this.getUnusualType();
                    Object other$unusualType = other.getUnusualType();
                    if (this$unusualType == null) {
                        if (other$unusualType == null) {
                            break label483;
                        }
                    } else if (this$unusualType.equals(other$unusualType)) {
                        break label483;
                    }

                    return false;
                }

                Object this$ioFlag = this.getIoFlag();
                Object other$ioFlag = other.getIoFlag();
                if (this$ioFlag == null) {
                    if (other$ioFlag != null) {
                        return false;
                    }
                } else if (!this$ioFlag.equals(other$ioFlag)) {
                    return false;
                }

                Object this$alarmLevel = this.getAlarmLevel();
                Object other$alarmLevel = other.getAlarmLevel();
                if (this$alarmLevel == null) {
                    if (other$alarmLevel != null) {
                        return false;
                    }
                } else if (!this$alarmLevel.equals(other$alarmLevel)) {
                    return false;
                }

                label462: {
                    Object this$sex = this.getSex();
                    Object other$sex = other.getSex();
                    if (this$sex == null) {
                        if (other$sex == null) {
                            break label462;
                        }
                    } else if (this$sex.equals(other$sex)) {
                        break label462;
                    }

                    return false;
                }

                Object this$grade = this.getGrade();
                Object other$grade = other.getGrade();
                if (this$grade == null) {
                    if (other$grade != null) {
                        return false;
                    }
                } else if (!this$grade.equals(other$grade)) {
                    return false;
                }

                Object this$queryTime = this.getQueryTime();
                Object other$queryTime = other.getQueryTime();
                if (this$queryTime == null) {
                    if (other$queryTime != null) {
                        return false;
                    }
                } else if (!this$queryTime.equals(other$queryTime)) {
                    return false;
                }

                // Time bounds are compared as text, so two strings naming the same moment in
                // different formats are unequal.
                Object this$startTime = this.getStartTime();
                Object other$startTime = other.getStartTime();
                if (this$startTime == null) {
                    if (other$startTime != null) {
                        return false;
                    }
                } else if (!this$startTime.equals(other$startTime)) {
                    return false;
                }

                Object this$endTime = this.getEndTime();
                Object other$endTime = other.getEndTime();
                if (this$endTime == null) {
                    if (other$endTime != null) {
                        return false;
                    }
                } else if (!this$endTime.equals(other$endTime)) {
                    return false;
                }

                // Reached only after all 29 compared fields matched; roleId, current and size were
                // never read.
                return true;
            }
        }
    }

    /**
     * Part of the symmetric equality check in equals. A subclass with extra state can override
     * this to return false for plain instances.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof RotaQueryVO;
    }

    /**
     * Folds the same 29 fields as equals, in the same order, so equal objects always give equal
     * hashes, as hashed collections require.
     */
    public int hashCode() {
        int PRIME = 59;
        // Starting at 1 rather than 0 keeps an all-null object from hashing to the same value as
        // some all-zero states.
        int result = 1;
        Object $areaId = this.getAreaId();
        // Each step multiplies by 59 and adds the field hash, or 43 for null. For example, areaId
        // 5 gives 1*59+5=64, while an all-null object begins 1*59+43=102, then 102*59+43=6061.
        result = result * 59 + ($areaId == null ? 43 : $areaId.hashCode());
        Object $campusId = this.getCampusId();
        result = result * 59 + ($campusId == null ? 43 : $campusId.hashCode());
        Object $parkId = this.getParkId();
        result = result * 59 + ($parkId == null ? 43 : $parkId.hashCode());
        Object $buildingId = this.getBuildingId();
        result = result * 59 + ($buildingId == null ? 43 : $buildingId.hashCode());
        Object $unitId = this.getUnitId();
        result = result * 59 + ($unitId == null ? 43 : $unitId.hashCode());
        Object $floorId = this.getFloorId();
        result = result * 59 + ($floorId == null ? 43 : $floorId.hashCode());
        Object $roomId = this.getRoomId();
        result = result * 59 + ($roomId == null ? 43 : $roomId.hashCode());
        Object $deptId = this.getDeptId();
        // Long.hashCode XORs the high and low 32 bits, so an id of 5 hashes to 5 and large ids
        // fold into int range.
        result = result * 59 + ($deptId == null ? 43 : $deptId.hashCode());
        Object $majorId = this.getMajorId();
        result = result * 59 + ($majorId == null ? 43 : $majorId.hashCode());
        Object $classId = this.getClassId();
        result = result * 59 + ($classId == null ? 43 : $classId.hashCode());
        Object $alarmStus = this.getAlarmStus();
        // Integer.hashCode is the value itself, so a count of 0 adds 0 where null adds 43, keeping
        // the two states apart in the hash.
        result = result * 59 + ($alarmStus == null ? 43 : $alarmStus.hashCode());
        Object $level1Stus = this.getLevel1Stus();
        result = result * 59 + ($level1Stus == null ? 43 : $level1Stus.hashCode());
        Object $level2Stus = this.getLevel2Stus();
        result = result * 59 + ($level2Stus == null ? 43 : $level2Stus.hashCode());
        Object $level3Stus = this.getLevel3Stus();
        result = result * 59 + ($level3Stus == null ? 43 : $level3Stus.hashCode());
        Object $level4Stus = this.getLevel4Stus();
        result = result * 59 + ($level4Stus == null ? 43 : $level4Stus.hashCode());
        Object $level5Stus = this.getLevel5Stus();
        result = result * 59 + ($level5Stus == null ? 43 : $level5Stus.hashCode());
        Object $laterInStus = this.getLaterInStus();
        result = result * 59 + ($laterInStus == null ? 43 : $laterInStus.hashCode());
        Object $neverBackStus = this.getNeverBackStus();
        result = result * 59 + ($neverBackStus == null ? 43 : $neverBackStus.hashCode());
        Object $laterOut = this.getLaterOut();
        result = result * 59 + ($laterOut == null ? 43 : $laterOut.hashCode());
        Object $noneStus = this.getNoneStus();
        result = result * 59 + ($noneStus == null ? 43 : $noneStus.hashCode());
        Object $queryKey = this.getQueryKey();
        // String.hashCode depends on content and case, matching the case-sensitive comparison in
        // equals.
        result = result * 59 + ($queryKey == null ? 43 : $queryKey.hashCode());
        Object $unusualType = this.getUnusualType();
        result = result * 59 + ($unusualType == null ? 43 : $unusualType.hashCode());
        Object $ioFlag = this.getIoFlag();
        result = result * 59 + ($ioFlag == null ? 43 : $ioFlag.hashCode());
        Object $alarmLevel = this.getAlarmLevel();
        result = result * 59 + ($alarmLevel == null ? 43 : $alarmLevel.hashCode());
        Object $sex = this.getSex();
        result = result * 59 + ($sex == null ? 43 : $sex.hashCode());
        Object $grade = this.getGrade();
        result = result * 59 + ($grade == null ? 43 : $grade.hashCode());
        Object $queryTime = this.getQueryTime();
        result = result * 59 + ($queryTime == null ? 43 : $queryTime.hashCode());
        Object $startTime = this.getStartTime();
        result = result * 59 + ($startTime == null ? 43 : $startTime.hashCode());
        Object $endTime = this.getEndTime();
        result = result * 59 + ($endTime == null ? 43 : $endTime.hashCode());
        // Repeated multiplication overflows int and wraps silently; the wrapped value is still
        // deterministic, which is all hashing needs.
        return result;
    }

    /**
     * Builds the text from the getters in declaration order; null fields print as the word null.
     * roleId, current and size are absent, so logged output does not show paging.
     */
    public String toString() {
        return "RotaQueryVO(queryKey=" + this.getQueryKey() + ", unusualType=" + this.getUnusualType() + ", areaId=" + this.getAreaId() + ", campusId=" + this.getCampusId() + ", parkId=" + this.getParkId() + ", buildingId=" + this.getBuildingId() + ", unitId=" + this.getUnitId() + ", floorId=" + this.getFloorId() + ", roomId=" + this.getRoomId() + ", ioFlag=" + this.getIoFlag() + ", alarmLevel=" + this.getAlarmLevel() + ", sex=" + this.getSex() + ", deptId=" + this.getDeptId() + ", majorId=" + this.getMajorId() + ", classId=" + this.getClassId() + ", grade=" + this.getGrade() + ", alarmStus=" + this.getAlarmStus() + ", level1Stus=" + this.getLevel1Stus() + ", level2Stus=" + this.getLevel2Stus() + ", level3Stus=" + this.getLevel3Stus() + ", level4Stus=" + this.getLevel4Stus() + ", level5Stus=" + this.getLevel5Stus() + ", queryTime=" + this.getQueryTime() + ", laterInStus=" + this.getLaterInStus() + ", neverBackStus=" + this.getNeverBackStus() + ", laterOut=" + this.getLaterOut() + ", noneStus=" + this.getNoneStus() + ", startTime=" + this.getStartTime() + ", endTime=" + this.getEndTime() + ")";
    }
}
