/*
 * Holds one student bed-change record shaped for spreadsheet export through EasyExcel, and also
 * for JSON and Swagger documentation. Only fields marked with ExcelProperty become columns, each
 * headed by its annotation value. Fields marked with ExcelIgnore still travel through JSON but
 * never reach the sheet.
 */
package com.drarara.custom.fjxxciv.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.basedata.excel.template.ExcelTemplate;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Lombok generates accessors and toString, and with callSuper set, equals and hashCode also
 * compare the fields inherited from ExcelTemplate.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class StudentbedChangeVOExportTemplate extends ExcelTemplate {

	@ApiModelProperty(value = "快捷查询")
    @ExcelIgnore
	private String queryKey;

	/**
	 * ToStringSerializer writes this Long as a JSON string, so JavaScript clients keep every digit
	 * of ids above 2^53; the other id fields below do the same.
	 */
	@ApiModelProperty(value = "主键")
    @JsonSerialize(using= ToStringSerializer.class)
    @ExcelIgnore
	private Long id;

	@ApiModelProperty(value = "学生id")
    @JsonSerialize(using= ToStringSerializer.class)
    @ExcelIgnore
	private Long studentId;

    /**
     * With no index or order given, EasyExcel lays columns out in field declaration order, so
     * moving exported fields moves their columns.
     */
    @ExcelProperty(value = "学号")
	@ApiModelProperty(value = "学号")
	private String studentNo;

    @ExcelProperty(value = "姓名")
	@ApiModelProperty(value = "姓名")
	private String studentName;

	@ApiModelProperty(value = "考生号")
    @ExcelIgnore
	private String candidateNo;

    @ExcelProperty(value = "性别")
	@ApiModelProperty(value = "性别")
	private String sex;

    @ExcelProperty(value = "手机号")
	@ApiModelProperty(value = "手机号")
	private String phone;

	@ApiModelProperty(value = "学院ID")
    @JsonSerialize(using= ToStringSerializer.class)
    @ExcelIgnore
	private Long deptId;

	@ApiModelProperty(value = "专业ID")
    @JsonSerialize(using= ToStringSerializer.class)
    @ExcelIgnore
	private Long majorId;

	@ApiModelProperty(value = "班级ID")
    @JsonSerialize(using= ToStringSerializer.class)
    @ExcelIgnore
	private Long classId;

    @ExcelProperty(value = "学院")
	@ApiModelProperty(value = "学院")
	private String deptName;

    @ExcelProperty(value = "专业")
	@ApiModelProperty(value = "专业")
	private String majorName;

    @ExcelProperty(value = "年级")
	@ApiModelProperty(value = "年级")
	private String grade;

    @ExcelProperty(value = "班级")
	@ApiModelProperty(value = "班级")
	private String className;

	@ApiModelProperty(value = "原床位ID")
    @JsonSerialize(using= ToStringSerializer.class)
    @ExcelIgnore
	private Long oldBedId;

    @ExcelProperty(value = "原床位")
	@ApiModelProperty(value = "原床位")
	private String oldBedInfo;

	@ApiModelProperty(value = "现床位ID")
    @JsonSerialize(using= ToStringSerializer.class)
    @ExcelIgnore
	private Long newBedId;

    @ExcelProperty(value = "现床位")
	@ApiModelProperty(value = "现床位")
	private String newBedInfo;

	/**
	 * The raw code stays out of the sheet; the readable changeTypeName fills the column with the
	 * same header, so it must be set before export or that column stays blank.
	 */
	@ApiModelProperty(value = "变动类型")
    @ExcelIgnore
	private String changeType;

    @ExcelProperty(value = "变动类型")
	@ApiModelProperty(value = "变动类型明文")
	private String changeTypeName;

    @ExcelProperty(value = "变动原因")
	@ApiModelProperty(value = "变动原因")
	private String changeReason;

    /**
     * The header differs from the field name, so the sheet shows approvalStatus under the source
     * column.
     */
    @ExcelProperty(value = "数据来源")
	@ApiModelProperty(value = "申请状态（数据来源）")
	private String approvalStatus;

    @ExcelProperty(value = "操作人")
	@ApiModelProperty(value = "操作人（申请人）")
	private String createName;

    /**
     * Times are plain Strings, so they are written exactly as set, with no date formatting.
     */
    @ExcelProperty(value = "操作时间")
	@ApiModelProperty(value = "操作时间（申请时间）")
	private String createTime;

	@ApiModelProperty(value = "还原操作人")
    @ExcelIgnore
	private String recallName;

	@ApiModelProperty(value = "还原操作时间")
    @ExcelIgnore
	private String recallTime;

	@ApiModelProperty(value = "是否还原")
    @ExcelIgnore
	private String recallStatus;

	/**
	 * This and endTime carry no column.
	 */
	@ApiModelProperty(value = "操作开始时间")
    @ExcelIgnore
	private String startTime;

	@ApiModelProperty(value = "操作结束时间")
    @ExcelIgnore
	private String endTime;

    @ExcelProperty(value = "实际变动时间")
	@ApiModelProperty(value = "实际变动时间")
	private String realTime;

	/**
	 * Neither cost field is exported.
	 */
	@ApiModelProperty(value = "原收费标准")
    @ExcelIgnore
	private String oldRoomCost;

	@ApiModelProperty(value = "现收费标准")
    @ExcelIgnore
	private String newRoomCost;

}
