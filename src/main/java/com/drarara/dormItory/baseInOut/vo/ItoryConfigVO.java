/*
 * Extends the ItoryConfig entity with fields for attendance-time settings: a quick-search key,
 * time-range strings, display names, list forms of multi-valued settings, and per-record punch
 * details. Lombok's @Data generates the accessors and toString, and callSuper = true makes equals
 * and hashCode compare the inherited entity fields too.
 */
package com.drarara.dormItory.baseInOut.vo;

import java.util.Date;
import com.drarara.dormItory.baseInOut.entity.ItoryConfig;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 考勤时间设置表视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "ItoryConfigVO对象", description = "考勤时间设置表")
public class ItoryConfigVO extends ItoryConfig {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "快捷查询关键字")
    private String queryKey;

    @ApiModelProperty(value = "起止时间区间")
    private String times;

    /**
     * Shares its Swagger label with workLateout, so the generated docs tell the in and out values
     * apart only by field name.
     */
    @ApiModelProperty(value = "工作日晚归区间")
    private String workLatein;
    @ApiModelProperty(value = "工作日晚归区间")
    private String workLateout;
    /**
     * Same label as restLateout below; the pair differs only by field name.
     */
    @ApiModelProperty(value = "休息日晚归区间")
    private String restLatein;
    @ApiModelProperty(value = "休息日晚归区间")
    private String restLateout;

    @ApiModelProperty(value = "是否启用")
    private String isEnableName;
    @ApiModelProperty(value = "培养层次")
    private String trainingLevelName;
    @ApiModelProperty(value = "工作日")
    private String workDaysName;
    @ApiModelProperty(value = "休息日")
    private String restDaysName;
    
    @ApiModelProperty(value = "培养层次")
    private List<String> trainingLevelList;
    @ApiModelProperty(value = "工作日周期")
    private List<String> workDaysList;
    @ApiModelProperty(value = "节假日周期")
    private List<String> restDaysList;
	
	@ApiModelProperty(value = "晚归开始")
	private String lateInStart;
	@ApiModelProperty(value = "晚归结束")
	private String lateInEnd;
	@ApiModelProperty(value = "夜不归宿截止")
	private String neverBack;
	
	@ApiModelProperty(value = "夜间外出开始")
	private String lateOutStart;
	@ApiModelProperty(value = "夜间外出结束")
	private String lateOutEnd;

	@ApiModelProperty(value = "规则名称")
	private String ruleName;
	@ApiModelProperty(value = "规则日期")
	private String ruleDate;
	@ApiModelProperty(value = "规则时间")
	private String ruleTime;
	@ApiModelProperty(value = "考勤时间")
	private String attTime;
	/**
	 * Unlike the String time fields, this is a Date with no format annotation, so its JSON form
	 * follows the mapper's global settings.
	 */
	@ApiModelProperty(value = "打卡时间")
	private Date attendanceTime;
	@ApiModelProperty(value = "考勤状态")
	private String attendanceStatus;
	/**
	 * A boxed Integer, so it stays null when never set.
	 */
	@ApiModelProperty(value = "当前是否在考勤时间内")
	private Integer currentIntime;
}
