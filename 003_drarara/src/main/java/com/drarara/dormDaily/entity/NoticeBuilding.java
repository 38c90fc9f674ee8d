/*
 * Links a notice to a building as one row of DORM_NOTICE_BUILDING. Each field is bound to an
 * upper-case column that is named explicitly rather than derived from the field name.
 */
package com.drarara.dormDaily.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;

/**
 * NoticeBuilding实体类
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("DORM_NOTICE_BUILDING")
@ApiModel(value = "NoticeBuilding对象", description = "NoticeBuilding对象")
public class NoticeBuilding extends BasicEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * The two ids are written to JSON as strings so 64-bit values keep all their digits.
	 */
	@TableField(value = "NOTICE_ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long noticeId;
	@TableField(value = "BUILDING_ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long buildingId;
	/**
	 * This class declares its own tenant column, whereas InspectionWeek inherits its tenant column
	 * from TenantBasicEntity.
	 */
	@TableField(value = "TENANT_ID")
	private String tenantId;
}
