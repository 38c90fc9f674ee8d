/*
 * Maps one row of the DORM_DEPOSIT_REGISTER table to a tenant-scoped MyBatis-Plus entity, with
 * each column named explicitly through @TableField and other common columns inherited from
 * TenantBasicEntity. Lombok generates the accessors, and equals and hashCode include the
 * superclass fields because callSuper is true. The three date fields use the day-only pattern
 * yyyy-MM-dd both when bound from request parameters and when read or written as JSON, so a time
 * of day is not carried through either path. The retrieval flag is kept as a String rather than a
 * boolean, and the Swagger annotations only describe the fields in the generated API docs.
 */
package com.drarara.dormStay.entity;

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
 * 寄存登记表 实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("DORM_DEPOSIT_REGISTER")
@ApiModel(value = "DepositRegister对象", description = "寄存登记表")
public class DepositRegister extends TenantBasicEntity {

    /**
     * Fixed serialization version; changing it makes instances serialized under the old value fail
     * to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 属性[学生id]
     */
    @ApiModelProperty(value = "学生ID")
    @TableField("STUDENT_ID")
    private Long studentId;
    /**
     * 属性[寄存编号]
     */
    @ApiModelProperty(value = "寄存编号")
    @TableField("DEPOSIT_NO")
    private String depositNo;
    /**
     * 属性[办理日期]
     */
    @ApiModelProperty(value = "办理日期")
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd")
    @TableField("DEPOSIT_DATE")
    private Date depositDate;
    /**
     * 属性[开始日期]
     */
    @ApiModelProperty(value = "开始日期")
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd")
    @TableField("START_DATE")
    private Date startDate;
    /**
     * 属性[结束日期]
     */
    @ApiModelProperty(value = "结束日期")
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd")
    @TableField("END_DATE")
    private Date endDate;
    /**
     * 属性[寄存原因]
     */
    @ApiModelProperty(value = "寄存原因")
    @TableField("DEPOSIT_REASON")
    private String depositReason;
    /**
     * 属性[联系方式]
     */
    @ApiModelProperty(value = "联系方式")
    @TableField("PHONE")
    private String phone;
    /**
     * 属性[紧急联系人]
     */
    @ApiModelProperty(value = "紧急联系人")
    @TableField("EMERGENCY_PERSON")
    private String emergencyPerson;
    /**
     * 属性[紧急联系人方式]
     */
    @ApiModelProperty(value = "紧急联系人方式")
    @TableField("EMERGENCY_PERSON_PHONE")
    private String emergencyPersonPhone;
    /**
     * 属性[备注]
     */
    @ApiModelProperty(value = "备注")
    @TableField("REMARK")
    private String remark;
    /**
     * 属性[是否取回]
     */
    @ApiModelProperty(value = "是否取回")
    @TableField("IS_RECAPTION")
    private String isRecaption;

}
