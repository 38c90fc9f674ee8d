/*
 * Carries one bed's details for a JSON response: the bed itself, its room's fee and sex rule, the
 * student linked to it with their academic placement, and its location from campus down to floor.
 * Lombok's @Data supplies getters, setters, equals, hashCode and toString, and the Swagger
 * annotations label each field in the API docs.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 获取床位详情得VO
 */
@Data
public class BedDetailVO {

    /**
     * Long ids are written as JSON strings through ToStringSerializer, so 64-bit values keep every
     * digit in JavaScript clients, whose numbers are exact only up to 2^53.
     */
    @ApiModelProperty(value = "床位id")
    @JsonSerialize(using= ToStringSerializer.class)
    private Long bedId;

    @ApiModelProperty(value = "名称")
    private String bedName;

    @ApiModelProperty(value = "状态")
    private String bedState;

    @ApiModelProperty(value = "详情")
    private String bedInfo;

    @ApiModelProperty(value = "收费标准")
    private String roomCost;

    @ApiModelProperty(value = "性别")
    private String roomSex;

    /**
     * The student fields from here through nation describe the student tied to this bed; studentId
     * is emitted as a string for the same reason as bedId.
     */
    @ApiModelProperty(value = "学生ID")
    @JsonSerialize(using= ToStringSerializer.class)
    private Long studentId;

    @ApiModelProperty(value = "学号")
    private String studentNo;

    @ApiModelProperty(value = "姓名")
    private String studentName;

    @ApiModelProperty(value = "院系")
    private String deptName;

    @ApiModelProperty(value = "专业")
    private String majorName;

    @ApiModelProperty(value = "班级")
    private String className;

    @ApiModelProperty(value = "年级")
    private String grade;

    @ApiModelProperty(value = "培养层次")
    private String trainingLevel;

    @ApiModelProperty(value = "房间名称")
    private String roomName;

    @ApiModelProperty(value = "区域Id")
    @JsonSerialize(using= ToStringSerializer.class)
    private Long areaId;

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
     * Held as text, so the count reaches the JSON as a string rather than a number.
     */
    @ApiModelProperty(value = "空闲床位数")
    private String freeBedsNum;

    @ApiModelProperty(value = "民族")
    private String nation;

    /**
     * Id of the student's earlier stay record, also emitted as a string.
     */
    @JsonSerialize(using= ToStringSerializer.class)
    @ApiModelProperty(value = "原住宿信息Id")
    private Long studentbedId;
}
