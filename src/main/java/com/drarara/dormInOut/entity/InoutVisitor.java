/*
 * Records one visit invitation in DORM_INOUT_VISITOR: the student being visited, the visitor, the
 * allowed time window, the reason, an optional attachment with its display name, and an approval
 * status.
 */
package com.drarara.dormInOut.entity;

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
import org.springblade.core.mp.basic.TenantBasicEntity;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * 宿管通行邀约表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("DORM_INOUT_VISITOR")
@ApiModel(value = "InoutVisitor对象", description = "宿管通行邀约表")
public class InoutVisitor extends TenantBasicEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Both IDs are written to JSON as strings to keep long values exact in JavaScript.
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "被访学生ID")
	@TableField("STUDENT_ID")
	private Long studentId;

	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "访客ID")
	@TableField("VISITOR_ID")
	private Long visitorId;

	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@ApiModelProperty(value = "开始时间")
	@TableField("START_TIME")
	private Date startTime;

	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@ApiModelProperty(value = "结束时间")
	@TableField("END_TIME")
	private Date endTime;

	@ApiModelProperty(value = "拜访原因")
	@TableField("VISIT_REASON")
	private String visitReason;

	/**
	 * Holds the attachment text, while the name shown to users is kept separately in
	 * visitFileName.
	 */
	@ApiModelProperty(value = "附件")
	@TableField("VISIT_FILE")
	private String visitFile;

	@ApiModelProperty(value = "附件名称")
	@TableField("VISIT_FILE_NAME")
	private String visitFileName;

	/**
	 * Free text; this class does not fix the set of allowed status values.
	 */
	@ApiModelProperty(value = "审批状态")
	@TableField("APPROVAL_STATUS")
	private String approvalStatus;

}
