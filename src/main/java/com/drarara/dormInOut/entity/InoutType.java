/*
 * One attendance-type entry per tenant. It links to a rule by ID and pairs a record type and an
 * in/out direction with a start and end time.
 */
package com.drarara.dormInOut.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springblade.core.mp.basic.TenantBasicEntity;

/**
 * 进出考勤类型表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("DORM_INOUT_TYPE")
@ApiModel(value = "InoutType对象", description = "进出考勤类型表")
public class InoutType extends TenantBasicEntity {

	private static final long serialVersionUID = 1L;

	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "规则ID")
	@TableField("RULE_ID")
	private Long ruleId;

	@ApiModelProperty(value = "异常类型")
	@TableField("RECORD_TYPE")
	private String recordType;

	@ApiModelProperty(value = "进出类型")
	@TableField("INOUT_TYPE")
	private String inoutType;

	/**
	 * Kept as plain strings rather than dates, and this entity applies no format to them.
	 */
	@ApiModelProperty(value = "开始时间")
	@TableField("START_TIME")
	private String startTime;

	@ApiModelProperty(value = "结束时间")
	@TableField("END_TIME")
	private String endTime;

}
