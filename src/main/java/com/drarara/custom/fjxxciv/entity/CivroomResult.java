/*
 * Maps one row of the FJXX_CIVROOM_RESULT table to an object that MyBatis-Plus reads and writes,
 * with each field bound to its column by @TableField and shared columns inherited from
 * BasicEntity. Lombok generates accessors and toString, plus equals and hashCode that also compare
 * the inherited fields. In JSON, the three Long IDs are written as strings, so JavaScript clients,
 * whose numbers lose precision above 2^53, still get 64-bit IDs exactly. Both dates use the
 * yyyy-MM-dd pattern for JSON and for request binding, so no time of day is carried in either
 * direction.
 */
package com.drarara.custom.fjxxciv.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * CivroomResult实体类
 */
@Data
@TableName("FJXX_CIVROOM_RESULT")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "CivroomResult对象", description = "CivroomResult对象")
public class CivroomResult extends BasicEntity {

	/**
	 * Fixed serialization version, so adding or reordering fields does not by itself make earlier
	 * serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	* 用户ID
	*/
		@TableField("USER_ID")
		@JsonSerialize(using= ToStringSerializer.class)
	private Long userId;

	/**
	* 寝室ID
	*/
		@TableField("ROOM_ID")
		@JsonSerialize(using= ToStringSerializer.class)
	private Long roomId;

	/**
	* 部门ID
	*/
		@TableField("DEPT_ID")
		@JsonSerialize(using= ToStringSerializer.class)
	private Long deptId;

	/**
	* 检查类型
	*/
		@TableField("CHECK_TYPE")
	private String checkType;

	/**
	* 检查时间
	*/
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd")
		@TableField("CHECK_TIME")
	private Date checkTime;

	/**
	* 检查结果
	*/
		@TableField("RESULT")
	private Integer result;

	/**
	* 学年
	*/
		@TableField("SCHOOL_YEAR")
	private String schoolYear;

	/**
	* 学期
	*/
		@TableField("SCHOOL_TERM")
	private String schoolTerm;

	/**
	* 月份
	*/
		@TableField("SCHOOL_MONTH")
	private String schoolMonth;

	/**
	* 寝室图片
	*/
		@TableField("ROOM_PHOTO")
	private String roomPhoto;

	/**
	* 租户ID
	*/
		@TableField("TENANT_ID")
	private String tenantId;

	/**
	* 备注
	*/
		@TableField("REMARK")
	private String remark;

	/**
	* 点位类型
	*/
		@TableField("SPOT_TYPE")
	private String spotType;

	/**
	* 是否是大点
	*/
		@TableField("IS_BIG")
	private String isBig;

	/**
	* 是否需要整改
	*/
		@TableField("IS_RECTIFY")
	private String isRectify;

	/**
	* 整改时间
	*/
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd")
		@TableField("RECTIFY_TIME")
	private Date rectifyTime;

}
