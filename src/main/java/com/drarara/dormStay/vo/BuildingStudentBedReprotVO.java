/*
 * Holds one row of a bed-occupancy report at campus, park, building, department, major, grade and
 * class level, pairing each display name with its id. The ids are Long fields written to JSON as
 * strings through Jackson's ToStringSerializer. The head counts are String fields beside the int
 * num total. The sql field, per its own comment, carries a resource-filtering fragment rather than
 * report data.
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
     * A primitive int, so an unset count reads as 0 rather than null.
     */
    @ApiModelProperty(value = "住宿人数")
    private int num;

    /**
     * ToStringSerializer writes the Long as a JSON string, which keeps ids above 2^53 exact for
     * JavaScript clients; the same applies to each id below.
     */
    @ApiModelProperty(value = "校区主键")
    @JsonSerialize(
            using = ToStringSerializer.class
    )
    private Long campusId;

    @ApiModelProperty(value = "园区主键")
    @JsonSerialize(
            using = ToStringSerializer.class
    )
    private Long parkId;

    @ApiModelProperty("楼宇主键")
    @JsonSerialize(
            using = ToStringSerializer.class
    )
    private Long buildingId;

    @ApiModelProperty("学院主键")
    @JsonSerialize(
            using = ToStringSerializer.class
    )
    private Long deptId;

    @ApiModelProperty("专业主键")
    @JsonSerialize(
            using = ToStringSerializer.class
    )

    private Long majorId;

    @ApiModelProperty("班级主键")
    @JsonSerialize(
            using = ToStringSerializer.class
    )
    private Long classId;


    /**
     * 男生人数
     */
    @ApiModelProperty(value = "男生人数")
    private String manInfo;

    /**
     * 女生人数
     */
    @ApiModelProperty(value = "女生人数")
    private String womenInfo;

    /**
     * 性别
     */
    @ApiModelProperty(value = "性别")
    private String studentSex;

    /**
     * A text count like manInfo and womenInfo, kept apart from the numeric num field.
     */
    @ApiModelProperty(value = "人数")
    private String numInfo;

    /**
     * 用来做资源过滤
     */
    @ApiModelProperty(value = "资源过滤")
    private String sql;

}
