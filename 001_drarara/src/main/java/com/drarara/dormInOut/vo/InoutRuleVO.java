/*
 * View object for an attendance rule that adds to the InoutRule entity the fields a view needs but
 * the entity lacks: a quick-search keyword, a list of attendance types and text forms of the
 * training level, working days and dates. Lombok supplies the accessors, and equals and hashCode
 * also compare the inherited fields.
 */
package com.drarara.dormInOut.vo;

import com.drarara.dormInOut.entity.InoutRule;
import com.drarara.dormInOut.entity.InoutType;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * 进出考勤规则表 视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "InoutRuleVO对象", description = "进出考勤规则表")
public class InoutRuleVO extends InoutRule {
	private static final long serialVersionUID = 1L;
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;
	//这一字段将考勤类型相关信息封装入该对象
	@ApiModelProperty(value = "考勤类型集合")
	private List<InoutType> typeList;
	//这一字段存放日期的起始、终止时间
	@ApiModelProperty(value = "起止日期区间")
	private String dates;
	@ApiModelProperty(value = "适用范围（培养层次）")
	private String trainingLevelName;
	@ApiModelProperty(value = "工作日")
	private String inoutDaysName;

	@ApiModelProperty(value = "开始日期")
	private String startDateStr;

	@ApiModelProperty(value = "结束日期")
	private String endDateStr;


}
