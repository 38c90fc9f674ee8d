/*
 * Carries dormitory statistics (building, room, bed, occupancy and headcount totals, plus a
 * building name) as one flat value object with no logic of its own. Lombok's @Data generates the
 * accessors, equals, hashCode and toString, and the Swagger annotations describe each field in the
 * generated API documentation.
 */
package com.drarara.dormStay.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 日常管理
 */
@Data
@ApiModel(value = "日常管理")
public class ResourceDetailVO {
    @ApiModelProperty(value = "楼宇数")
    private int buildingNum;
    @ApiModelProperty(value = "房间数")
    private int roomsNum;
    @ApiModelProperty(value = "学生房间数")
    private int stuRooms;
    @ApiModelProperty(value = "男生房间数")
    private int boyRoomsNum;
    @ApiModelProperty(value = "女生房间数")
    private int girlRoomsNum;
    @ApiModelProperty(value = "占满房间")
    private int fullRoomsNum;
    @ApiModelProperty(value = "零星房间")
    private int availableRoomsNum;
    @ApiModelProperty(value = "空闲房间")
    private int emptyRoomsNum;
    /**
     * Unlike the neighbouring int counts, this total is boxed, so it stays null until set rather
     * than defaulting to 0; callers that unbox it must check for null first.
     */
    @ApiModelProperty(value = "总床位数")
    private Integer bedsNum;
    @ApiModelProperty(value = "男生床位数")
    private int boyBedsNum;
    @ApiModelProperty(value = "女生床位数")
    private int girlBedsNum;
    @ApiModelProperty(value = "入住床位数")
    private Integer checkInBedsNum;
    /**
     * No range is enforced on this rate here, and it stays null until set.
     */
    @ApiModelProperty(value = "入住床位占比")
    private Double checkInBedsRate;
    @ApiModelProperty(value = "入住男生床位数")
    private int checkInBoyBedsNum;
    @ApiModelProperty(value = "入住女生床位数")
    private int checkInGirlBedsNum;
    @ApiModelProperty(value = "空闲床位数")
    private int emptyBedsNum;
    @ApiModelProperty(value = "预分床位数")
    private int presortBeds;
    @ApiModelProperty(value = "临客床位数")
    private int casualstayBeds;
    @ApiModelProperty(value = "其它床位数")
    private int otherBeds;
    @ApiModelProperty(value = "使用床位数")
    private int useBeds;
    @ApiModelProperty(value = "非学生宿舍房间数")
    private int otherRooms;
    @ApiModelProperty(value = "总人数")
    private int zrs;
    @ApiModelProperty(value = "未住宿人数")
    private int wrzrs;

    /**
     * These presence counts and their rate are boxed too, so an object that never received them
     * reports null, which keeps an unset value apart from a real zero.
     */
    @ApiModelProperty(value = "在寝人数")
    private Integer inBedNum;
    @ApiModelProperty(value = "不在寝人数")
    private Integer outBedNum;
    @ApiModelProperty(value = "请假人数")
    private Integer leaveNum;
    @ApiModelProperty(value = "在寝占比")
    private Double inBedRate;
    @ApiModelProperty(value = "楼宇名称")
    private String buildingName;

}
