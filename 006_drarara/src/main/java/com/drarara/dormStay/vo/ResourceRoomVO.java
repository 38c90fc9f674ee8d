/*
 * Carries the details of one dormitory room for API responses: its names, its bed counts, its
 * cost, sex and type, where it sits (campus, park, building, unit, floor), its occupancy flags and
 * its list of beds. It has no logic of its own, and Lombok's @Data generates every accessor. The
 * three Long ids (id, roomId, areaId) are written to JSON as strings by ToStringSerializer, so
 * JavaScript clients do not lose precision on large values. Counts and yes/no flags are held as
 * Strings, so nothing here checks that they are numeric or consistent with each other.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.List;

@Data
public class ResourceRoomVO {
    /**
     * 房间ID
     */
    @ApiModelProperty(value = "房间ID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long id;
    /**
     * 房间名称
     */
    @ApiModelProperty(value = "房间名称")
    private String roomName;

    /**
     * 房间全称
     */
    @ApiModelProperty(value = "房间全称")
    private String roomNameFull;

    /**
     * 入住床位数
     */
    @ApiModelProperty(value = "入住床位数")
    private String checkInBedsNum;

    /**
     * 床位数
     */
    @ApiModelProperty(value = "床位数")
    private String bedsNum;

    /**
     * 床位数
     */
    @ApiModelProperty(value = "床位数")
    private String beds;



    /**
     * Shares the 床位数 API label with bedsNum and beds. Like the other ...Name fields, it sits
     * beside a raw-value field and holds whatever display text the caller sets. No link to bedsNum
     * is enforced here.
     */
    @ApiModelProperty(value = "床位数")
    private String bedsNumName;



    /**
     * 空闲床位数
     */
    @ApiModelProperty(value = "空闲床位数")
    private String freeBedsNum;

    /**
     * 收费标准
     */
    @ApiModelProperty(value = "收费标准")
    private String roomCost;

    /**
     * 收费标准
     */
    @ApiModelProperty(value = "收费标准")
    private String roomCostName;

    /**
     * 房间性别
     */
    @ApiModelProperty(value = "房间性别")
    private String roomSex;

    /**
     * 房间性别
     */
    @ApiModelProperty(value = "房间性别")
    private String roomSexName;

    /**
     * 房间类型
     */
    @ApiModelProperty(value = "房间类型")
    private String roomKind;

    /**
     * 房间类型
     */
    @ApiModelProperty(value = "房间类型")
    private String roomKindName;

    /**
     * 房间朝向
     */
    @ApiModelProperty(value = "房间朝向")
    private String roomFaces;

    /**
     * 房间ID
     */
    @ApiModelProperty(value = "房间ID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long roomId;

    /**
     * 床位
     */
    @ApiModelProperty(value = "床位")
    private List<BedDetailVO> bedList;

    /**
     * 区域ID
     */
    @ApiModelProperty(value = "区域Id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long areaId;

    /**
     * 是否空房间
     */
    @ApiModelProperty(value = "是否空房间")
    private String emptyRoom;

    /**
     * 是否住满房间
     */
    @ApiModelProperty(value = "是否住满房间")
    private String fullRoom;

    /**
     * 是否零星房间
     */
    @ApiModelProperty(value = "是否零星房间")
    private String availableRoom;

    /**
     * 是否其他房间
     */
    @ApiModelProperty(value = "是否其他房间")
    private String otherRoom;

    /**
     * 是否学生房间
     */
    @ApiModelProperty(value = "是否学生房间")
    private String stuRoom;
    /**
     * 校区
     */
    @ApiModelProperty(value = "校区")
    private String campusName;
    /**
     * 园区
     */
    @ApiModelProperty(value = "园区")
    private String parkName;

    /**
     * 楼宇
     */
    @ApiModelProperty(value = "楼宇")
    private String buildingName;

    /**
     * 单元
     */
    @ApiModelProperty(value = "单元")
    private String unitName;

    /**
     * 楼层
     */
    @ApiModelProperty(value = "楼层")
    private String floorName;

    /**
     * 房间院系数
     */
    @ApiModelProperty(value = "房间院系数")
    private Integer deptNum;

    /**
     * 混寝内容
     */
    @ApiModelProperty(value = "混寝内容")
    private String mixInfo;
    /**
     * 收费标准
     */
    @ApiModelProperty(value = "收费标准")
    private String costValue;
    /**
     * 房间标记名称
     */
    @ApiModelProperty(value = "房间标记名称")
    private String roomSignName;

    /**
     * 房间设施
     */
    @ApiModelProperty(value = "房间设施")
    private String roomFacility;

    /**
     * 住宿学生培养层次
     */
    @ApiModelProperty(value = "住宿学生培养层次")
    private String trainingLevel;
    /**
     * 住宿学生培养层次
     */
    @ApiModelProperty(value = "住宿学生培养层次")
    private String trainingLevelName;
}
