/*
 * Describes one row of the department work-team import sheet. Four columns are read: team type,
 * teacher number, the names of the colleges managed, and an optional name. Three ignored fields
 * hold the department ids, the teacher id and the team type code. @Data generates the accessors,
 * and equality also compares the fields of the base template.
 */
package com.drarara.stuwork.team.excel.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;
import com.drarara.basedata.excel.template.ExcelTemplate;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class DeptManagerTemplate extends ExcelTemplate {

    @ApiModelProperty("院系工作队伍类型")
    @ExcelProperty("*院系工作队伍类型")
    @ColumnWidth(30)
    private String teamIdentityName;

    @ApiModelProperty("教工号")
    @ExcelProperty("*教工号")
    private String teacherNo;

    @ApiModelProperty("姓名")
    @ExcelProperty("姓名")
    private String teacherName;

    @ApiModelProperty("管理学院名称集合")
    @ExcelProperty("*管理学院名称集合")
    @ColumnWidth(50)
    private String deptName;

    @ApiModelProperty("院系ID")
    @ExcelIgnore
    private String deptIds;

    @ApiModelProperty("教师ID")
    @ExcelIgnore
    private Long teacherId;

    @ApiModelProperty("院系工作队伍类型")
    @ExcelIgnore
    private String teamIdentity;

}
