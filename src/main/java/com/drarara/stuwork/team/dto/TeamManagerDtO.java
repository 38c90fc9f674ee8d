/*
 * Holds the departments a team member manages and the departments of the classes they lead, each
 * as a single String id field and as a list of String ids; nothing here keeps the two forms in
 * step.
 */
package com.drarara.stuwork.team.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 辅导员承包班级和院系
 */
@Data
@ApiModel(value = "TeamManagerDtO对象", description = "辅导员承包班级和院系")
public class TeamManagerDtO implements Serializable {

	/**
	 * Serial version fixed so serialized instances stay readable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 管理院系id
	 */
	@ApiModelProperty(value = "管理院系id")
	private String managerDeptId;

	/**
	 * 管理院系id集合
	 */
	@ApiModelProperty(value = "管理院系id集合")
	private List<String> managerDeptIdList;

	/**
	 * 带班院系id
	 */
	@ApiModelProperty(value = "带班院系id")
	private String managerClassDeptId;

	/**
	 * 带班院系id集合
	 */
	@ApiModelProperty(value = "带班院系id集合")
	private List<String> managerClassDeptIdList;
}
