/*
 * Maps one row of the dorm_inspection_bed table as a MyBatis-Plus entity for a bed-level hygiene
 * check. Each row links an inspection, a bed and a student, and holds a photo, a video, a remark,
 * the deducted points and a grade.
 */
package com.drarara.dormDaily.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;

/**
 * InspectionBed实体类
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("dorm_inspection_bed")
@ApiModel(value = "InspectionBed对象", description = "床位卫生检查")
public class InspectionBed extends BasicEntity implements Serializable {

	/**
	 * Lombok's equals and hashCode ignore the inherited BasicEntity fields here, because callSuper
	 * is false.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * ToStringSerializer writes these ids as JSON strings, as it does for bedId and studentId, so
	 * 64-bit values beyond a JavaScript number's exact range reach clients intact.
	 */
	@ApiModelProperty(value = "检查Id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long inspectionId;
	@ApiModelProperty(value = "床位Id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long bedId;
	@ApiModelProperty(value = "学生Id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long studentId;
	@ApiModelProperty(value = "照片")
	private String bedPhoto;
	@ApiModelProperty(value = "小视频")
	private String bedVideo;
	@ApiModelProperty(value = "备注")
	private String checkRemark;
	@ApiModelProperty(value = "床位扣分")
	private Integer deductPointsBed;
	@ApiModelProperty(value = "得分等级")
	private String pointsLevel;

}
