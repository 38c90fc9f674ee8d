/*
 * Maps one row of the CUSTOM_FJXX_PAYINFO table through MyBatis-Plus, each field bound to its
 * column by @TableField, while tenant and base columns come from TenantBasicEntity. Lombok
 * generates the accessors, and equals/hashCode also compare the inherited fields. The three
 * Integer amounts (payable, paid and green-channel loan) are written to JSON as strings by
 * ToStringSerializer rather than as numbers. finishStatus is a String flag, documented as 0 for
 * unpaid and 1 for fully paid.
 */
package com.drarara.custom.entity;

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
 *
 * FjxxPayinfo 实体类
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("CUSTOM_FJXX_PAYINFO")
@ApiModel(value = "FjxxPayinfo对象", description = "分配宿舍缴费表（福建信息定制）")
public class FjxxPayinfo extends TenantBasicEntity {

	/**
	 * Java serialization compares this value on deserialization, so changing it makes previously
	 * serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 姓名
	 */
	@ApiModelProperty(value = "姓名")
    @TableField("STUDENT_NAME")
	private String studentName;
	/**
	 * 学号
	 */
	@ApiModelProperty(value = "学号")
    @TableField("STUDENT_NO")
	private String studentNo;
	/**
	 * 缴费项目名称
	 */
	@ApiModelProperty(value = "缴费项目名称")
    @TableField("PROJECT_NAME")
	private String projectName;
	/**
	 * 应缴
	 */
	@ApiModelProperty(value = "应缴")
    @TableField("PAY_ABLE")
	@JsonSerialize(using = ToStringSerializer.class)
	private Integer payAble;
	/**
	 * 实缴
	 */
	@ApiModelProperty(value = "实缴")
    @TableField("PAY_REAL")
	@JsonSerialize(using = ToStringSerializer.class)
	private Integer payReal;
	/**
	 * 绿色通道贷款
	 */
	@ApiModelProperty(value = "绿色通道贷款")
    @TableField("GREEN_LOAN")
	@JsonSerialize(using = ToStringSerializer.class)
	private Integer greenLoan;
	/**
	 * 缴费完成标识
	 */
	@ApiModelProperty(value = "缴费完成标识(0未缴清，1已缴清)")
    @TableField("FINISH_STATUS")
	private String finishStatus;
	/**
	 * 备注
	 */
	@ApiModelProperty(value = "备注")
    @TableField("REMARK")
	private String remark;


}
