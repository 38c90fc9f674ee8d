/*
 * Extends CivilizedHis with the approver's display name. Equality and hashing include the
 * inherited fields.
 */
package com.drarara.dormStay.vo;

import com.drarara.dormStay.entity.CivilizedHis;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 文明宿舍审批记录视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "CivilizedFlowVO对象", description = "文明宿舍审批记录")
public class CivilizedFlowVO extends CivilizedHis {

	/**
	 * Fixed at 1 so serialized forms stay compatible across recompiles.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 审批人
	 */
	@ApiModelProperty(value = "审批人")
	private String createUserName;

}
