/*
 * Group leave-and-return record for lists, extending the TeamLeaveAndBack entity with a quick key
 * and joined display values: class name, leave type name and the number of students in the group.
 */
package com.drarara.dormDaily.vo;

import com.drarara.dormDaily.entity.TeamLeaveAndBack;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * TeamLeaveAndBack 视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "TeamLeaveAndBackVO对象", description = "TeamLeaveAndBackVO对象")
public class TeamLeaveAndBackVO extends TeamLeaveAndBack {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;
	@ApiModelProperty(value = "班级")
	private String className;
	@ApiModelProperty(value = "离校类型名称")
	private String leaveTypeName;
	@ApiModelProperty(value = "学生人数")
	private Integer studentNum;
}
