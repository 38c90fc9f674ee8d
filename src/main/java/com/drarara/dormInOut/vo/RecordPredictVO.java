/*
 * A plain Lombok data holder for a card-swipe prediction: whether a swipe happened, its time, and
 * the in/out type. The time uses one pattern, yyyy-MM-dd HH:mm:ss, for both Spring request binding
 * and Jackson JSON.
 */
package com.drarara.dormInOut.vo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * 刷卡预测
 *
 */
@Data
@ApiModel(value = "RecordPredictVO对象", description = "刷卡数据预测")
public class RecordPredictVO {
private static final long serialVersionUID = 1L;

	/**
	* 是否刷卡
	*/
		@ApiModelProperty(value = "是否刷卡")
		private String isRecord;
	/**
	* 刷卡时间
	*/
		@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
		@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
		@ApiModelProperty(value = "刷卡时间")
		private Date unusualTime;
	/**
	* 进出类型
	*/
		@ApiModelProperty(value = "进出类型")
		private String ioType;


}
