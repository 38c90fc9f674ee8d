/*
 * Maps stuwork_holiday_destination: one holiday whereabouts registration per student and holiday,
 * with both ids written to JSON as strings. holidayStartTime and holidayEndTime have the same
 * names, type and pattern as in Holiday, so a copy that matches property names moves them across
 * unchanged. The remaining fields record the destination, region and address, travel mode, flags
 * named as questions and kept as strings (family aware, companion, registered, promised, safe
 * arrival, address registered), an emergency contact with relation and phone, campus, approval
 * status, data source, registration time and safe-arrival address. HolidayDestinationDTO extends
 * this class with query fields.
 */
package com.drarara.stuwork.daily.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springblade.core.mp.basic.TenantBasicEntity;
import org.springframework.format.annotation.DateTimeFormat;

import java.util.Date;

/**
 * 节假日去向登记表 实体类
 */
@Data
@TableName("stuwork_holiday_destination")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "HolidayDestination对象", description = "节假日去向登记表")
public class HolidayDestination extends TenantBasicEntity {

	/**
	 * Serial version fixed at 1 for Java serialization; as long as it stays the same, instances
	 * written before a compatible field change can still be read back.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 节假日id
	 */
	@ApiModelProperty(value = "节假日id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long holidayId;

	/**
	 * 学生id
	 */
	@ApiModelProperty(value = "学生id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long studentId;

	/**
	 * 节假日开始时间
	 */
	@ApiModelProperty(value = "节假日开始时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date holidayStartTime;

	/**
	 * 节假日结束时间
	 */
	@ApiModelProperty(value = "节假日结束时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date holidayEndTime;

	/**
	 * 节假日去向
	 */
	@ApiModelProperty(value = "节假日去向")
	private String holidayDirection;

	/**
	 * 去向地区
	 */
	@ApiModelProperty(value = "去向地区")
	private String directionRegion;

	/**
	 * 详细地址
	 */
	@ApiModelProperty(value = "详细地址")
	private String detailedAddress;

	/**
	 * 交通工具
	 */
	@ApiModelProperty(value = "交通工具")
	private String vehicle;

	/**
	 * 家人是否知晓
	 */
	@ApiModelProperty(value = "家人是否知晓")
	private String familyIsKnow;

	/**
	 * 是否有同伴
	 */
	@ApiModelProperty(value = "是否有同伴")
	private String isHavePal;

	/**
	 * 是否登记
	 */
	@ApiModelProperty(value = "是否登记")
	private String isRegister;

	/**
	 * 是否承诺
	 */
	@ApiModelProperty(value = "是否承诺")
	private String isPromised;

	/**
	 * 紧急联系人
	 */
	@ApiModelProperty(value = "紧急联系人")
	private String emergencyContact;

	/**
	 * 紧急联系人关系
	 */
	@ApiModelProperty(value = "紧急联系人关系")
	private String emergencyRelation;

	/**
	 * 紧急联系人电话
	 */
	@ApiModelProperty(value = "紧急联系人电话")
	private String emergencyPhone;

	/**
	 * 校区
	 */
	@ApiModelProperty(value = "校区")
	private String campus;

	/**
	 * 审批状态
	 */
	@ApiModelProperty(value = "审批状态")
	private String approvalStatus;

	/**
	 * 数据来源
	 */
	@ApiModelProperty(value = "数据来源")
	private String dataSources;

	/**
	 * 登记时间
	 */
	@ApiModelProperty(value = "登记时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date registrationTime;

	/**
	 * 是否安全抵达
	 */
	@ApiModelProperty(value = "是否安全抵达")
	private String isSafeArrive;

	/**
	 * 安全抵达地址
	 */
	@ApiModelProperty(value = "安全抵达地址")
	private String safeArriveAddress;

	/**
	 * 是否登记地址
	 */
	@ApiModelProperty(value = "是否登记地址")
	private String isRegistrationAddress;

	/**
	 * 备注
	 */
	@ApiModelProperty(value = "备注")
	private String remark;
}
