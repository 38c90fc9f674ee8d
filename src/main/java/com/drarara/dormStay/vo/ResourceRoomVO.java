/*
 * Carries one dormitory room's data to API clients as JSON: Lombok's @Data generates the
 * accessors, equals, hashCode and toString, and Jackson writes the fields, turning each Long
 * identifier into a JSON string. The room nests its beds as BedDetailVO entries and flattens its
 * location and its assigned department, major and class into display names. Most counts, costs and
 * status flags are plain strings, so the class does no arithmetic or validation and whatever fills
 * it decides their content.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * @Description 寝室管理
 */
@Data
public class ResourceRoomVO{
    /**
     * Written as a JSON string because IDs above 2^53 (9007199254740992) would lose digits in
     * clients that parse numbers as doubles; the same holds for roomId, areaId, deptId, majorId
     * and classId.
     */
    @ApiModelProperty("房间ID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long id;
    /** 房间名称 */
    @ApiModelProperty("房间名称")
    private String roomName;
    /** 房间全称 */
    @ApiModelProperty("房间全称")
    private String roomNameFull;
    /** 入住床位数 */
    @ApiModelProperty("入住床位数")
    private String checkInBedsNum;
    /** 床位数 */
    @ApiModelProperty("床位数")
    private String bedsNum;
    /** 床位数 */
    @ApiModelProperty("床位数")
    private String beds;
    /** 床位数 */
    @ApiModelProperty("床位数")
    private String bedsNumName;
    /** 空闲床位数 */
    @ApiModelProperty("空闲床位数")
    private String freeBedsNum;
    /** 收费标准 */
    @ApiModelProperty("收费标准")
    private String roomCost;
    /** 收费标准 */
    @ApiModelProperty("收费标准")
    private String roomCostName;
    /** 房间性别 */
    @ApiModelProperty("房间性别")
    private String roomSex;
    /** 房间性别 */
    @ApiModelProperty("房间性别")
    private String roomSexName;
    /** 房间类型 */
    @ApiModelProperty("房间类型")
    private String roomKind;
    /** 房间类型 */
    @ApiModelProperty("房间类型")
    private String roomKindName;
    /**
     * Plain text with no paired name field, unlike the code and Name pairs such as roomSex and
     * roomSexName.
     */
    @ApiModelProperty("房间朝向")
    private String roomFaces;
    /** 房间ID */
    @ApiModelProperty("房间ID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long roomId;
    /** 床位 */
    @ApiModelProperty("床位")
    private List<BedDetailVO> bedList;
    /** 区域id */
    @ApiModelProperty("区域Id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long areaId;
    /**
     * The room-status flags are strings rather than booleans, so the JSON carries whatever text
     * the producer sets and a missing value serializes as null.
     */
    @ApiModelProperty("是否空房间")
    private String emptyRoom;
    @ApiModelProperty("是否住满房间")
    private String fullRoom;
    @ApiModelProperty("是否零星房间")
    private String availableRoom;
    @ApiModelProperty("是否其他房间")
    private String otherRoom;
    @ApiModelProperty("是否学生房间")
    private String stuRoom;
    /**
     * Location levels are held only as display names; areaId is the one location identifier in the
     * class.
     */
    @ApiModelProperty("校区")
    private String campusName;
    @ApiModelProperty("园区")
    private String parkName;
    @ApiModelProperty("楼宇")
    private String buildingName;
    @ApiModelProperty("单元")
    private String unitName;
    @ApiModelProperty("楼层")
    private String floorName;
    /**
     * 房间院系数
     */
    @ApiModelProperty("房间院系数")
    private Integer deptNum;
    /**
     * Free text, separate from deptNum, which is an Integer and so serializes as a JSON number,
     * not a string.
     */
    @ApiModelProperty("混寝内容")
    private String mixInfo;
    /**
     * 收费标准值
     */
    @ApiModelProperty("收费标准")
    private String costValue;


    /**
     * Only a display name is kept for the room mark, with no matching code field.
     */
    @ApiModelProperty("房间标记名称")
    private String roomSignName;
    /**
     * Facilities arrive as one string; any list structure is left to the producer.
     */
    @ApiModelProperty("房间设施")
    private String roomFacility;

    /**
     * Holds the level value, while trainingLevelName below carries its display text under the same
     * API label.
     */
    @ApiModelProperty("住宿学生培养层次")
    private String trainingLevel;
    /**
     * 住宿学生培养层次
     */
    @ApiModelProperty("住宿学生培养层次")
    private String trainingLevelName;
    /**
     * 年级专业
     */
    @ApiModelProperty("年级专业")
    private String roomMajorName;
    /**
     * 备注
     */
    @ApiModelProperty("备注")
    private String bz;

    /**
     * 房间行（平面图使用）
     */
    @ApiModelProperty("房间行（示例大学平面图使用）")
    private String roomRow;


    /**
     * 混寝院系内容
     */
    @ApiModelProperty("混寝院系内容")
    private String deptInfo;

    /**
     * 学院ID
     */
    @ApiModelProperty("学院ID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long deptId;

    /**
     * 学院名称
     */
    @ApiModelProperty("学院名称")
    private String deptName;

    /**
     * 专业ID
     */
    @ApiModelProperty("专业ID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long majorId;

    /**
     * 专业名称
     */
    @ApiModelProperty("专业名称")
    private String majorName;

    /**
     * 班级ID
     */
    @ApiModelProperty("班级ID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long classId;

    /**
     * 班级名称
     */
    @ApiModelProperty("班级名称")
    private String className;
}
