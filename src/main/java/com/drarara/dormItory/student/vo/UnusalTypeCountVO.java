/*
 * Holds one row of dormitory anomaly statistics for an API response: the ids and names of the
 * grouping unit, a date or time label, and counts of students and occurrences per anomaly
 * category. Lombok supplies the accessors, and Jackson and Swagger annotations shape its JSON and
 * API docs.
 */
package com.drarara.dormItory.student.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

@Data
public class UnusalTypeCountVO {
    /**
     * Ids are written to JSON as strings so JavaScript clients, whose numbers are exact only up to
     * 2^53, get long ids without rounding.
     */
    @ApiModelProperty(value = "院系id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long deptId;

    @ApiModelProperty(value = "专业id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long majorId;

    @ApiModelProperty(value = "园区id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long parkId;

    @ApiModelProperty(value = "班级id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long classId;

    @ApiModelProperty(value = "楼宇id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long buildingId;

    @ApiModelProperty(value = "校区")
    private String campusName;

    @ApiModelProperty(value = "园区")
    private String parkName;

    @ApiModelProperty(value = "楼宇")
    private String buildingName;

    @ApiModelProperty(value = "学院")
    private String deptName;

    @ApiModelProperty(value = "时间")
    private String time;

    @ApiModelProperty(value = "专业")
    private String majorName;

    /**
     * One yyyy-MM-dd pattern governs both request-parameter binding and JSON output, so the value
     * travels as a day-only string.
     */
    @ApiModelProperty(value = "日期")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date unusalTime;

    @ApiModelProperty(value = "总人数")
    private Integer stuNums;

    /**
     * Each category pairs a Nums field for distinct students with a Count field for occurrences;
     * one student late back twice adds 1 to laterInNums and 2 to laterInCount.
     */
    @ApiModelProperty(value = "总异常人数")
    private Integer stuUnNums;

    @ApiModelProperty(value = "总异常人次")
    private Integer stuUnCount;

    @ApiModelProperty(value = "晚出人数")
    private Integer laterOutNums;

    @ApiModelProperty(value = "晚出人次")
    private Integer laterOutCount;

    @ApiModelProperty(value = "晚归人数")
    private Integer laterInNums;

    @ApiModelProperty(value = "晚归人次")
    private Integer laterInCount;

    @ApiModelProperty(value = "夜不归宿人数")
    private Integer neverBackNums;

    @ApiModelProperty(value = "夜不归宿人次")
    private Integer neverBackCount;

    @ApiModelProperty(value = "未打卡人数")
    private Integer neverSwipeNums;

    @ApiModelProperty(value = "未打卡人次")
    private Integer neverSwipeCount;

    @ApiModelProperty(value = "正常人数")
    private Integer normalNums;

    @ApiModelProperty(value = "正常人次")
    private Integer normalCount;
}
