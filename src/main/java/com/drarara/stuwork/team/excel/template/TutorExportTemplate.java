/*
 * Holds one row of the tutor export spreadsheet: EasyExcel writes each field as a column headed by
 * its @ExcelProperty text, while @ApiModelProperty gives Swagger the same label. Lombok generates
 * accessors, and equals and hashCode also compare the fields inherited from ExcelTemplate, so two
 * rows are equal only when both those and the tutor fields match.
 */
package com.drarara.stuwork.team.excel.template;

import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Excel export row for tutors.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class TutorExportTemplate extends ExcelTemplate {
    @ApiModelProperty("姓名")
    @ExcelProperty("姓名")
    private String teacherName;

    @ApiModelProperty("工号")
    @ExcelProperty("工号")
    private String teacherNo;

    @ApiModelProperty("性别")
    @ExcelProperty("性别")
    private String sex;

    /**
     * Age is held as text, so the cell is written as a string rather than a number and no
     * arithmetic is expected on it.
     */
    @ApiModelProperty("年龄")
    @ExcelProperty("年龄")
    private String tutorAge;

    @ApiModelProperty("民族")
    @ExcelProperty("民族")
    private String nation;

    @ApiModelProperty("职务")
    @ExcelProperty("职务")
    private String currentPosition;

    @ApiModelProperty("职称")
    @ExcelProperty("职称")
    private String currentTitle;

    @ApiModelProperty("行政级别")
    @ExcelProperty("行政级别")
    private String administrativeLevel;

    @ApiModelProperty("所带年级")
    @ExcelProperty("所带年级")
    private String managerGrade;

    @ApiModelProperty("所带班级")
    @ExcelProperty("所带班级")
    private String managerClassName;

    /**
     * Both counts here are strings, so numbers must be formatted to text before the row is filled.
     */
    @ApiModelProperty("所带学生人数")
    @ExcelProperty("所带学生人数")
    private String stuCountStr;

    @ApiModelProperty("带班数量")
    @ExcelProperty("带班数量")
    private String managerClassNumStr;

    @ApiModelProperty("所属院系")
    @ExcelProperty("所属院系")
    private String deptName;

    @ApiModelProperty("带班院系")
    @ExcelProperty("带班院系")
    private String managerClassDeptName;

    @ApiModelProperty("政治面貌")
    @ExcelProperty("政治面貌")
    private String politicsCode;

    @ApiModelProperty("专业")
    @ExcelProperty("专业")
    private String teacherMajor;

    @ApiModelProperty("学历")
    @ExcelProperty("学历")
    private String education;

    @ApiModelProperty("工作类型")
    @ExcelProperty("工作类型")
    private String jobType;

    @ApiModelProperty("角色")
    @ExcelProperty("角色")
    private String identityName;
}
