/*
 * Joins a group leave in TeamLeaveAndBack to one student in dorm_team_leave_student, one row per
 * student. A group leave lists its members as the rows that share its teamLeaveId.
 */
package com.drarara.dormDaily.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springblade.core.mp.basic.BasicEntity;

import java.io.Serializable;

/**
 * 团体离返校学生 实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("dorm_team_leave_student")
@ApiModel(value = "TeamLeaveStudent对象", description = "团体离返校学生")
public class TeamLeaveStudent extends BasicEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Ids go to JSON as strings so JavaScript clients keep them exact past 2^53.
	 */
	@ApiModelProperty(value = "团体离校id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long teamLeaveId;
	@ApiModelProperty(value = "学生id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long studentId;
}
