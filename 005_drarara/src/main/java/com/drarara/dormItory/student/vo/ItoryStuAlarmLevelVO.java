/*
 * Carries one student alarm-level row along with the student, class and dormitory details shown
 * with it, plus the free-text filter used in searches. Lombok generates the accessors, and
 * equals/hashCode also compare the inherited entity fields. ItoryStuAlarmLevelServiceImpl rewrites
 * queryKey, then passes the whole object to its mapper as the query parameter.
 */
package com.drarara.dormItory.student.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.dormItory.student.entity.ItoryStuAlarmLevel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <p>
 * 学生预警等级表 视图实体类
 * </p>
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "ItoryStuAlarmLevelVO对象", description = "学生预警等级表")
public class ItoryStuAlarmLevelVO extends ItoryStuAlarmLevel {

    private static final long serialVersionUID = 1L;

    /**
     * This is the raw search text. The page query in ItoryStuAlarmLevelServiceImpl replaces a
     * non-blank value with the same text wrapped in percent signs.
     */
    @ApiModelProperty(value = "快捷查询关键字")
    private String queryKey;

    @ApiModelProperty(value = "预警等级")
    private String alarmLevel;

    @ApiModelProperty(value = "姓名")
    private String studentName;

    @ApiModelProperty(value = "学号")
    private String studentNo;

    @ApiModelProperty(value = "性别")
    private String sex;

    @ApiModelProperty(value = "学院")
    private String deptName;

    @ApiModelProperty(value = "专业")
    private String majorName;

    @ApiModelProperty(value = "班级")
    private String className;

    @ApiModelProperty(value = "年级")
    private String grade;

    @ApiModelProperty(value = "住宿信息")
    private String bedInfo;

    @JsonSerialize(using= ToStringSerializer.class)
    @ApiModelProperty(value = "区域id")
    private String areaId;

    @JsonSerialize(using= ToStringSerializer.class)
    @ApiModelProperty(value = "楼层id")
    private String floorId;

    @JsonSerialize(using= ToStringSerializer.class)
    @ApiModelProperty(value = "房间id")
    private String roomId;

    /**
     * Long ids are written to JSON as strings, so values above 2^53 keep every digit in JavaScript
     * clients.
     */
    @JsonSerialize(using= ToStringSerializer.class)
    @ApiModelProperty(value = "院系id")
    private Long deptId;

    @JsonSerialize(using= ToStringSerializer.class)
    @ApiModelProperty(value = "专业id")
    private Long majorId;

    @JsonSerialize(using= ToStringSerializer.class)
    @ApiModelProperty(value = "班级id")
    private Long classId;
}
