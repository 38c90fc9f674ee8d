/*
 * Carries the filter criteria of a rota query: a quick-search key, location IDs from area down to
 * room, academic IDs from department to class, and presence, alarm-level and grade values, each
 * held in a nullable field.
 */
package com.drarara.dormItory.student.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for every field.
 */
@Data
@ApiModel(value = "RotaQueryVO对象", description = "")
public class RotaQueryVO {

    @ApiModelProperty("快捷查询")
    private String queryKey;

    @ApiModelProperty("区域id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long areaId;

    @ApiModelProperty("校区id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long campusId;

    @ApiModelProperty("园区id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long parkId;

    @ApiModelProperty("楼宇id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long buildingId;

    @ApiModelProperty("单元id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long unitId;

    @ApiModelProperty("楼层id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long floorId;

    @ApiModelProperty("房间id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long roomId;

    /**
     * Plain Strings, like alarmLevel and grade, with no value check here.
     */
    @ApiModelProperty("在寝")
    private String ioFlag;

    @ApiModelProperty("预警等级")
    private String alarmLevel;

    @ApiModelProperty("院系id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long deptId;

    @ApiModelProperty("专业id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long majorId;

    @ApiModelProperty("班级id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long classId;

    @ApiModelProperty("年级")
    private String grade;
}
