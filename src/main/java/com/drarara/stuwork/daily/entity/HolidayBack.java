/*
 * Maps stuwork_holiday_back: one return-to-school registration linking a student and a holiday by
 * id, both serialized as JSON strings. It records school year and term, the leave, arrival and
 * registration times in a second-precision pattern shared by Spring binding and Jackson, several
 * status strings (planned and actual return status, return confirmation and its status, approval
 * status), a delay reason, contact phone, travel mode and vehicle number, whether parents were
 * told, campus, and departure region, province and city. The term field is named schoolTerm while
 * Holiday uses semester, so a copy that matches property names will not carry one into the other.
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
 * 返校登记表 实体类
 */
@Data
@TableName("stuwork_holiday_back")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "HolidayBack对象", description = "返校登记表")
public class HolidayBack extends TenantBasicEntity {

	/**
	 * Fixed serial version; Java serialization compares it on read, and changing it makes
	 * previously serialized instances fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 学生id
	 */
	@ApiModelProperty(value = "学生id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long studentId;

	/**
	 * 节假日id
	 */
	@ApiModelProperty(value = "节假日id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long holidayId;

	/**
	 * 学年
	 */
	@ApiModelProperty(value = "学年")
	private String schoolYear;

	/**
	 * 学期
	 */
	@ApiModelProperty(value = "学期")
	private String schoolTerm;

	/**
	 * 离开时间
	 */
	@ApiModelProperty(value = "离开时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date leaveTime;

	/**
	 * 到校时间
	 */
	@ApiModelProperty(value = "到校时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date arriveTime;

	/**
	 * 登记时间
	 */
	@ApiModelProperty(value = "登记时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date registerTime;

	/**
	 * 返校状态
	 */
	@ApiModelProperty(value = "返校状态")
	private String backStatus;

	/**
	 * 实际返校状态
	 */
	@ApiModelProperty(value = "实际返校状态")
	private String actBackStatus;

	/**
	 * 是否确认返校
	 */
	@ApiModelProperty(value = "是否确认返校")
	private String backAffirm;

	/**
	 * 返校确认状态
	 */
	@ApiModelProperty(value = "返校确认状态")
	private String backAffirmStatus;

	/**
	 * 延迟返校原因
	 */
	@ApiModelProperty(value = "延迟返校原因")
	private String delayReason;

	/**
	 * 审批状态
	 */
	@ApiModelProperty(value = "审批状态")
	private String approvalStatus;

	/**
	 * 联系电话
	 */
	@ApiModelProperty(value = "联系电话")
	private String phone;

	/**
	 * 交通工具
	 */
	@ApiModelProperty(value = "交通工具")
	private String vehicle;

	/**
	 * 车次
	 */
	@ApiModelProperty(value = "车次")
	private String vehicleNumber;

	/**
	 * 是否告知家长
	 */
	@ApiModelProperty(value = "是否告知家长")
	private String isInformParents;

	/**
	 * 校区
	 */
	@ApiModelProperty(value = "校区")
	private String campus;

	/**
	 * 出发地区
	 */
	@ApiModelProperty(value = "出发地区")
	private String directionRegion;

	/**
	 * 出发省份
	 */
	@ApiModelProperty(value = "出发省份")
	private String leaveProvince;

	/**
	 * 出发城市
	 */
	@ApiModelProperty(value = "出发城市")
	private String leaveCity;

	/**
	 * 备注
	 */
	@ApiModelProperty(value = "备注")
	private String remark;
}
