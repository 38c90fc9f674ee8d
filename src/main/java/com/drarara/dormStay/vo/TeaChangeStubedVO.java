/*
 * View object for a counselor's accommodation adjustment application: it inherits every entity
 * field and adds display-only values such as a quick query key, the content, the applicant and
 * approver names, type and status names, two bed ids and a string of approval keys. Lombok
 * generates the accessors, and equality also compares the inherited entity fields.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.dormStay.entity.TeaChangeStubed;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 辅导员调整住宿申请表视图实体类
 *
 */
@Data
@ApiModel(value = "TeaChangeStubedVO对象", description = "辅导员调整住宿申请表")
@EqualsAndHashCode(callSuper = true)
public class TeaChangeStubedVO extends TeaChangeStubed {
	/**
	 * The two bed ids are written to JSON as strings, because a long above 2^53, such as
	 * 9007199254740993, would lose its last digits as a JavaScript number.
	 */
	private static final long serialVersionUID = 1L;

	// 快捷查询关键字
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

	// 申请内容
	@ApiModelProperty(value = "申请内容")
	private String info;

	// 申请人
	@ApiModelProperty(value = "申请人")
	private String createUserName;

	// 审批人
	@ApiModelProperty(value = "审批人")
	private String updateUserName;



	// 学生1床位ID
	@ApiModelProperty(value = "学生1床位ID")
	@JsonSerialize(
		using = ToStringSerializer.class
	)
	private Long oldBedId;


	// 学生2床位Id
	@ApiModelProperty(value = "学生2床位Id")
	@JsonSerialize(
		using = ToStringSerializer.class
	)
	private Long newBedId;

	// 申请类型
	@ApiModelProperty(value = "申请类型")
	private String changeTypeName;

	// 流程状态
	@ApiModelProperty(value = "流程状态")
	private String approvalStatusName;

	// 审批主键合集applyId
	@ApiModelProperty(value = "审批主键合集applyId")
	private String ids;

}
