/*
 * Maps one row of DORM_CIVILIZED_BATCH, a civilized-dormitory batch, to a MyBatis-Plus entity.
 * Each field binds to the upper-case column named in its @TableField. Lombok generates the
 * accessors, and its equals/hashCode also compare the fields inherited from BasicEntity. The three
 * dates are read from request parameters and written to JSON only as yyyy-MM-dd, so no time of day
 * is accepted or returned.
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

import org.springblade.core.mp.basic.BasicEntity;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * 文明宿舍批次表 实体类
 */

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("DORM_CIVILIZED_BATCH")
@ApiModel(value = "CivilizedBatch对象", description = "文明宿舍批次表")
public class CivilizedBatch extends BasicEntity {

	/**
	 * The fixed version id keeps serialized instances readable after a recompile while the field
	 * set stays compatible. Name, year, term, condition item and scope are plain text with no
	 * format checks here.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 批次名称
	 */
		@ApiModelProperty(value = "批次名称")
		@TableField("BATCH_NAME")
		private String batchName;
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
	 * 开始时间
	 */
		@ApiModelProperty(value = "批次开始时间")
		@TableField("START_TIME")
		@DateTimeFormat(pattern = "yyyy-MM-dd")
	    @JsonFormat(pattern = "yyyy-MM-dd")
		private Date startTime;
	/**
	 * 结束时间
	 */
		@ApiModelProperty(value = "批次结束时间")
		@TableField("END_TIME")
		@DateTimeFormat(pattern = "yyyy-MM-dd")
	    @JsonFormat(pattern = "yyyy-MM-dd")
		private Date endTime;
	/**
	 * 限制条件时间
	 */
		@ApiModelProperty(value = "限制条件时间")
		@TableField("CONDITION_TIME")
		@DateTimeFormat(pattern = "yyyy-MM-dd")
	    @JsonFormat(pattern = "yyyy-MM-dd")
		private Date conditionTime;
	/**
	 * 限制条件违纪项目
	 */
		@ApiModelProperty(value = "限制条件违纪项目")
		@TableField("CONDITION_ITEM")
		private String conditionItem;
	/**
	 * 批次范围
	 */
		@ApiModelProperty(value = "批次范围")
		@TableField("BATCH_SCOPE")
		private String batchScope;
	/**
	 * 租户ID
	 */
		@ApiModelProperty(value = "租户ID")
		@TableField("TENANT_ID")
		private String tenantId;


}
