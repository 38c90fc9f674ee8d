/*
 * Lombok value object that carries both the filters of an unusual-record statistics query
 * (organisation and dormitory ids, time range, grade, rank type) and its results (head counts,
 * gender split, level and type breakdowns). Every Long id is written to JSON as a string through
 * Jackson's ToStringSerializer, which keeps large ids exact in JavaScript clients.
 */
package com.drarara.dormItory.student.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.List;

@Data
public class UnusualRecordCountVO {
    /**
     * 部门标识
     */
    @ApiModelProperty("院系id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long deptId;

    /**
     * 校区id
     */
    @ApiModelProperty("校区id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long campusId;

    /**
     * 区域id
     */
    @ApiModelProperty("区域id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long areaId;

    /**
     * 楼层id
     */
    @ApiModelProperty("楼层id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long floorId;

    /**
     * 房间id
     */
    @ApiModelProperty("房间id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long roomId;

    /**
     * 专业id
     */
    @ApiModelProperty("专业id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long majorId;

    /**
     * 班级id
     */
    @ApiModelProperty("班级id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long classId;

    /**
     * 开始时间
     */
    @ApiModelProperty("开始时间")
    private String startTime;

    /**
     * 结束时间
     */
    @ApiModelProperty("结束时间")
    private String endTime;

    /**
     * 总人数
     */
    @ApiModelProperty("总人数")
    private Integer stuNums;

    /**
     * 异常人数
     */
    @ApiModelProperty("异常人数")
    private Integer unStuNums;

    /**
     * 异常男生
     */
    @ApiModelProperty("异常男生")
    private Integer unStuManNums;

    /**
     * 异常女生
     */
    @ApiModelProperty("异常女生")
    private Integer unStuWomanNums;

    /**
     * 异常等级分布
     */
    @ApiModelProperty("异常等级性别分布")
    private List<AlarmLevelCountVO> alarmLevelList;

    /**
     * Per its label this list feeds a daily chart.
     */
    @ApiModelProperty("异常统计日图")
    private List<UnusalTypeCountVO> unusalTypeList;

    /**
     * A plain String, so its format is not checked here.
     */
    @ApiModelProperty("查询时间")
    private String time;

    @ApiModelProperty("年级")
    private String grade;

    /**
     * Held as a String; no check limits it to "1" or "2".
     */
    @ApiModelProperty("排名类别 1 前10 2 后10")
    private String rankType;
}
