/*
 * Maps one attendance-rule row of DORM_INOUT_RULE to a MyBatis-Plus entity that inherits the
 * tenant base-entity fields. Lombok generates the accessors and an equality check that includes
 * the parent fields. Both dates bind from request parameters and serialize to JSON as yyyy-MM-dd
 * day strings, with no time part. Day set, device type, training level and enable flag are plain
 * strings, and nothing here checks their values.
 */
package com.drarara.dormInOut.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.TenantBasicEntity;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * 进出考勤考勤规则表实体类
 *
 */
@Data
@TableName("DORM_INOUT_RULE")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "InoutRule对象", description = "进出考勤规则表")
public class InoutRule extends TenantBasicEntity {

	/**
	 * Fixed serialization version. Keep it unchanged while the field layout stays compatible,
	 * because a different value stops earlier serialized instances from loading.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 开始日期
	 */
	@ApiModelProperty(value = "开始日期")
	@TableField("START_DATE")
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@JsonFormat(pattern="yyyy-MM-dd")
	private Date startDate;
	/**
	 * 结束日期
	 */
	@ApiModelProperty(value = "结束日期")
	@TableField("END_DATE")
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@JsonFormat(pattern="yyyy-MM-dd")
	private Date endDate;
	/**
	 * 设备类型
	 */
	@ApiModelProperty(value = "设备类型")
	@TableField("DEVICE_TYPE")
	private String deviceType;
	/**
	 * 考勤日(0，1，2，3，4，5，6，99)
	 */
	@ApiModelProperty(value = "考勤日(周日：0，周一：1，周二：2，周三：3，周四：4，周五：5，周六：6，节假日：99)")
	@TableField("INOUT_DAYS")
	private String inoutDays;
	/**
	 * 培养层次
	 */
	@ApiModelProperty(value = "培养层次")
	@TableField("TRAINING_LEVEL")
	private String trainingLevel;
	/**
	 * 是否启用
	 */
	@ApiModelProperty(value = "是否启用")
	@TableField("IS_ENABLE")
	private String isEnable;


}
