/*
 * Major-level occupancy node with a string-serialized major ID, the major name, the same
 * headcounts and text rate as a grade node, and two child lists: grades and classes.
 */
package com.drarara.dormItory.student.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

import org.springblade.core.mp.basic.BasicEntity;

@Data
@ApiModel(value = "RotaMajorVO对象", description = "RotaMajorVO对象")
public class RotaMajorVO extends BasicEntity {

    @ApiModelProperty(value = "专业ID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long majorId;

    @ApiModelProperty(value = "专业名称")
    private String majorName;

    @ApiModelProperty(value = "总人数")
    private Integer stus;

    @ApiModelProperty(value = "总住宿人数")
    private Integer inBedStus;

    @ApiModelProperty(value = "在寝人数")
    private Integer inStus;

    @ApiModelProperty(value = "不在寝人数")
    private Integer outStus;

    @ApiModelProperty(value = "请假人数")
    private Integer leaveStus;

    @ApiModelProperty(value = "走读人数")
    private Integer outSchoolStus;

    @ApiModelProperty(value = "在寝比率")
    private String inRate;

    /**
     * Grades and classes are both direct children, so a response may nest classes under grades,
     * list them here, or do both; this class does not keep the two lists consistent.
     */
    @ApiModelProperty(value = "年级")
    private List<RotaGradeVO> gradeList;

    @ApiModelProperty(value = "班级")
    private List<RotaClassVO> classList;
}
