/*
 * One exported row per staff member for an entry ranking. Each annotated field becomes the column
 * named by its header, and Lombok @Data generates the accessors.
 */
package com.drarara.dormItory.teacher.excel.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class TeacherInOutRankTemplate extends ExcelTemplate {
    @ExcelIgnore
    private String type;

    @ExcelProperty("姓名")
    private String teacherName;

    @ExcelProperty("工号")
    private String teacherNo;

    @ExcelProperty("学工队伍类型")
    private String typeName;

    @ExcelProperty("所属机构")
    private String deptName;

    @ExcelProperty("进宿舍次")
    private String teacherInNum;

    /**
     * The rank is a String, so no numeric ordering is applied here.
     */
    @ExcelProperty("排名")
    private String rank;

}
