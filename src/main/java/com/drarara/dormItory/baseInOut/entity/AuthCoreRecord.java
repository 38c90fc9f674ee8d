/*
 * Maps one row of the AUTH_CORE_RECORD table through MyBatis-Plus, describing a single passage
 * event: who passed (internal ID, third-party ID, student number, name, identity number), at which
 * device and its parent device, with what medium value, in which direction, plus temperature,
 * snapshot photo and health code. Lombok @Data generates the accessors, and equals/hashCode also
 * compare the superclass fields. A sync status and sync time pair records whether the event has
 * been summarised yet.
 */
package com.drarara.dormItory.baseInOut.entity;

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
 * 表实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("AUTH_CORE_RECORD")
@ApiModel(value = "AuthCoreRecord对象", description = "人员类别表")
public class AuthCoreRecord extends BasicEntity {
	private static final long serialVersionUID = 1L;
	@ApiModelProperty("日志编号")
	@TableField("LOG_NUM")
	private String logNum;
	@ApiModelProperty("日志类型")
	@TableField("LOG_TYPE")
	private String logType;
	/**
	 * The same pattern is used for request-parameter binding and for JSON output, so a value read
	 * from a form round-trips in the same text form.
	 */
	@ApiModelProperty("日志时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@TableField("VISIT_TIME")
	private Date visitTime;
	/**
	 * Long IDs are written to JSON as strings so JavaScript clients, whose numbers lose precision
	 * above 2^53, receive the exact value.
	 */
	@ApiModelProperty("人员ID")
	@TableField("PERSON_ID")
	@JsonSerialize(
			using = ToStringSerializer.class
	)
	private Long personId;
	@ApiModelProperty("三方系统人员唯一标识")
	@TableField("TS_PERSON_ID")
	@JsonSerialize(
			using = ToStringSerializer.class
	)
	private Long tsPersonId;
	@ApiModelProperty("人员学号")
	@TableField("SERIAL_NO")
	private String serialNo;
	@ApiModelProperty("人员姓名")
	@TableField("PERSON_NAME")
	private String personName;
	@ApiModelProperty("设备ID")
	@TableField("DEVICE_ID")
	@JsonSerialize(
			using = ToStringSerializer.class
	)
	private Long deviceId;
	@ApiModelProperty("设备编号")
	@TableField("DEVICE_CODE")
	private String deviceCode;
	@ApiModelProperty("上级设备ID")
	@TableField("PARENT_DEVICE_ID")
	@JsonSerialize(
			using = ToStringSerializer.class
	)
	private Long parentDeviceId;
	@ApiModelProperty("上级设备编号")
	@TableField("PARENT_DEVICE_CODE")
	private String parentDeviceCode;
	@ApiModelProperty("介质值")
	@TableField("MEDIUM_VALUE")
	private String mediumValue;
	@ApiModelProperty("行为")
	@TableField("ACTION")
	private String action;
	@ApiModelProperty("客户编码")
	@TableField("CUSTOMER_CODE")
	private String customerCode;
	@ApiModelProperty("身份证号")
	@TableField("IDENTITY_NO")
	private String identityNo;
	@ApiModelProperty("进出类型")
	@TableField("IO_FLAG")
	private String ioFlag;
	@ApiModelProperty("体温")
	@TableField("BODY_TEMPERATURE")
	private String bodyTemperature;
	@ApiModelProperty("抓拍人脸照片")
	@TableField("PHOTO_URL")
	private String photoUrl;
	/**
	 * Stored as Integer rather than int, so a record without a health code stays null instead of
	 * reading as 0 (green).
	 */
	@ApiModelProperty("健康码颜色(0绿，1黄，2红)")
	@TableField("HEALTH_CODE")
	private Integer healthCode;
	/**
	 * Works together with syncTime below: 0 means not yet summarised, 1 means summarised, and
	 * being an Integer it may also be null.
	 */
	@ApiModelProperty("汇总状态 0未同步 1已同步")
	@TableField("SYNC_STATUS")
	private Integer syncStatus;
	@ApiModelProperty("汇总时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@TableField("SYNC_TIME")
	private Date syncTime;

}
