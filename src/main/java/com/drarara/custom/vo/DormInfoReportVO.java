/*
 * Carries one row of a dormitory report as text fields, pairing building-level data (campus, park,
 * building, responsible staff and their contacts) with floor-level data (floor, activity-room
 * unit, student contact, room, bed and resident counts, floor makeup), plus two identifiers.
 */
package com.drarara.custom.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for every field, so the class
 * declares no methods itself.
 */
@Data
@ApiModel(value = "getDormInfoReport", description = "getDormInfoReport")
public class DormInfoReportVO {

    @ApiModelProperty(value = "序号")
    private String sn;

    @ApiModelProperty(value = "校区")
    private String campusName;

    @ApiModelProperty(value = "宿舍区")
    private String parkName;

    @ApiModelProperty(value = "楼号")
    private String buildingName;

    @ApiModelProperty(value = "负责学院")
    private String deptBuildingName;

    @ApiModelProperty(value = "副书记")
    private String deptAdminName;

    @ApiModelProperty(value = "总负责辅导员")
    private String buildingAdminName;

    @ApiModelProperty(value = "总负责辅导员联系方式")
    private String buildingAdminPhone;

    @ApiModelProperty(value = "本栋楼所住辅导员 教师住宿")
    private String stayTeacherName;
    @ApiModelProperty(value = "本栋楼所住辅导员 教师住宿")
    private String stayTeacherRoom;
    @ApiModelProperty(value = "联系方式")
    private String stayTeacherPhone;


    @ApiModelProperty(value = "楼层")
    private String floorName;

    @ApiModelProperty(value = "活动室使用单位")
    private String deptName;

    @ApiModelProperty(value = "负责学生")
    private String stuName;

    @ApiModelProperty(value = "所在学院")
    private String stuDeptName;

    @ApiModelProperty(value = "联系方式")
    private String stuPhone;

    /**
     * The counts are held as strings, so nothing here checks that they are numeric or non-empty.
     */
    @ApiModelProperty(value = "本层宿舍间数")
    private String roomNum;

    @ApiModelProperty(value = "本层床位数")
    private String bedNum;

    @ApiModelProperty(value = "目前在校居住的学生数")
    private String stuNum;

    @ApiModelProperty(value = "本层宿舍构成")
    private String floorInfo;


    /**
     * JSON output writes this Long as a string, so an id above 2^53, such as 9007199254740993,
     * stays exact for JavaScript clients.
     */
    @ApiModelProperty(value = "校区id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long areaId;

    /**
     * Already a String, so it needs no serializer.
     */
    @ApiModelProperty(value = "院系id")
    private String deptId;

}
