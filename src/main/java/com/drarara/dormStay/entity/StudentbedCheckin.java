/*
 * Holds one student's check-in to a bed as a row of the dorm_studentbed_checkin table, together
 * with its approval-flow fields and its check-in and check-out dates. The student and bed ids are
 * written to JSON as strings, so JavaScript clients, whose numbers lose precision above 2^53, get
 * exact values. Both dates are read from request parameters and written to JSON as yyyy-MM-dd.
 * Fields marked with TableField use the column named there, and the rest use the MyBatis-Plus
 * default mapping. The generated equals and hashCode compare only the fields declared here, not
 * those inherited from BasicEntity.
 */
package com.drarara.dormStay.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * 学生入住表实体类
 */
@Data
@TableName("dorm_studentbed_checkin")
@ApiModel(value = "StudentbedCheckin对象", description = "StudentbedCheckin对象")
@EqualsAndHashCode(callSuper = false)
public class StudentbedCheckin extends BasicEntity implements Serializable {

	/**
	 * Kept fixed so serialized instances stay readable after recompiling; changing it makes older
	 * serialized data fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 学生ID
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "学生ID")
	private Long studentId;
	/**
	 * 床位ID
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "床位ID")
	private Long bedId;
	/**
	 * 还原状态
	 */
	@ApiModelProperty(value = "还原状态")
	private String recallStatus;
	/**
	 * 真实入住时间
	 */
	@DateTimeFormat(pattern="yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd")
	@ApiModelProperty(value = "真实入住时间")
	private Date realTime;
	/**
	 * 入住类别
	 */
	@ApiModelProperty(value = "入住类别")
	private String checkinType;
	/**
	 * 流程ID
	 */
	@ApiModelProperty(value = "流程ID")
	private String flowId;
	/**
	 * 流程状态
	 */
	@ApiModelProperty(value = "流程状态")
	private String approvalStatus;
	/**
	 * 备注
	 */
	@ApiModelProperty(value = "备注")
	private String checkinReason;
	/**
	 * 最后审批人姓名
	 */
	@ApiModelProperty(value = "最后审批人姓名")
	@TableField(value = "TEACHER_NAME")
	private String teacherName;
	/**
	 * 流程ID
	 */
	@ApiModelProperty(value = "流程ID")
	private String ffid;
	/**
	 * 应用ID
	 */
	@ApiModelProperty(value = "应用ID")
	@TableField(value = "FID")
	private String fid;
	/**
	 * 流程任务id
	 */
	@ApiModelProperty(value = "流程任务id")
	@TableField(value = "TASK_ID")
	private String taskId;
	/**
	 * 退宿日期
	 */
	@DateTimeFormat(pattern="yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd")
	@ApiModelProperty(value = "退宿日期")
	private Date checkOutTime;


}
