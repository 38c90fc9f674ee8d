/*
 * View object that extends the department manager entity with teacher, college, campus and query
 * fields. Lombok @Data generates accessors, and @EqualsAndHashCode(callSuper = true) makes
 * equality include the inherited entity fields. Swagger annotations describe each field.
 */
package com.drarara.stuwork.team.vo;

import com.drarara.stuwork.team.entity.DeptManager;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * DeptManagerVO视图对象
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "DeptManagerVO对象", description = "院系管理员表")
public class DeptManagerVO extends DeptManager {

	/**
	 * Fixed at 1L, so Java serialization treats any changed layout as the same class version.
	 */
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

	@ApiModelProperty(value = "学院")
	private String deptName;

	@ApiModelProperty(value = "姓名")
	private String teacherName;

	@ApiModelProperty(value = "工号")
	private String teacherNo;

	@ApiModelProperty(value = "性别")
	private String sex;

	/**
	 * Age is held as text, not as a number.
	 */
	@ApiModelProperty(value = "年龄")
	private String age;

	@ApiModelProperty(value = "民族")
	private String nation;

	@ApiModelProperty(value = "政治面貌")
	private String politicsCode;

	@ApiModelProperty(value = "出生日月")
	private String birthDay;

	@ApiModelProperty(value = "职务")
	private String currentPosition;

	@ApiModelProperty(value = "当前职称")
	private String currentTitle;

	@ApiModelProperty(value = "任职情况")
	private String remark;

	@ApiModelProperty(value = "所管理学院")
	private String managerDepts;

	@ApiModelProperty(value = "所管理学院id")
	private String managerDeptsId;

	@ApiModelProperty(value = "所管理学院")
	private String deptArrary;

	@ApiModelProperty(value = "管理学院")
	private String managerDeptName;

	@ApiModelProperty(value ="行政级别")
	private String administrativeLevel;

	/**
	 * Boxed Integer, so it stays null until set rather than defaulting to 0.
	 */
	@ApiModelProperty(value = "管理人数")
	private Integer studentNum;

	/**
	 * College ids as a list of Long, unlike managerDeptsId, which is one String; the Lombok setter
	 * keeps the list reference it is given.
	 */
	@ApiModelProperty(value = "学院")
	private List<Long> deptIds;

	@ApiModelProperty(value = "学历")
	private String education;

	@ApiModelProperty(value = "工作类型（任职情况）")
	private String jobType;

	/**
	 * Flag stored as the text "0" or "1", not as a boolean.
	 */
	@ApiModelProperty(value = "学院书记主管学生工作（0：否；1：是）")
	private String processCheckAuthority;

	@ApiModelProperty(value = "担任院系审批角色(字典:dept_approval_role)")
	private String deptApprovalRole;

	@ApiModelProperty(value = "学工队伍类型名称 院系管理员；辅导员；班主任")
	private String teamIdentityName;

	/**
	 * Query bound kept as String like age, so this class does no numeric check.
	 */
	@ApiModelProperty(value = "最小年龄(查询用)")
	private String ageMin;

	@ApiModelProperty(value = "最大年龄(查询用)")
	private String ageMax;

	@ApiModelProperty(value = "所管理校区ID")
	private String campusId;

	@ApiModelProperty(value = "所管理校区名称")
	private String campusName;
}
