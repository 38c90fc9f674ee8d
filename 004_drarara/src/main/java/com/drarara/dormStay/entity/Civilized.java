/*
 * Maps one row of DORM_CIVILIZED, an application record linking a room and a batch with the
 * applied item, an inspection score, an approval status, a tenant id and free-text and photo
 * fields, through MyBatis-Plus. Each field names its column explicitly with @TableField. The two
 * Long ids are written to JSON as strings by ToStringSerializer, so large ids keep full precision
 * in JavaScript clients. Lombok's @Data supplies accessors, and @EqualsAndHashCode(callSuper =
 * true) makes equality also compare the fields inherited from BasicEntity.
 */
package com.drarara.dormStay.entity;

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
 * civilized实体类
 *
 */
@TableName("DORM_CIVILIZED")
@ApiModel(value = "Civilized对象", description = "文明宿舍申请管理")
@Data
@EqualsAndHashCode(callSuper = true)
public class Civilized extends BasicEntity {

	/**
	 * Fixed so serialized instances stay compatible while the field set stays the same.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 房间
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "房间")
	@TableField(value = "ROOM_ID")
	private Long roomId;
	/**
	 * 批次
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "批次")
	@TableField(value = "BATCH_ID")
	private Long batchId;
	/**
	 * 申请项目
	 */
	@ApiModelProperty(value = "申请项目")
	@TableField(value = "APPLY_ITEM")
	private String applyItem;
	/**
	 * 卫生得分
	 */
	@ApiModelProperty(value = "卫生得分")
	@TableField(value = "INSPECTION_SCORE")
	private Double inspectionScore;
	/**
	 * 备注
	 */
	@ApiModelProperty(value = "备注")
	@TableField(value = "REMARK")
	private String remark;
	/**
	 * 申请状态
	 */
	@ApiModelProperty(value = "申请状态")
	@TableField(value = "APPROVAL_STATUS")
	private String approvalStatus;
	/**
	 * 租户ID
	 */
	@ApiModelProperty(value = "租户ID")
	@TableField(value = "TENANT_ID")
	private String tenantId;

	/**
	 * 成员在校获奖情况
	 */
	@ApiModelProperty(value = "成员在校获奖情况")
	@TableField(value = "STUDENT_INFO")
	private String studentInfo;

	/**
	 * 寝室文明创建特色
	 */
	@ApiModelProperty(value = "寝室文明创建特色")
	@TableField(value = "ROOM_INFO")
	private String roomInfo;

	/**
	 * 照片
	 */
	@ApiModelProperty(value = "照片")
	@TableField(value = "ROOM_PHOTO")
	private String roomPhoto;


}
