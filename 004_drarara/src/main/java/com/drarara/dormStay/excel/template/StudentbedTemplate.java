/*
 * Maps one row of a student bed check-in spreadsheet through EasyExcel. Each annotated String
 * field binds to the column whose header text matches its label, and Lombok generates accessors
 * plus an equals/hashCode that also compares the ExcelTemplate superclass fields.
 */
package com.drarara.dormStay.excel.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class StudentbedTemplate extends ExcelTemplate {
    @ExcelProperty("*学号")
    private String studentNo;
    @ExcelProperty("*性别")
    private String studentSex;
    @ExcelProperty("*校区")
    private String campusName;
    @ExcelProperty("*园区")
    private String gardenName;
    @ExcelProperty("*楼栋")
    private String buildingName;
    @ExcelProperty("单元")
    private String unitName;
    @ExcelProperty("*楼层")
    private String floorName;
    @ExcelProperty("*房间")
    private String roomName;
    @ExcelProperty("*床位")
    private String bedName;
    /**
     * Check-in time stays raw cell text, and no date parsing happens in this class.
     */
    @ExcelProperty("入住时间")
    private String realTime;
    @ExcelProperty("入住原因")
    private String checkinType;

    /**
     * EasyExcel skips these ids, so they are null after a sheet is read and hold only values set
     * in code.
     */
    @ExcelIgnore
    private Long studentId;
    @ExcelIgnore
    private Long bedId;
}
