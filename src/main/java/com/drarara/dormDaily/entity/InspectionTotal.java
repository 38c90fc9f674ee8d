/*
 * Holds a hygiene-inspection tally for a room over a date range in dorm_inspection_total. It
 * records how many checks fell in the range, the score, the verdict text and when the tally was
 * made. It extends TenantBasicEntity rather than BasicEntity, so it also carries that class's
 * tenant columns.
 */
package com.drarara.dormDaily.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.util.Date;
import org.springframework.format.annotation.DateTimeFormat;
import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springblade.core.mp.basic.TenantBasicEntity;

import java.io.Serializable;

/**
 * 卫生检查统计 实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("dorm_inspection_total")
@ApiModel(value = "InspectionTotal对象", description = "卫生检查统计")
public class InspectionTotal extends TenantBasicEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Serialized as a string so JavaScript clients keep the 64-bit id exact.
	 */
	@ApiModelProperty(value = "房间id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long roomId;
	@ApiModelProperty(value = "检查次数")
	private Integer checkNum;
	@ApiModelProperty(value = "统计开始日期")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date checkRangeStart;
	@ApiModelProperty(value = "统计结束日期")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date checkRangeEnd;
	/**
	 * A Float, so scores are stored and compared with single-precision rounding.
	 */
	@ApiModelProperty(value = "得分")
	private Float checkScore;
	@ApiModelProperty(value = "评定结果")
	private String checkResult;
	@ApiModelProperty(value = "统计时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date countTime;
}
