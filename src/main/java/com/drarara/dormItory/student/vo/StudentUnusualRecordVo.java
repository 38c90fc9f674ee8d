/*
 * Extends the unusual-record entity with text fields for display: a count, school term, weekday,
 * swipe time, entry or exit type, body temperature and device. Equality ignores the inherited
 * entity fields.
 */
package com.drarara.dormItory.student.vo;

import com.drarara.dormItory.student.entity.ItoryUnusualRecord;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * StudentUnusualRecordVO 值对象
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel(value = "StudentUnusualRecordVo", description = "StudentUnusualRecordVo对象")
public class StudentUnusualRecordVo extends ItoryUnusualRecord {

	/**
	 * The count is carried as a String rather than a number.
	 */
	@ApiModelProperty(value = "异常次数")
	private String counts;

	@ApiModelProperty(value = "学年")
	private String nowSchoolTerm;

	@ApiModelProperty(value = "星期几")
	private String whichDay;

	@ApiModelProperty(value = "刷卡时间")
	private String visitTime;

	@ApiModelProperty(value = "进出类型")
	private String ioFlag;

	@ApiModelProperty(value = "体温")
	private String bodyTemperature;

	/**
	 * The device code and name are flat fields on the record, not a nested object.
	 */
	@ApiModelProperty(value = "设备编号")
	private String code;

	@ApiModelProperty(value = "设备名称")
	private String name;

}
