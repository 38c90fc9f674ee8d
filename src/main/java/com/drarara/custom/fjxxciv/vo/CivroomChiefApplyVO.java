/*
 * View object for room-head applications. It extends the CivroomChiefApply entity with a
 * quick-search key plus display and filter values: the student's name and number, the location
 * from campus to room, the department, the score, the requested level, the school year and term,
 * and the approver. None of these added fields has a column annotation. The score is held as text,
 * so any numeric formatting happens before it is set.
 */
package com.drarara.custom.fjxxciv.vo;

import io.swagger.annotations.ApiModelProperty;
import com.drarara.custom.fjxxciv.entity.CivroomChiefApply;
import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * CivroomChiefApply视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "CivroomChiefApplyVO对象", description = "CivroomChiefApplyVO对象")
public class CivroomChiefApplyVO extends CivroomChiefApply {

	/**
	 * Serialization version for this view class, kept apart from that of the entity it extends.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 快捷查询关键字
	 */
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

	/**
	 * 寝室长姓名
	 */
	@ApiModelProperty(value = "寝室长姓名")
	private String studentName;

	/**
	 * 学号
	 */
	@ApiModelProperty(value = "学号")
	private String studentNo;

	/**
	 * 校区
	 */
	@ApiModelProperty(value = "校区")
	private String campusName;

	/**
	 * 园区
	 */
	@ApiModelProperty(value = "园区")
	private String parkName;

	/**
	 * 楼宇
	 */
	@ApiModelProperty(value = "楼宇")
	private String buildingName;

	/**
	 * 单元
	 */
	@ApiModelProperty(value = "单元")
	private String unitName;

	/**
	 * 宿舍
	 */
	@ApiModelProperty(value = "宿舍")
	private String roomName;

	/**
	 * 所属学院
	 */
	@ApiModelProperty(value = "所属学院")
	private String deptName;

	/**
	 * 得分
	 */
	@ApiModelProperty(value = "得分")
	private String result;

	/**
	 * 申请等级
	 */
	@ApiModelProperty(value = "申请等级")
	private String termType;

	/**
	 * 学年
	 */
	@ApiModelProperty(value = "学年")
	private String schoolYear;

	/**
	 * 学期
	 */
	@ApiModelProperty(value = "学期")
	private String schoolTerm;

	/**
	 * 审批人
	 */
	@ApiModelProperty(value = "审批人")
	private String updateName;

}
