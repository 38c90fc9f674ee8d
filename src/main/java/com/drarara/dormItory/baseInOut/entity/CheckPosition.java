/*
 * Maps rows of the DORM_CHECK_POSITION table to a check position: name, category, longitude and
 * latitude, description, area, range, radius in metres, remark and a face-recognition setting.
 * Tenant and base columns come from TenantBasicEntity, and equals/hashCode include those inherited
 * fields. Name, longitude and latitude carry validation constraints, which take effect when the
 * controller receives the body with @Valid, as in save, update and submit. The annotated numeric
 * fields are written to JSON as strings, and a null longitude, latitude or radius goes through
 * NumNullJsonSerializer. Sending the Long area as a string keeps large ids exact in JavaScript
 * clients.
 */
package com.drarara.dormItory.baseInOut.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.NumNullJsonSerializer;
import org.springblade.core.mp.basic.TenantBasicEntity;

/**
 * 宿管考勤位置区域表实体类
 */
@Data
@TableName("DORM_CHECK_POSITION")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "CheckPosition对象", description = "宿管考勤位置区域表")
public class CheckPosition extends TenantBasicEntity {
    /**
     * A fixed version id keeps the class's serialized form stable across recompiles.
     */
    private static final long serialVersionUID = 1L;
		/**
		* 位置名称
		*/
		@ApiModelProperty(value = "位置名称")
        @TableField(value = "POSITION_NAME")
      @NotEmpty(message = "位置名称不能为空")
		private String positionName;
		/**
		* 位置类别
		*/
		@ApiModelProperty(value = "位置类别")
        @TableField(value = "POSITION_CATEGORY")
		private String positionCategory;
		/**
		* 位置经度
		*/
		@ApiModelProperty(value = "位置经度")
        @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
        @TableField(value = "POSITION_LONGITUDE")
        @NotNull(message = "位置经度不能为空")
		private Double positionLongitude;
		/**
		* 位置纬度
		*/
		@ApiModelProperty(value = "位置纬度")
        @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
        @TableField(value = "POSITION_LATITUDE")
        @NotNull(message = "位置纬度不能为空")
		private Double positionLatitude;
		/**
		* 位置描述
		*/
		@ApiModelProperty(value = "位置描述")
        @TableField(value = "POSITION_DESCRIPTION")
		private String positionDescription;
		/**
		* 位置区域
		*/
		@ApiModelProperty(value = "位置区域")
        @JsonSerialize(using = ToStringSerializer.class)
        @TableField(value = "POSITION_AREAS")
		private Long positionAreas;
		/**
		* 考勤范围
		*/
		@ApiModelProperty(value = "考勤范围")
        @TableField(value = "CHECK_RANGE")
		private String checkRange;
		/**
		* 考勤半径，单位：米
		*/
		@ApiModelProperty(value = "考勤半径，单位：米")
        @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
        @TableField(value = "CHECK_RADIUS")
		private Integer checkRadius;
		/**
		* 备注
		*/
		@ApiModelProperty(value = "备注")
        @TableField(value = "REMARK")
		private String remark;
	/**
	 * 是否人脸
	 */
	@ApiModelProperty(value = "是否人脸")
    @TableField(value = "IS_OPEN_FACE_RECOGNITION")
	private String isOpenFaceRecognition;


}
