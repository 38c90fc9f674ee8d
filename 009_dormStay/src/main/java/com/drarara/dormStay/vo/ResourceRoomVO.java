/*
 * Carries one dormitory room to API clients: its identity, bed counts, cost and attributes, its
 * beds as BedDetailVO entries, and the campus, park, building, unit and floor names above it.
 * Lombok's @Data generates the accessors, equals, hashCode and toString, and the Swagger
 * annotations only label fields in the API docs.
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
     * Serialized as a JSON string so that JavaScript clients, which read numbers as doubles, keep
     * every digit of IDs above 2^53. roomId and areaId follow the same rule.
     */
    @ApiModelProperty("房间ID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long id;

    @ApiModelProperty("房间名称")
    private  String roomName;

    @ApiModelProperty("房间全称")
    private String roomNameFull;

    /**
     * All counts are held as String, so callers must parse them before comparing or adding.
     */
    @ApiModelProperty("入住床位数")
    private String checkInBedsNum;

    @ApiModelProperty("床位数")
    private String bedsNum;

    @ApiModelProperty("空闲床位数")
    private String freeBedsNum;

    @ApiModelProperty("收费标准")
    private String roomCost;

    @ApiModelProperty("房间性别")
    private String roomSex;

    @ApiModelProperty("房间类型")
    private String roomKind;

    @ApiModelProperty("房间朝向")
    private String roomFaces;

    @ApiModelProperty("房间ID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long roomId;

    @ApiModelProperty("床位")
    private List<BedDetailVO> bedList;

    @ApiModelProperty("区域Id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long areaId;

    @ApiModelProperty("是否空房间")
    private String emptyRoom;

        @ApiModelProperty("是否住满房间")
    private String fullRoom;

        @ApiModelProperty("是否零星房间")
    private String availableRoom;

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

}
