/*
 * Records a room's weekly sanitary check result for a school year, semester and week in
 * DORM_INSPECTION_WEEK. It extends TenantBasicEntity for the shared and tenant columns, and
 * because callSuper is true, equals and hashCode also compare those inherited fields.
 */
package com.drarara.dormDaily.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.TenantBasicEntity;

/**
 * InspectionWeek实体类
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("DORM_INSPECTION_WEEK")
@ApiModel(value = "InspectionWeek对象", description = "宿舍卫生检查周次表")
public class InspectionWeek extends TenantBasicEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * No string serializer is applied here, so JSON carries this id as a plain number.
	 */
	@ApiModelProperty("房间ID")
	@TableField(value = "ROOM_ID")
	private Long roomId;
	/**
	 * The result is stored as a text code, "1" for a room to improve and "2" for an excellent
	 * room, and nothing in this class checks for other values.
	 */
	@ApiModelProperty("检查结果（1：改进寝室，2：优秀寝室）")
	@TableField(value = "CHECK_RESULT")
	private String checkResult;
	@ApiModelProperty("学年")
	@TableField(value = "SCHOOL_YEAR")
	private String schoolYear;
	@ApiModelProperty("学期")
	@TableField(value = "SCHOOL_SEMESTER")
	private String schoolSemester;
	@ApiModelProperty("检查周次")
	@TableField(value = "CHECK_WEEK")
	private String checkWeek;
	@ApiModelProperty("备注")
	@TableField(value = "REMARK")
	private String remark;
}
