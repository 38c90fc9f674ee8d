/*
 * Maps a row of DORM_STAY_DELAY, a student's request to stay on with its reason, proof file,
 * counselor note, bed and approval state, to a MyBatis-Plus entity built on BasicEntity. Lombok
 * generates the accessors, and equality also compares the superclass fields. The start and end
 * times are stored as raw strings with no parsing or ordering check. Two workflow id columns,
 * FLOW_ID and FFID, are kept side by side. studentId and bedId have no ToStringSerializer, unlike
 * Inspector's inspector, so they are written to JSON as plain numbers.
 */
package com.drarara.dormDaily.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;

/**
 * StayDelay实体类
 *
 */
@Data
@TableName("DORM_STAY_DELAY")
@ApiModel(value = "StayDelay对象", description = "StayDelay对象")
@EqualsAndHashCode(callSuper = true)
public class StayDelay extends BasicEntity {
	/**
	 * The class does not declare Serializable itself, so this version number is used only if Java
	 * serialization already applies to it through BasicEntity.
	 */
	private static final long serialVersionUID = 1L;


	/**
	 * 租户ID
	 */

	@ApiModelProperty(value = "租户ID")
	@TableField("TENANT_ID")
    private String tenantId;

	/**
	 * 学生
	 */

	@ApiModelProperty(value = "学生")
	@TableField("STUDENT_ID")
    private Long studentId;

	/**
	 * 原因
	 */

	@ApiModelProperty(value = "原因")
	@TableField("DELAY_REASON")
    private String delayReason;

	/**
	 * 家人是否知晓
	 */

	@ApiModelProperty(value = "家人是否知晓")
	@TableField("FAMILY_KNOW")
    private String familyKnow;

	/**
	 * 证明材料
	 */

	@ApiModelProperty(value = "证明材料")
	@TableField("DELAY_FILE")
    private String delayFile;

	/**
	 * 辅导员情况说明
	 */

	@ApiModelProperty(value = "辅导员情况说明")
	@TableField("COUNSELOR_EXPLAIN")
    private String counselorExplain;

	/**
	 * 住宿床位
	 */

	@ApiModelProperty(value = "住宿床位")
	@TableField("BED_ID")
    private Long bedId;

	/**
	 * 流程ID
	 */

	@ApiModelProperty(value = "流程ID")
	@TableField("FLOW_ID")
    private String flowId;

	/**
	 * 审核状态
	 */

	@ApiModelProperty(value = "审核状态")
	@TableField("APPROVAL_STATUS")
    private String approvalStatus;

	/**
	 * 学生电话
	 */

	@ApiModelProperty(value = "学生电话")
	@TableField("STUDENT_PHONE")
    private String studentPhone;

	/**
	 * 开始时间
	 */

	@ApiModelProperty(value = "开始时间")
	@TableField("START_TIME")
    private String startTime;

	/**
	 * 结束时间
	 */

	@ApiModelProperty(value = "结束时间")
	@TableField("END_TIME")
    private String endTime;

	/**
	 * 流程ID
	 */

	@ApiModelProperty(value = "流程ID")
	@TableField("FFID")
    private String ffid;


}
