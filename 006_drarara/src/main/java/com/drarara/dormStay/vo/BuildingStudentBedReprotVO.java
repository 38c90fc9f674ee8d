/*
 * One row of a student bed-occupancy report, carrying campus, park, building, college, major,
 * grade and class names, their primary keys, and head counts; Lombok generates the accessors that
 * Jackson serializes.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class BuildingStudentBedReprotVO {
    @ApiModelProperty(value = "校区")
    private String campusName;
    @ApiModelProperty(value = "园区")
    private String parkName;
    @ApiModelProperty(value = "楼宇")
    private String buildingName;
    @ApiModelProperty(value = "学院")
    private String deptName;
    @ApiModelProperty(value = "专业")
    private String majorName;
    @ApiModelProperty(value = "年级")
    private String grade;
    @ApiModelProperty(value = "班级")
    private String className;
	/**
	 * Primitive int, so an unset count is 0 rather than null, unlike the String count fields
	 * below.
	 */
	@ApiModelProperty(value = "住宿人数")
    private int num;

    /**
     * Each Long key is written to JSON as a string, keeping ids above JavaScript's 53-bit
     * safe-integer limit exact in browser clients.
     */
    @ApiModelProperty(value = "校区主键")

    @JsonSerialize(using = ToStringSerializer.class)
    private Long campusId;
    @ApiModelProperty(value = "园区主键")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long parkId;
    @ApiModelProperty(value = "楼宇主键")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long buildingId;
    @ApiModelProperty(value = "学院主键")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long deptId;
    @ApiModelProperty(value = "专业主键")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long majorId;
    @ApiModelProperty(value = "班级主键")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long classId;

    /**
     * The male and female counts are Strings, not numbers, so they serialize exactly as the caller
     * sets them.
     */
    @ApiModelProperty(value = "男生人数")
    private String manInfo;

    @ApiModelProperty(value = "女生人数")
    private String womenInfo;

    @ApiModelProperty(value = "性别")
    private String studentSex;

    @ApiModelProperty(value = "人数")
    private String numInfo;

}
