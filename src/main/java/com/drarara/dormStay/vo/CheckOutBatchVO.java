/*
 * Request and response object for a class-level batch check-out application. It extends the
 * CheckOutBatch entity with query filters, display names and the per-class and per-student detail
 * lists. Equality also includes the entity's fields.
 */
package com.drarara.dormStay.vo;

import com.drarara.dormStay.entity.CheckOutBatch;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "CheckOutBatchVO对象", description = "班级批量退宿申请")
public class CheckOutBatchVO extends CheckOutBatch {
	private static final long serialVersionUID = 1L;
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;
	@ApiModelProperty(value = "审核状态")
	private String applyNode;
	/**
	 * The class ids and student ids are held here as single strings. The detailed entries travel
	 * separately as CheckOutDetailVO lists.
	 */
	@ApiModelProperty(value = "班级集合")
	private String classIds;
	@ApiModelProperty(value = "学生集合")
	private String studentIds;
	@ApiModelProperty(value = "申请人")
	private String applyUserName;
	@ApiModelProperty(value = "退宿班级")
	private String className;
	@ApiModelProperty(value = "原宿舍")
	private String roomsName;
	/**
	 * A string here, not a number.
	 */
	@ApiModelProperty(value = "退宿床位数")
	private String bedsNum;
	@ApiModelProperty(value = "退宿班级集合")
	private List<CheckOutDetailVO> checkOutClassList;
	@ApiModelProperty(value = "退宿学生集合")
	private List<CheckOutDetailVO> checkOutStudentList;

}
