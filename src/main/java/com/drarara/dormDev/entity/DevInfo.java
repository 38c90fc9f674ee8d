/*
 * Maps one row of the DEV_INFO table, each field naming its column through @TableField. Lombok's
 * @Data generates accessors, and equals/hashCode also compare the BasicEntity superclass fields.
 * No id is declared here, so the id that DevInfoController reads comes from that superclass.
 * modelId is already a String but still carries ToStringSerializer, so its JSON value is a string.
 * attendanceScope is the only numeric field and, as a boxed Integer, may be null, while tenantId
 * alone has no Swagger description.
 */
package com.drarara.dormDev.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;

/**
 * 实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("DEV_INFO")
@ApiModel(value = "Info对象", description = "Info对象")
public class DevInfo extends BasicEntity {

/**
 * Kept fixed so that serialized instances stay compatible for as long as this value is unchanged.
 */
private static final long serialVersionUID = 1L;

	 /**
	 * 设备编码
	 */
		@ApiModelProperty(value = "设备编码")
		@TableField(value ="DEVICE_CODE")
    private String deviceCode;
	 /**
	 * 设备名称
	 */
		@ApiModelProperty(value = "设备名称")
		@TableField(value ="NAME")
    private String name;
	 /**
	 * 设备型号ID
	 */
		@ApiModelProperty(value = "设备型号ID")
		@JsonSerialize(using = ToStringSerializer.class)
		@TableField(value ="MODEL_ID")
    private String modelId;
	 /**
	 * 设备序列号
	 */
		@ApiModelProperty(value = "设备序列号")
		@TableField(value ="SERIAL_NUMBER")
    private String serialNumber;
	 /**
	 * 设备指纹
	 */
		@ApiModelProperty(value = "设备指纹")
		@TableField(value ="FINGER_PRINT")
    private String fingerPrint;
	 /**
	 * 使用状态
	 */
		@ApiModelProperty(value = "使用状态")
		@TableField(value ="USE_STATUS")
    private String useStatus;
	 /**
	 * 其他数据
	 */
		@ApiModelProperty(value = "其他数据")
		@TableField(value ="META_DATA")
    private String metaData;
	 /**
	 * 租户ID
	 */
		@TableField(value ="TENANT_ID")
    private String tenantId;
	 /**
	 * 是否人脸
	 */
		@ApiModelProperty(value = "是否人脸")
		@TableField(value ="IS_OPEN_FACE_RECOGNITION")
    private String isOpenFaceRecognition;
	 /**
	 * 有效距离
	 */
		@ApiModelProperty(value = "有效距离")
		@TableField(value ="ATTENDANCE_SCOPE")
    private Integer attendanceScope;


}
