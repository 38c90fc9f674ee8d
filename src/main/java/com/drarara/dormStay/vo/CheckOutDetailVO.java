/*
 * Detail row for a batch check-out. It adds department, major, class and student display fields to
 * the CheckOutDetail entity, and Lombok-generated equality includes the parent's fields. It serves
 * as the item type of both detail lists in CheckOutBatchVO.
 */
package com.drarara.dormStay.vo;

import com.drarara.dormStay.entity.CheckOutDetail;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "CheckOutDetailVO对象", description = "批量退宿详情")
public class CheckOutDetailVO extends CheckOutDetail {
	private static final long serialVersionUID = 1L;
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;
	@ApiModelProperty(value = "学院名称")
	private String deptName;
	@ApiModelProperty(value = "专业名称")
	private String majorName;
	@ApiModelProperty(value = "班级名称")
	private String className;
	@ApiModelProperty(value = "年级")
	private String grade;
	/**
	 * Unlike the comma-free string studentIds in CheckOutBatchVO, this field is a typed list of
	 * ids.
	 */
	@ApiModelProperty(value = "退宿学生集合")
	private List<Long> studentIds;
	@ApiModelProperty(value = "学号")
	private String studentNo;
	@ApiModelProperty(value = "姓名")
	private String studentName;
	@ApiModelProperty(value = "床位信息")
	private String bedInfo;


}
