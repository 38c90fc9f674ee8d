/*
 * Carries one casual lodger's stay on a bed: identity and contact details, reason, state, photo,
 * key-return flag, and start and end times kept as plain strings. Lombok @Data generates the
 * accessors, equals, hashCode and toString. bedId goes out in JSON as a string through
 * ToStringSerializer, so JavaScript clients keep the full 64-bit value.
 */
package com.drarara.dormStay.dto;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.io.Serializable;

/**
 * 临客住宿传输对象
 *
 */
@Data
@ApiModel(value = "临客住宿传输对象", description = "临客住宿传输对象")
public class BedCasualstayDTO implements Serializable {
	/**
	 * The version is pinned so that serialized instances stay readable across builds. Changing
	 * this value breaks deserialization of data written earlier.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 住宿人姓名
	 */
	@ApiModelProperty(value = "住宿人姓名")
	private String casualstayName;
	/**
	 * 联系电话
	 */
	@ApiModelProperty(value = "联系电话")
	private String casualstayPhone;
	/**
	 * 证件类型
	 */
	@ApiModelProperty(value = "证件类型")
	private String idType;

	/**
	 * 住宿人身份证号
	 */
	@ApiModelProperty(value = "住宿人身份证号")
	private String idCard;
	/**
	 * 性别
	 */
	@ApiModelProperty(value = "性别")
	private String casualstaySex;
	/**
	 * 住宿开始时间
	 */
	@ApiModelProperty(value = "住宿开始时间")
	private String startTime;

	/**
	 * 住宿结束时间
	 */
	@ApiModelProperty(value = "住宿结束时间")
	private String endTime;

	/**
	 * 住宿原因
	 */
	@ApiModelProperty(value = "性别")
	private String casualstayReason;

	/**
	 * 床位ID
	 */
	@JsonSerialize(using= ToStringSerializer.class)
	@ApiModelProperty(value = "床位ID")
	private Long bedId;

	/**
	 * 住宿状态
	 */
	@ApiModelProperty(value = "住宿状态")
	private String casualstayState;

	/**
	 * 照片
	 */
	@ApiModelProperty(value = "照片")
	private String casualstayPhoto;

	/**
	 * 是否归还钥匙
	 */
	@ApiModelProperty(value = "是否归还钥匙")
	private String returnKey;




}
