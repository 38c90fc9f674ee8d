/*
 * Holds one student's request to stay in the dormitory over a holiday. MyBatis-Plus maps it to the
 * DORM_STAY_HOILDAYS table, and @TableField names each column explicitly. Lombok generates the
 * accessors, and because of callSuper = true, equals and hashCode also compare the fields
 * inherited from BasicEntity. A record stores the student and bed IDs, the reason, whether the
 * family knows, an uploaded proof, a counselor's note and the approval status. The flow fields
 * flowId and ffid are kept in separate columns.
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
 * StayHoildays实体类
 * @ClassName StayHoildays
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("DORM_STAY_HOILDAYS")
@ApiModel(value = "StayHoildays对象", description = "StayHoildays对象")
public class StayHoildays extends BasicEntity {
	/**
	 * Fixed at 1L so that Java deserialization accepts objects written before a field change;
	 * altering it makes earlier serialized instances fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 租户ID
	 */
	@ApiModelProperty(value = "租户ID")
	@TableField(value ="TENANT_ID")
	private String tenantId;
	/**
	 * 学生
	 */
	@ApiModelProperty(value = "学生")
	@TableField(value ="STUDENT_ID")
	private Long studentId;
	/**
	 * 假期名称
	 */
	@ApiModelProperty(value = "假期名称")
	@TableField(value ="HOLIDAYS_NAME")
	private String holidaysName;
	/**
	 * 留宿原因
	 */
	@ApiModelProperty(value = "留宿原因")
	@TableField(value ="HOLIDAYS_REASON")
	private String holidaysReason;
	/**
	 * 家人是否知晓
	 */
	@ApiModelProperty(value = "家人是否知晓")
	@TableField(value ="FAMILY_KNOW")
	private String familyKnow;
	/**
	 * 证明材料上传
	 */
	@ApiModelProperty(value = "证明材料上传")
	@TableField(value ="HOLIDAYS_FILE")
	private String holidaysFile;
	/**
	 * 辅导员情况说明
	 */
	@ApiModelProperty(value = "辅导员情况说明")
	@TableField(value ="COUNSELOR_EXPLAIN")
	private String counselorExplain;
	/**
	 * 住宿床位
	 */
	@ApiModelProperty(value = "住宿床位")
	@TableField(value ="BED_ID")
	private Long bedId;
	/**
	 * 流程ID
	 */
	@ApiModelProperty(value = "流程ID")
	@TableField(value ="FLOW_ID")
	private String flowId;
	/**
	 * 审核状态
	 */
	@ApiModelProperty(value = "审核状态")
	@TableField(value ="APPROVAL_STATUS")
	private String approvalStatus;
	/**
	 * 流程ID
	 */
	@ApiModelProperty(value = "流程ID")
	@TableField(value ="FFID")
	private String ffid;


}
