/*
 * Holds one bed-check record for display and search by extending the Bedcheck entity. It adds
 * search inputs: a quick key, a date range, its start and end, and a check date. It also adds
 * labels joined in from the student, class, bed, room, result and checker, including the parents'
 * phone numbers.
 */
package com.drarara.dormDaily.vo;

import com.drarara.dormDaily.entity.Bedcheck;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Bedcheck 视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "BedcheckVO对象", description = "BedcheckVO对象")
public class BedcheckVO extends Bedcheck {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;
	/**
	 * date keeps the range as one string, beside the separate startTime and endTime values.
	 */
	@ApiModelProperty(value = "日期范围")
	private String date;
	@ApiModelProperty(value = "开始日期")
	private String startTime;
	@ApiModelProperty(value = "结束日期")
	private String endTime;
	@ApiModelProperty(value = "检查日期")
	private String queryTime;
	@ApiModelProperty(value = "照片")
	private String photo;
	@ApiModelProperty(value = "父亲电话")
	private String faPhone;
	@ApiModelProperty(value = "母亲电话")
	private String maPhone;
	@ApiModelProperty(value = "学号")
	private String studentNo;
	@ApiModelProperty(value = "姓名")
	private String studentName;
	@ApiModelProperty(value = "性别")
	private String sexName;
	@ApiModelProperty(value = "学院")
	private String deptName;
	@ApiModelProperty(value = "专业")
	private String majorName;
	@ApiModelProperty(value = "班级")
	private String className;
	@ApiModelProperty(value = "床位")
	private String bedName;
	@ApiModelProperty(value = "宿舍")
	private String roomName;
	@ApiModelProperty(value = "检查结果名称")
	private String checkTypeName;
	@ApiModelProperty(value = "检查人")
	private String checkUserName;
}
