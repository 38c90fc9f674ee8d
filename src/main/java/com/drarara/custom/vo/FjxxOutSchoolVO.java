/*
 * Extends the student out-of-school entity with query filters and display fields: a quick-search
 * key, department, major, class and campus ids, grade, graduation cohort, enrolment and stay
 * flags, names, and dates. Lombok @Data supplies accessors, and equality and hash codes also cover
 * inherited fields. The four Long ids serialize to JSON as strings, so JavaScript clients keep
 * values above 2^53 exact.
 */
package com.drarara.custom.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.dormStay.entity.StudentOutSchool;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 学生外出校 视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "FjxxOutSchoolVO对象", description = "")
public class FjxxOutSchoolVO extends StudentOutSchool {
	/**
	 * Pins the serialization version so adding fields does not change the stream identifier.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 快捷查询关键字
	 */
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

	/**
	 * 院系id
	 */
	@ApiModelProperty(value = "院系id")
	@JsonSerialize(using= ToStringSerializer.class)
	private Long deptId;
	/**
	 * 专业id
	 */
	@ApiModelProperty(value = "专业id")
	@JsonSerialize(using= ToStringSerializer.class)
	private Long majorId;
	/**
	 * 班级id
	 */
	@ApiModelProperty(value = "班级id")
	@JsonSerialize(using= ToStringSerializer.class)
	private Long classId;
	/**
	 * 所属年级
	 */
	@ApiModelProperty(value = "所属年级")
	private String grade;
	/**
	 * 毕业届别
	 */
	@ApiModelProperty(value = "毕业届别")
	private String graduate;
	/**
	 * 校区
	 */
	@ApiModelProperty(value = "校区")
	@JsonSerialize(using= ToStringSerializer.class)
	private Long campusId;
	/**
	 * 是否在校生
	 */
	@ApiModelProperty(value = "是否在校生")
	private String isSchool;
	/**
	 * 姓名
	 */
	@ApiModelProperty(value = "姓名")
	private String studentName;
	/**
	 * 学号
	 */
	@ApiModelProperty(value = "学号")
	private String studentNo;
	/**
	 * 学院
	 */
	@ApiModelProperty(value = "学院")
	private String deptName;
	/**
	 * 专业
	 */
	@ApiModelProperty(value = "专业")
	private String majorName;
	/**
	 * 班级
	 */
	@ApiModelProperty(value = "班级")
	private String className;
	/**
	 * 是否住宿
	 */
	@ApiModelProperty(value = "是否住宿")
	private String isStay;

	/**
	 * 日期
	 */
	@ApiModelProperty(value = "日期")
	private String date;

	/**
	 * Held as raw strings, so no format or ordering check applies between startDate and endDate.
	 */
	@ApiModelProperty(value = "日期")
	private String startDate;

	@ApiModelProperty(value = "日期")
	private String endDate;


}
