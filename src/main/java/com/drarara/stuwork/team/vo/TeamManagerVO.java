/*
 * Carries one work-team member to and from the web layer. It inherits every column of the
 * TeamManager entity and adds display values, such as the teacher's name, number, department and
 * the names of the departments managed or led, plus inputs used only for filtering, like the quick
 * query key and the department id lists. Lombok's @Data generates the getters, setters and
 * toString. @EqualsAndHashCode(callSuper = true) makes equals and hashCode compare the inherited
 * entity fields as well as the ones declared here, so views of different records with equal
 * display values still differ.
 */
package com.drarara.stuwork.team.vo;

import com.drarara.stuwork.team.entity.TeamManager;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * 工作队伍表 视图对象
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "TeamManagerVO对象", description = "工作队伍表")
public class TeamManagerVO extends TeamManager {

	private static final long serialVersionUID = 1L;

	/**
	 * 快捷查询关键字
	 */
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

	/**
	 * 姓名
	 */
	@ApiModelProperty(value = "姓名")
	private String teacherName;

	/**
	 * 工号/学号
	 */
	@ApiModelProperty(value = "工号/学号")
	private String teacherNo;

	/**
	 * 性别
	 */
	@ApiModelProperty(value = "性别")
	private String sex;

	/**
	 * 民族
	 */
	@ApiModelProperty(value = "民族")
	private String nation;

	/**
	 * 职务
	 */
	@ApiModelProperty(value = "职务")
	private String currentPosition;

	/**
	 * 所属单位
	 */
	@ApiModelProperty(value = "所属单位")
	private String deptName;

	/**
	 * 毕业学校
	 */
	@ApiModelProperty(value = "毕业学校")
	private String graduateUniversity;

	/**
	 * 政治面貌
	 */
	@ApiModelProperty(value = "政治面貌")
	private String politicsCodeName;

	/**
	 * 专业
	 */
	@ApiModelProperty(value = "专业")
	private String teacherMajor;

	/**
	 * 学历
	 */
	@ApiModelProperty(value = "学历")
	private String education;

	/**
	 * 身份证号
	 */
	@ApiModelProperty(value = "身份证号")
	private String idNo;

	/**
	 * 银行卡号
	 */
	@ApiModelProperty(value = "银行卡号")
	private String bankNumber;

	/**
	 * 学工队伍类型名称
	 */
	@ApiModelProperty(value = "学工队伍类型名称")
	private String teamIdentityName;

	/**
	 * 管理院系名称
	 */
	@ApiModelProperty(value = "管理院系名称")
	private String managerDeptName;

	/**
	 * 带班院系名称
	 */
	@ApiModelProperty(value = "带班院系名称")
	private String managerClassDeptName;

	/**
	 * 管理院系id集合
	 */
	@ApiModelProperty(value = "管理院系id集合")
	private List<String> managerDeptIdList;

	/**
	 * 带班院系id集合
	 */
	@ApiModelProperty(value = "带班院系id集合")
	private List<String> managerClassDeptIdList;

	/**
	 * 院系管理员所管理院系id集合(查询用)
	 */
	@ApiModelProperty(value = "院系管理员所管理院系id集合(查询用)")
	private List<String> managerDeptIdList1;
}
