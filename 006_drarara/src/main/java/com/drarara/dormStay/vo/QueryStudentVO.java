/*
 * Student data object used both as query criteria and as a returned row, combining identity,
 * academic placement (department, major, class, grade), dormitory location (park, building, unit,
 * floor, room) and contact fields. Lombok generates accessors, equality and toString over every
 * field, and the Jackson annotations write the numeric ids as JSON strings. Null ids go through
 * one of two custom null serializers, chosen per field.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.basedata.config.BaseDataNullJsonSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.springblade.core.mp.basic.NumNullJsonSerializer;

/**
 * 查询学生vo
 */
@Data
@ToString
@EqualsAndHashCode
@ApiModel(value = "查询学生vo", description = "查询学生vo")
public class QueryStudentVO implements Serializable {

    /**
     * ToStringSerializer writes the Long as a JSON string, so a value such as 1234567890123456789
     * stays exact for JavaScript clients. Here a null goes through NumNullJsonSerializer, like
     * userId, rather than the base-data serializer the location and academic ids use.
     */
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty(value = "主键id")
    private Long id;

    @ApiModelProperty(value = "学号")
    private String studentNo;

    /**
     * The list fields sit beside the single-value fields, so one object can carry either one
     * student number or several.
     */
    @ApiModelProperty(value = "学号集合")
    private List<String> studentNoList;

    @ApiModelProperty(value = "班级id集合")
    private List<Long> classIdList;

    @ApiModelProperty(value = "姓名")
    private String studentName;

    /**
     * This annotation pattern repeats through roomId: the value is written as a string, and a null
     * is handled by BaseDataNullJsonSerializer.
     */
    @ApiModelProperty(value = "院系id")
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = BaseDataNullJsonSerializer.class)
    private Long deptId;

    @ApiModelProperty(value = "专业id")
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = BaseDataNullJsonSerializer.class)
    private Long majorId;

    @ApiModelProperty(value = "班级id")
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = BaseDataNullJsonSerializer.class)
    private Long classId;

    @ApiModelProperty(value = "园区")
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = BaseDataNullJsonSerializer.class)
    private Long parkId;

    @ApiModelProperty(value = "楼宇")
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = BaseDataNullJsonSerializer.class)
    private Long buildingId;

    @ApiModelProperty(value = "单元")
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = BaseDataNullJsonSerializer.class)
    private Long unitId;

    @ApiModelProperty(value = "楼层")
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = BaseDataNullJsonSerializer.class)
    private Long floorId;

    @ApiModelProperty(value = "房间")
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = BaseDataNullJsonSerializer.class)
    private Long roomId;

    /**
     * grade is an Integer but still passes through ToStringSerializer, so 2021 is serialized as
     * "2021", not as a number.
     */
    @ApiModelProperty(value = "所属年级")
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = BaseDataNullJsonSerializer.class)
    private Integer grade;

    @ApiModelProperty(value = "院系名称")
    private String deptName;

    @ApiModelProperty(value = "专业名称")
    private String majorName;

    @ApiModelProperty(value = "班级名称")
    private String className;

    @ApiModelProperty(value = "姓别")
    private String sex;

    @ApiModelProperty(value = "姓别名称")
    private String sexName;

    @ApiModelProperty(value = "快捷查询")
    private String queryKey;

    @ApiModelProperty(value = "头像")
    private String photo;

    @ApiModelProperty(value = "学生状态")
    private String status;

    /**
     * Lombok's generated equals and hashCode compare this array by contents through
     * Arrays.deepEquals, not by reference.
     */
    @ApiModelProperty(value = "学生状态数组")
    private String[] statusAry;

    @ApiModelProperty(value = "类型id")
    private String typeId;

    @ApiModelProperty(value = "是否在籍")
    private String isAbsentee;

    @ApiModelProperty(value = "床位信息")
    private String bedInfo;

    /**
     * Like id, this is written as a string, and a null goes through NumNullJsonSerializer.
     */
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    @ApiModelProperty(value = "用户id")
    private Long userId;

    @ApiModelProperty(value = "楼宇管理员")
    private String buildingAdmin;

    @ApiModelProperty(value = "辅导员")
    private String teacher;

    @ApiModelProperty(value = "电话")
    private String phone;

}
