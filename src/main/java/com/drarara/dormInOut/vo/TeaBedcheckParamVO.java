/*
 * Carries teacher bed-check settings as four strings: the check time range, a send time, a message
 * and a normal duration. No format is imposed here, so callers parse each value.
 */
package com.drarara.dormInOut.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 教师查寝参数
 */
@Data
@ApiModel(value = "TeaBedcheckParamVO对象", description = "教师查寝参数")
public class TeaBedcheckParamVO implements Serializable {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "查寝时间段")
	private String timeRange;

	@ApiModelProperty(value = "发送时间")
	private String sendTime;

	@ApiModelProperty(value = "发送内容")
	private String sendMsg;

	@ApiModelProperty(value = "正常时长")
	private String norHou;

}
