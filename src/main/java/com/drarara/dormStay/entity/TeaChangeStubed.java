/*
 * Maps one row of the DORM_TEA_CHANGE_STUBED table, a counsellor's request to change a student's
 * dormitory placement. The fields come in current/target pairs: studentId and changeStudentId,
 * bedId and changeBedId, roomId and changeRoomId. Lombok generates the accessors, and equality
 * also takes in the BasicEntity fields.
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
 * 辅导员调整住宿申请表实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("DORM_TEA_CHANGE_STUBED")
@ApiModel(value = "TeaChangeStubed对象", description = "辅导员调整住宿申请表")
public class TeaChangeStubed extends BasicEntity {
    private static final long serialVersionUID = 1L;

	/**
	 * Long IDs go out to JSON as strings, so JavaScript clients keep values above 2^53 exact; each
	 * ID field below does the same.
	 */
	@ApiModelProperty(value = "学生ID")
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField("STUDENT_ID")
    private Long studentId;

	@ApiModelProperty(value = "学生ID")
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField("CHANGE_STUDENT_ID")
    private Long changeStudentId;

	@ApiModelProperty(value = "床位ID")
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField("BED_ID")
    private Long bedId;

	@ApiModelProperty(value = "调宿床位ID")
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField("CHANGE_BED_ID")
    private Long changeBedId;

	@ApiModelProperty(value = "房间ID")
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField("ROOM_ID")
    private Long roomId;

	@ApiModelProperty(value = "调宿房间ID")
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField("CHANGE_ROOM_ID")
    private Long changeRoomId;

	/**
	 * Stored as free text; no allowed values are set here.
	 */
	@ApiModelProperty(value = "调整类型")
    @TableField("CHANGE_TYPE")
    private String changeType;

	@ApiModelProperty(value = "租户ID")
    @TableField("TENANT_ID")
    private String tenantId;

	/**
	 * Kept as a string; nothing in this class sets or checks it.
	 */
	@ApiModelProperty(value = "流程状态")
    @TableField("APPROVAL_STATUS")
    private String approvalStatus;

}
