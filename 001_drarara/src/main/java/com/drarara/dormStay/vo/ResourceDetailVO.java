/*
 * Holds dormitory resource statistics (building, room, bed and headcount totals) as one flat
 * object. Lombok's @Data supplies its accessors, equals, hashCode and toString, and the Swagger
 * annotations label each field in the API docs.
 */
package com.drarara.dormStay.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * Every field is a primitive int, so any count that is never set reads as 0 rather than null.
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
    @ApiModelProperty(value = "占满房间")
    private int fullRoomsNum;
    @ApiModelProperty(value = "零星房间")
    private int availableRoomsNum;
    @ApiModelProperty(value = "空闲房间")
    private int emptyRoomsNum;
    @ApiModelProperty(value = "总床位数")
    private int bedsNum;
    @ApiModelProperty(value = "入住床位数")
    private int checkInBedsNum;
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
    /**
     * The last two fields keep their short names; only their Swagger labels (total headcount and
     * number not lodged) describe them.
     */
    @ApiModelProperty(value = "总人数")
    private int zrs;
    @ApiModelProperty(value = "未住宿人数")
    private int wrzrs;
}
