/*
 * Maps the DORM_HOLIDAY table row by row through MyBatis-Plus, with one row per holiday setting.
 * Each row holds the school year and semester, an enable flag, the holiday span, and separate
 * windows for registering where students go and for registering their return. Tenant and base
 * fields come from TenantBasicEntity. Each Date field uses the yyyy-MM-dd pattern both for
 * request-parameter binding (@DateTimeFormat) and for JSON (@JsonFormat), so these values carry
 * only a day, without a time of day.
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
 * Because callSuper is true, two objects are equal only when the inherited fields, the id among
 * them, also match.
 */
@Data
@TableName("DORM_HOLIDAY")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "Holiday对象", description = "宿管节假日设置表")
public class DormHoliday extends TenantBasicEntity {
    /**
     * Version for Java serialization of this Serializable entity.
     */
    private static final long serialVersionUID =1L;



    /**
     * Holiday name, stored in HOLIDAY_NAME. The enable flag further down is a String, not a
     * boolean.
     */
    @ApiModelProperty(value = "节假日名称")
    @TableField(value = "HOLIDAY_NAME")
    private String holidayName;

    /**
     * 学年
     */
    @ApiModelProperty(value = "学年")
    @TableField(value = "SCHOOL_YEAR")
    private String schoolYear;

    /**
     * 学期
     */
    @ApiModelProperty(value = "学期")
    @TableField(value = "SEMESTER")
    private String semester;
    /**
     * 是否启用
     */
    @ApiModelProperty(value = "是否启用")
    @TableField(value = "IS_ENABLE")
    private String isEnable;
    /**
     * 节假日去向登记开始时间
     */
    @ApiModelProperty(value = "节假日去向登记起始时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    @JsonFormat(pattern = "yyyy-MM-dd")
    @TableField(value = "OUT_REGISTRATION_TIME")
    private Date outRegistrationTime;
    /**
     * 节假日去向登记终止时间
     */
    @ApiModelProperty(value = "节假日去向登记终止时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    @JsonFormat(pattern = "yyyy-MM-dd")
    @TableField(value = "OUT_REGISTRATION_END_TIME")
    private Date outRegistrationEndTime;
    /**
     * 节假日返校登记起始时间
     */
    @ApiModelProperty(value = "节假日返校登记起始时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    @JsonFormat(pattern = "yyyy-MM-dd")
    @TableField(value = "IN_REGISTRATION_TIME")
    private Date inRegistrationTime;
    /**
     * 节假日返校登记终止时间
     */
    @ApiModelProperty(value = "节假日返校登记终止时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    @JsonFormat(pattern = "yyyy-MM-dd")
    @TableField(value = "IN_REGISTRATION_END_TIME")
    private Date inRegistrationEndTime;
    /**
     * 节假日起始时间
     */
    @ApiModelProperty(value = "节假日起始时间")
    @TableField(value = "HOLIDAY_START_TIME")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date holidayStartTime;
    /**
     * 节假日终止时间
     */
    @ApiModelProperty(value = "节假日结束时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    @JsonFormat(pattern = "yyyy-MM-dd")
    @TableField(value = "HOLIDAY_END_TIME")
    private Date holidayEndTime;
    /**
     * 其他说明
     */
    @ApiModelProperty(value = "其他说明")
    @TableField(value = "REMARK")
    private String remark;
}
