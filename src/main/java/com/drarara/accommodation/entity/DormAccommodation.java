/*
 * Maps one accommodation order row of the DORM_ACCOMMODATION table through MyBatis-Plus, with each
 * field bound to its column by @TableField and shared columns inherited from BasicEntity. Order,
 * payment and closing status are each kept as a String flag next to a matching timestamp. Long
 * identifiers are written to JSON as strings, so JavaScript clients do not lose precision on ids
 * above 2^53. Dates use the pattern yyyy-MM-dd HH:mm:ss both when binding form input and when
 * reading or writing JSON. Lombok generates the accessors, and equals and hashCode include the
 * parent's fields.
 */
package com.drarara.accommodation.entity;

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
 * 住宿信息订单表 实体类
 *
 */
@EqualsAndHashCode(callSuper = true)
@Data
@TableName("DORM_ACCOMMODATION")
@ApiModel(value = "DormAccommodation对象", description = "住宿信息订单表")
public class DormAccommodation extends BasicEntity {

	/**
	 * This is the fixed version used by Java serialization, and changing it makes previously
	 * serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;

    /**
     * 用户id
     */
    @ApiModelProperty(value = "用户id")
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField("USER_ID")
    private Long userId;

    /**
     * 床位Id
     */
    @ApiModelProperty(value = "床位ID")
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField("BED_ID")
    private Long bedId;

    /**
     * 订单类型  1入住  2退宿  3调宿入住  4调宿退宿
     */
	@ApiModelProperty(value = "订单类型  1入住  2退宿  3调宿入住  4调宿退宿")
    @TableField("CHECK_TYPE")
    private String checkType;

    /**
     * 费用
     */
	@ApiModelProperty(value = "费用")
    @TableField("FEE")
    private Double fee;

    /**
     * 是否下单
     */
	@ApiModelProperty(value = "是否下单")
    @TableField("IS_ORDER")
    private String isOrder;

    /**
     * 下单时间
     */
	@ApiModelProperty(value = "下单时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @TableField("ORDER_TIME")
    private Date orderTime;

    /**
     * 是否缴费
     */
	@ApiModelProperty(value = "是否缴费")
    @TableField("IS_PAY")
    private String isPay;

    /**
     * 缴费时间
     */
	@ApiModelProperty(value = "缴费时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @TableField("PAY_TIME")
    private Date payTime;

    /**
     * 是否关闭
     */
	@ApiModelProperty(value = "是否关闭")
    @TableField("IS_CLOSED")
    private String isClosed;

	/**
	 * 关闭时间
	 */
	@ApiModelProperty(value = "关闭时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@TableField("CLOSED_TIME")
	private Date closedTime;

    /**
     * 日志id
     */
	@ApiModelProperty(value = "日志id")
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField("LOG_ID")
    private Long logId;

    /**
     * 学年
     */
	@ApiModelProperty(value = "学年")
    @TableField("SCHOOL_YEAR")
    private String schoolYear;

    /**
     * 学期
     */
	@ApiModelProperty(value = "学期")
    @TableField("SCHOOL_TERM")
    private String schoolTerm;

    /**
     * 下单回执
     */
	@ApiModelProperty(value = "下单回执")
    @TableField("ORDER_REMARK")
    private String orderRemark;

	/**
	 * According to its description, this field holds the payment slip ID used for refunds. Like
	 * the other Long ids, it is written to JSON as a string.
	 */
	@ApiModelProperty(value = "缴费单ID退费使用")
	@JsonSerialize(using = ToStringSerializer.class)
	@TableField("CHECK_IN_ID")
	private Long checkInId;




}
