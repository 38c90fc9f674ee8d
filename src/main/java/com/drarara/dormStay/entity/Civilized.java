/*
 * Maps one row of table DORM_CIVILIZED, an application tied to a room and a batch. Each row holds
 * the applied item, an inspection score, an approval status, free-text descriptions, a photo value
 * and two workflow identifiers. roomId and batchId are written to JSON as strings by
 * ToStringSerializer. This keeps JavaScript clients, whose numbers are exact only up to 2^53, from
 * rounding large Long ids. Lombok @Data supplies the accessors, and equality includes the
 * superclass fields.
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
 * 文明宿舍申请管理实体类
 *
 */
@Data
@TableName("DORM_CIVILIZED")
@ApiModel(value = "Civilized对象", description = "文明宿舍申请管理")
@EqualsAndHashCode(callSuper = true)
public class Civilized extends BasicEntity {

	/**
	 * The fixed serialVersionUID stays at 1L, so adding or removing fields does not by itself
	 * break deserialization of older serialized forms.
	 */
	private static final long serialVersionUID = 1L;

	/**
	* 房间
	*/
		@ApiModelProperty(value = "房间")
		@TableField("ROOM_ID")
		@JsonSerialize(using = ToStringSerializer.class)
	private Long roomId;
	/**
	* 批次
	*/
		@ApiModelProperty(value = "批次")
		@TableField("BATCH_ID")
		@JsonSerialize(using = ToStringSerializer.class)
	private Long batchId;
	/**
	* 申请项目
	*/
		@ApiModelProperty(value = "申请项目")
		@TableField("APPLY_ITEM")
	private String applyItem;
	/**
	* 卫生得分
	*/
		@ApiModelProperty(value = "卫生得分")
		@TableField("INSPECTION_SCORE")
	private Double inspectionScore;
	/**
	* 备注
	*/
		@ApiModelProperty(value = "备注")
		@TableField("REMARK")
	private String remark;
	/**
	* 申请状态
	*/
		@ApiModelProperty(value = "申请状态")
		@TableField("APPROVAL_STATUS")
	private String approvalStatus;
	/**
	* 租户ID
	*/
		@ApiModelProperty(value = "租户ID")
		@TableField("TENANT_ID")
	private String tenantId;
	/**
	* 成员在校获奖情况
	*/
		@ApiModelProperty(value = "成员在校获奖情况")
		@TableField("STUDENT_INFO")
	private String studentInfo;
	/**
	* 寝室文明创建特色
	*/
		@ApiModelProperty(value = "寝室文明创建特色")
		@TableField("ROOM_INFO")
	private String roomInfo;
	/**
	* 照片
	*/
		@ApiModelProperty(value = "照片")
		@TableField("ROOM_PHOTO")
	private String roomPhoto;
	/**
	 * 流程ID
	 */
	@ApiModelProperty(value = "流程ID")
	@TableField("FLOW_ID")
	private String flowId;
	/**
	 * 流程平台主键
	 */
	@ApiModelProperty(value = "流程平台主键")
	@TableField("FFID")
	private String ffid;


}
