/*
 * Maps one row of DORM_REGISTER_INFO: a registration record for a building, with type, remark,
 * photo and video strings, goods type, respondent, registering user, approval status and a
 * start/end period. buildingId and respondentsId go out in JSON as strings through
 * ToStringSerializer, so JavaScript clients keep every digit of IDs above 2^53. registerUserId has
 * no such serializer and is written as a JSON number. The two dates are parsed from request
 * parameters as yyyy-MM-dd and written back in that form, so any time of day is dropped from the
 * JSON output.
 */
package com.drarara.dormStay.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * 登记事务 实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("DORM_REGISTER_INFO")
@ApiModel(value = "RegisterInfo对象", description = "登记事务")
public class RegisterInfo extends BasicEntity {
	/**
	 * A fixed serialization version lets serialized records stay readable across rebuilds while
	 * the field set stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 登记楼宇
	 */
	@ApiModelProperty(value = "登记楼宇")
	@TableField("BUILDING_ID")
	@JsonSerialize(using= ToStringSerializer.class)
	private Long buildingId;
	/**
	 * 登记类型
	 */
	@ApiModelProperty(value = "登记类型")
	@TableField("REGISTER_TYPE")
	private String registerType;
	/**
	 * 登记说明
	 */
	@ApiModelProperty(value = "登记说明")
	@TableField("REMARK")
	private String remark;
	/**
	 * 登记照片
	 */
	@ApiModelProperty(value = "登记照片")
	@TableField("REGISTER_PHOTO")
	private String registerPhoto;
	/**
	 * 登记视频
	 */
	@ApiModelProperty(value = "登记视频")
	@TableField("REGISTER_VIDEO")
	private String registerVideo;
	/**
	 * 受访人ID
	 */
	@ApiModelProperty(value = "受访人ID")
	@TableField("RESPONDENTS_ID")
	@JsonSerialize(using= ToStringSerializer.class)
	private Long respondentsId;
	/**
	 * 物品类型
	 */
	@ApiModelProperty(value = "物品类型")
	@TableField("GOODS_TYPE")
	private String goodsType;
	/**
	 * 登记人ID
	 */
	@ApiModelProperty(value = "登记人ID")
	@TableField("REGISTER_USER_ID")
	private Long registerUserId;
	/**
	 * 审批状态
	 */
	@ApiModelProperty(value = "审批状态 flow_approval_status")
	@TableField(value = "APPROVAL_STATUS")
	private String approvalStatus;
	/**
	 * 开始时间
	 */
	@ApiModelProperty(value = "开始时间")
	@TableField(value = "START_TIME")
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd")
	private Date startTime;
	/**
	 * 结束时间
	 */
	@ApiModelProperty(value = "结束时间")
	@TableField(value = "END_TIME")
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd")
	private Date endTime;
}
