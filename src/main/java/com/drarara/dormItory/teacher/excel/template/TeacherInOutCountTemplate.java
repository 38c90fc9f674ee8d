/*
 * One exported row per department for an EasyExcel sheet tallying staff dormitory entries and
 * exits. Lombok @Data supplies accessors, and equals/hashCode include ExcelTemplate's fields.
 */
package com.drarara.dormItory.teacher.excel.template;

import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class TeacherInOutCountTemplate extends ExcelTemplate {

    @ExcelProperty("学院")
    private String deptName;

    @ExcelProperty("教职工总人数")
    private String teacherNum;

    @ExcelProperty("进宿舍总人数")
    private String teacherInNum;

    @ExcelProperty("出宿舍总人次")
    private String teacherOutNum;

    /**
     * Held as text, so whatever fills the row must format the ratio itself.
     */
    @ExcelProperty("人均进宿舍人次占比")
    private String rate;

    @ExcelProperty("人均进宿舍占比排名")
    private String rank;

}
