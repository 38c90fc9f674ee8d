/*
 * No-swipe detail view object that extends UnRecordDetail. It adds query filters: a quick key,
 * abnormal-date and last-time range text with separate start and end strings, a grade filter and
 * data-permission SQL. It also adds student, department, major, class, room and bed display
 * fields. Every added value is a string or a string list, so ranges and SQL arrive as raw text.
 */
package com.drarara.dormInOut.vo;

import com.drarara.dormInOut.entity.UnRecordDetail;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.util.List;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 未刷卡明细
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "UnRecordDetailVO对象", description = "未刷卡明细")
public class UnRecordDetailVO extends UnRecordDetail {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "快速查询")
	private String queryKey;

	@ApiModelProperty(value = "异常日期范围(开始,结束)")
	private String date;

	@ApiModelProperty(value = "开始时间")
	private String startTime;

	@ApiModelProperty(value = "结束时间")
	private String endTime;

	@ApiModelProperty(value = "最后时间范围(开始,结束)")
	private String lastDate;

	@ApiModelProperty(value = "最后时间开始")
	private String startLastTime;

	@ApiModelProperty(value = "最后时间结束")
	private String endLastTime;

	@ApiModelProperty(value = "数据权限SQL")
	private String sql;

	/**
	 * The grade filter comes in two shapes, one comma-separated string and a list of strings, and
	 * this class does not keep them in step.
	 */
	@ApiModelProperty(value = "年级(逗号分隔)")
	private String grade;

	@ApiModelProperty(value = "年级")
	private List<String> grades;

	@ApiModelProperty(value = "学号")
	private String studentNo;

	@ApiModelProperty(value = "姓名")
	private String studentName;

	@ApiModelProperty(value = "院系")
	private String deptName;

	@ApiModelProperty(value = "专业")
	private String majorName;

	@ApiModelProperty(value = "班级")
	private String className;

	@ApiModelProperty(value = "寝室")
	private String roomName;

	@ApiModelProperty(value = "床位信息")
	private String bedInfo;

}
