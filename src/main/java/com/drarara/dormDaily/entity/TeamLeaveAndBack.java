/*
 * Describes a group leaving and returning to school, stored in dorm_team_leave_and_back. It holds
 * the type, name and reason, the leave window, where the record came from and its approval state.
 * It also records whether the group has returned or asked to, the return note and time, and the
 * school year and term. It extends TenantBasicEntity, so it has that class's tenant columns. The
 * students in the group sit in TeamLeaveStudent rows keyed by teamLeaveId.
 */
package com.drarara.dormDaily.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.util.Date;
import org.springframework.format.annotation.DateTimeFormat;
import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springblade.core.mp.basic.TenantBasicEntity;

import java.io.Serializable;

/**
 * 团体离返校 实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("dorm_team_leave_and_back")
@ApiModel(value = "TeamLeaveAndBack对象", description = "团体离返校")
public class TeamLeaveAndBack extends TenantBasicEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "离校类型")
	private String leaveType;
	@ApiModelProperty(value = "名称")
	private String leaveName;
	@ApiModelProperty(value = "离校原因")
	private String leaveReason;
	@ApiModelProperty(value = "开始时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date startTime;
	@ApiModelProperty(value = "结束时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date endTime;
	@ApiModelProperty(value = "数据来源")
	private String dataSources;
	@ApiModelProperty(value = "审批状态")
	private String approvalStatus;
	/**
	 * These flags are strings, not booleans, so their values are whatever callers write.
	 */
	@ApiModelProperty(value = "是否返校")
	private String isBack;
	@ApiModelProperty(value = "是否申请返校")
	private String isApplyBack;
	@ApiModelProperty(value = "返校说明")
	private String backContent;
	@ApiModelProperty(value = "返校时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date backTime;
	@ApiModelProperty(value = "学年")
	private String schoolYear;
	@ApiModelProperty(value = "学期")
	private String schoolTerm;
}
