/*
 * Describes one teacher's door access grant, scoped by teacher and by location ids for campus,
 * park, building, unitName, floor and room, with tenant fields inherited from TenantBasicEntity.
 */
package com.drarara.custom.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import org.springblade.core.mp.basic.TenantBasicEntity;

/**
 * Each Long id here, unitName included, is written to JSON as a string through ToStringSerializer,
 * so JavaScript clients keep full 64-bit precision; teacherNo is already a String and needs no
 * serializer.
 */
@Data
@ApiModel(value = "教师门禁授权", description = "教师门禁授权")
public class DormInoutTeacherVO extends TenantBasicEntity {

	/**
	 教师ID
	 */
	@ApiModelProperty(value = "教师ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long teacherId;
	/**
	 教师工号
	 */
	@ApiModelProperty(value = "教师工号")
	private String teacherNo;
	/**
	 校区Id
	 */
	@ApiModelProperty(value = "校区Id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long campusId;
	/**
	 园区Id
	 */
	@ApiModelProperty(value = "园区Id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long parkId;
	/**
	 楼栋Id
	 */
	@ApiModelProperty(value = "楼栋Id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long buildingId;
	/**
	 单元Id
	 */
	@ApiModelProperty(value = "单元Id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long unitName;
	/**
	 楼层Id
	 */
	@ApiModelProperty(value = "楼层Id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long floorId;
	/**
	 房间Id
	 */
	@ApiModelProperty(value = "房间Id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long roomId;

}
