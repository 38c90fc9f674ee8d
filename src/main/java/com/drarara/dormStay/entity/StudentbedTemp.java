/*
 * MyBatis-Plus entity mapped to table DORM_STUDENTBED_TEMP. Each row records one student's bed
 * movement: the campus-to-bed location stored as names, a string check-in/check-out flag, and an
 * integer sync status. Lombok @Data generates the accessors, and equals/hashCode also include the
 * BasicEntity fields because callSuper is true.
 */
package com.drarara.dormStay.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;

/**
 * 学生床位临时表实体类
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("DORM_STUDENTBED_TEMP")
@ApiModel(value = "StudentbedTemp对象", description = "StudentbedTemp对象")
public class StudentbedTemp extends BasicEntity {

	/**
	 * Fixes the serialization version, so serialized instances stay compatible while the field set
	 * is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 学号
	 */
		@ApiModelProperty(value = "学号")
		@TableField("STUDENT_NO")
		private String studentNo;
	/**
	 * 校区
	 */
		@ApiModelProperty(value = "校区")
		@TableField("CAMPUS_NAME")
		private String campusName;
	/**
	 * 园区
	 */
		@ApiModelProperty(value = "园区")
		@TableField("PARK_NAME")
		private String parkName;
	/**
	 * 楼宇
	 */
		@ApiModelProperty(value = "楼宇")
		@TableField("BUILDING_NAME")
		private String buildingName;
	/**
	 * 单元
	 */
		@ApiModelProperty(value = "单元")
		@TableField("UNIT_NAME")
		private String unitName;
	/**
	 * 楼层
	 */
		@ApiModelProperty(value = "楼层")
		@TableField("FLOOR_NAME")
		private String floorName;
	/**
	 * 房间
	 */
		@ApiModelProperty(value = "房间")
		@TableField("ROOM_NAME")
		private String roomName;
	/**
	 * 床位
	 */
		@ApiModelProperty(value = "床位")
		@TableField("BED_NAME")
		private String bedName;
	/**
	 * 1入住 0退宿
	 */
		@ApiModelProperty(value = "1入住 0退宿")
		@TableField("IO_TYPE")
		private String ioType;
	/**
	 * 同步状态 0未同步 1已同步 9同步失败
	 */
		@ApiModelProperty(value = "同步状态 0未同步 1已同步 9同步失败")
		@TableField("SYNC_STATUS")
		private Integer syncStatus;
	/**
	 * 备注
	 */
		@ApiModelProperty(value = "备注")
		@TableField("REMARK")
		private String remark;

	/**
	 * The tenant ID is mapped to the TENANT_ID column as a String on this entity.
	 */
	@ApiModelProperty(value = "租户ID")
	@TableField("TENANT_ID")
	private String tenantId;

}
