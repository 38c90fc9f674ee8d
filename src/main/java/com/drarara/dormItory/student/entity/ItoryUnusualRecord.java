/*
 * Maps one row of DORM_UNUSUAL_RECORD, the unusual attendance result for one student on one day,
 * and takes the shared columns from BasicEntity; UnusualRecordLog rows point back to a record
 * through their unusual record ID. The student and linked record IDs are Long values written to
 * JSON as strings, so IDs above 2^53 keep full precision in JavaScript clients. The statistics day
 * is read and written as yyyy-MM-dd. The last card swipe time keeps seconds as yyyy-MM-dd
 * HH:mm:ss, both when request parameters are bound and when JSON is produced. The three edit
 * fields are plain strings, one each for the tutor, the resource manager and the department head.
 */
package com.drarara.dormItory.student.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * 异常数据实体类
 *
 */
@Data
@TableName("DORM_UNUSUAL_RECORD")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "ItoryUnusualRecord对象", description = "异常数据")
public class ItoryUnusualRecord extends BasicEntity {

	/**
	 * Fixed serialization version for the Serializable entity.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 学生ID
	 */
	@ApiModelProperty(value = "学生ID")
	@TableField(value = "STUDENT_ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long studentId;
	/**
	 * 统计日期
	 */
	@ApiModelProperty(value = "统计日期")
	@TableField(value = "UNUSUAL_DAY")
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd")
	private Date unusualDay;
	/**
	 * 考勤类型
	 */
	@ApiModelProperty(value = "考勤类型")
	@TableField(value = "UNUSUAL_TYPE")
	private String unusualType;
	/**
	 * 最后刷卡时间
	 */
	@ApiModelProperty(value = "最后刷卡时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@TableField(value = "UNUSUAL_TIME")
	private Date unusualTime;
	/**
	 * 租户ID
	 */
	@ApiModelProperty(value = "租户ID")
	@TableField(value = "TENANT_ID")
	private String tenantId;
	/**
	 * 备注
	 */
	@ApiModelProperty(value = "备注")
	@TableField(value = "REMARK")
	private String remark;
	/**
	 * 认证记录ID
	 */
	@ApiModelProperty(value = "学生ID")
	@TableField(value = "AUTH_CORE_RECORD_ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long authCoreRecordId;
	/**
	 * 辅导员是否修改
	 */
	@ApiModelProperty(value = "辅导员是否修改")
	@TableField(value = "TUTOR_EDIT")
	private String tutorEdit;
	/**
	 * 资源管理员是否修改
	 */
	@ApiModelProperty(value = "资源管理员是否修改")
	@TableField(value = "RES_EDIT")
	private String resEdit;
	/**
	 * 院系负责人是否修改
	 */
	@ApiModelProperty(value = "院系负责人是否修改")
	@TableField(value = "DEPT_EDIT")
	private String deptEdit;
}
