/*
 * Maps one row of the DORM_GOODS_BORROW table through MyBatis-Plus and records a student's
 * borrowing of an item: when lending was requested and confirmed and by whom, when return was
 * requested and confirmed and by whom, plus notes, tenant, item name and item status. Lombok @Data
 * generates the accessors, and equals/hashCode also compare the superclass fields. Jackson writes
 * stuId as a JSON string, and the four Date fields use the "yyyy-MM-dd HH:mm:ss" pattern both in
 * JSON and when Spring binds request parameters.
 */
package com.drarara.dormBorrow.entity;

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
 * GoodsBorrow实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("DORM_GOODS_BORROW")
@ApiModel(value = "GoodsBorrow对象", description = "GoodsBorrow对象")
public class GoodsBorrow extends BasicEntity {

    /**
     * Fixed version id for Java serialization of this entity; changing it makes earlier serialized
     * forms unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 借用学生ID
     */
    @ApiModelProperty(value = "借用学生ID")
    @TableField(value = "STU_ID")
	@JsonSerialize(using = ToStringSerializer.class)
    private Long stuId;
    /**
     * 申请借出时间
     */
    @ApiModelProperty(value = "申请借出时间")
    @TableField(value = "APPLICATION_LENDING_TIME")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date applicationLendingTime;
    /**
     * 确认借出时间
     */
    @ApiModelProperty(value = "确认借出时间")
    @TableField(value = "CONFIRM_LENDING_TIME")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date confirmLendingTime;
    /**
     * 借出确认人id
     */
    @ApiModelProperty(value = "借出确认人id")
    @TableField(value = "LENDING_CONFIRM_ID")
    private Long lendingConfirmId;
    /**
     * 申请归还时间
     */
    @ApiModelProperty(value = "申请归还时间")
    @TableField(value = "APPLICATION_RETURN_TIME")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date applicationReturnTime;
    /**
     * 归还确认时间
     */
    @ApiModelProperty(value = "归还确认时间")
    @TableField(value = "RETURN_CONFIRM_TIME")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date returnConfirmTime;
    /**
     * 归还确认人id
     */
    @ApiModelProperty(value = "归还确认人id")
    @TableField(value = "RETURN_CONFIRM_ID")
    private Long returnConfirmId;
    /**
     * 借用备注
     */
    @ApiModelProperty(value = "借用备注")
    @TableField(value = "BORROW_NOTES")
    private String borrowNotes;
    /**
     * 租户ID
     */
    @ApiModelProperty(value = "租户ID")
    @TableField(value = "TENANT_ID")
    private String tenantId;
	/**
	 * 借用物品名称
	 */
	@ApiModelProperty(value = "借用物品名称")
	@TableField(value = "ITEM_NAME")
	private String itemName;
	/**
	 * 借用物品状态
	 */
	@ApiModelProperty(value = "借用物品状态")
	@TableField(value = "ITEM_USE_STATUS")
	private String itemUseStatus;

	/**
	 * Writing this method by hand stops Lombok from generating toString, so only the fields
	 * declared in this class are printed and the inherited fields are left out, unlike
	 * equals/hashCode.
	 */
	@Override
	public String toString() {
		// Dates are printed with Date.toString rather than the JSON pattern, and unset fields
		// print as "null", e.g. "GoodsBorrow(stuId=null, applicationLendingTime=null, ...)".
		return "GoodsBorrow(stuId=" + this.getStuId() +
			", applicationLendingTime=" + this.getApplicationLendingTime() +
			", confirmLendingTime=" + this.getConfirmLendingTime() +
			", lendingConfirmId=" + this.getLendingConfirmId() +
			", applicationReturnTime=" + this.getApplicationReturnTime() +
			", returnConfirmTime=" + this.getReturnConfirmTime() +
			", returnConfirmId=" + this.getReturnConfirmId() +
			", borrowNotes=" + this.getBorrowNotes() +
			", tenantId=" + this.getTenantId() +
			", itemName=" + this.getItemName() +
			", itemUseStatus=" + this.getItemUseStatus() +
			")";
	}
}
