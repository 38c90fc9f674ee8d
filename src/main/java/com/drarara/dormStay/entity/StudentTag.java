/*
 * Links a student to a tag by id for a date range in table dorm_student_tag, with a reason, an
 * attachment string and an approval status. Both dates travel as yyyy-MM-dd in request parameters
 * and JSON, so a tag's period is whole days, and the class itself does not check that startTime
 * precedes endTime. The two Long ids are written to JSON as strings.
 */
package com.drarara.dormStay.entity;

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
 * 学生标签关联表 实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("dorm_student_tag")
@ApiModel(value = "StudentTag对象", description = "学生标签关联表")
public class StudentTag extends BasicEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * 学生ID
	 */
	@ApiModelProperty(value = "学生ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long studentId;

	/**
	 * 标签ID
	 */
	@ApiModelProperty(value = "标签ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long tagId;

	/**
	 * 开始时间
	 */
	@ApiModelProperty(value = "开始时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd")
	private Date startTime;

	/**
	 * 结束时间
	 */
	@ApiModelProperty(value = "结束时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd")
	private Date endTime;

	/**
	 * 申请原因
	 */
	@ApiModelProperty(value = "申请原因")
	private String reason;

	/**
	 * 附件
	 */
	@ApiModelProperty(value = "附件")
	private String attachment;

	/**
	 * 审批状态
	 */
	@ApiModelProperty(value = "审批状态")
	private String approvalStatus;

}
