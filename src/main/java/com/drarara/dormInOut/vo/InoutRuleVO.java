/*
 * Carries an inout rule record together with extra fields for queries and display, such as a
 * search keyword, a type list, readable names, date strings, area ids and per-category headcounts.
 * Lombok's @Data generates the accessors, and @EqualsAndHashCode(callSuper = true) makes equality
 * and hash codes cover the inherited rule fields as well as these. Swagger annotations describe
 * each field for the API documentation.
 */
package com.drarara.dormInOut.vo;

import com.drarara.dormInOut.entity.InoutRule;
import com.drarara.dormInOut.entity.InoutType;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/*
 * InoutRuleVO实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "InoutRuleVO对象", description = "进出考勤规则表")
public class InoutRuleVO extends InoutRule {
	private static final long serialVersionUID = 1L;
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;
	//考勤类型集合
	@ApiModelProperty(value = "考勤类型集合")
	private List<InoutType> typeList;
	//日期集合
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
	@ApiModelProperty(value = "标签合集")
	private String tagNames;
	@ApiModelProperty(value = "区域合集")
	private List<Long> areaIds;
	@ApiModelProperty(value = "是否包含标签")
	private String isOpenStutag;
	@ApiModelProperty(value = "人员状态名字")
	private String studentStateName;
	/**
	 * The headcounts are boxed Integers, so they stay null until something sets them instead of
	 * defaulting to zero.
	 */
	@ApiModelProperty(value = "考勤人员总数量")
	private Integer total;
	@ApiModelProperty(value = "层次人员总数量")
	private Integer trainingLevelTotal;
	@ApiModelProperty(value = "包含标签人员总数量")
	private Integer containsStuTagTotal;
	@ApiModelProperty(value = "排除标签人员总数量")
	private Integer noStuTagTotal;
	@ApiModelProperty(value = "状态人员总数量")
	private Integer studentStateTotal;
}
