/*
 * Holds one dormitory card-swipe record as a Lombok bean that serves both as an Excel row and as a
 * JSON/API model. Only fields marked with @ExcelProperty become spreadsheet columns, headed by the
 * given Chinese titles. The @ExcelIgnore fields stay on the bean for JSON and request binding but
 * never reach the sheet.
 */
package com.drarara.custom.fjxxciv.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.drarara.basedata.excel.template.ExcelTemplate;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * With callSuper = true, the generated equals and hashCode also compare the fields inherited from
 * ExcelTemplate, not just the fields declared here.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class DormItoryRecordVOTemplate extends ExcelTemplate {
	private static final long serialVersionUID = 1L;


	@ApiModelProperty(value = "主键")
	@ExcelIgnore
    private Long id;

	@ApiModelProperty(value = "快捷查询关键字")
	@ExcelIgnore
    private String queryKey;

	@ApiModelProperty(value = "院系")
	@ExcelProperty("院系")
	private String deptName;

	@ApiModelProperty(value = "专业")
	@ExcelProperty("专业")
	private String majorName;

	@ApiModelProperty(value = "班级")
	@ExcelProperty("班级")
	private String className;

	@ApiModelProperty(value = "姓名")
	@ExcelProperty("姓名")
	private String studentName;

	@ApiModelProperty(value = "性别")
	@ExcelProperty("性别")
	private String sex;

	@ApiModelProperty(value = "学号")
	@ExcelProperty("学号")
	private String studentNo;

	@ApiModelProperty(value = "进出标记")
	@ExcelProperty("进出标记")
    private String iotype;


	/**
	 * The same pattern drives both Spring request-parameter parsing (DateTimeFormat) and Jackson
	 * JSON output (JsonFormat), so a value such as 2023-01-05 08:30:00 round-trips in one format.
	 */
	@ApiModelProperty(value = "刷卡时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@ExcelProperty("刷卡时间")
    private Date opertime;

	@ApiModelProperty(value = "刷卡设备")
	@ExcelProperty("刷卡设备")
    private String termname;

	/**
	 * Kept as a String rather than a Date, so neither date annotation applies and its text is
	 * passed through unparsed.
	 */
	@ApiModelProperty(value = "开始时间")
	@ExcelIgnore
	private String startTime;


	@ApiModelProperty(value = "结束时间")
	@ExcelIgnore
	private String endTime;

	@ApiModelProperty(value = "温度")
	@ExcelIgnore
	private String temperature;

	@ApiModelProperty(value = "同步状态")
	@ExcelIgnore
	private String updateflag;

	@ApiModelProperty(value = "上传时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@ExcelIgnore
	private Date updatedt;

	/**
	 * Left out of the sheet because a list has no single-cell form.
	 */
	@ApiModelProperty(value = "学号集合")
	@ExcelIgnore
	private List<String> stuList;

}
