/*
 * Carries a statistics period as two dates plus a list of CheckGroupVO evaluation groups.
 */
package com.drarara.dormDaily.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.util.List;
import com.fasterxml.jackson.annotation.JsonFormat;
import org.springframework.format.annotation.DateTimeFormat;
import lombok.Data;

import java.io.Serializable;

/**
 * TotalRuleVO
 */
@Data
@ApiModel(value = "TotalRuleVO对象", description = "TotalRuleVO对象")
public class TotalRuleVO implements Serializable {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "统计开始日期")
	@JsonFormat(pattern = "yyyy-MM-dd")
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	private java.util.Date startDate;
	@ApiModelProperty(value = "统计结束日期")
	@JsonFormat(pattern = "yyyy-MM-dd")
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	private java.util.Date endDate;
	@ApiModelProperty(value = "评定小组")
	private List<CheckGroupVO> groupVOList;
}
