/*
 * Describes one row of the abnormal-record spreadsheet for EasyExcel: six text columns, with
 * Lombok generating the getters and setters the library uses to fill or read each field.
 */
package com.drarara.dormInOut.entity;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.metadata.BaseRowModel;
import lombok.Data;

/**
 * 异常记录实体信息（学院 专业 年级 姓名 学号 楼栋号房间号）
 */
@Data
public class UnRecord extends BaseRowModel {
    /**
     * The index fixes the column position of each field, from 0 to 5, and the value is the header
     * label for that column.
     */
    @ExcelProperty(value = "学院",index = 0)
    private String  deptName;
    @ExcelProperty(value = "专业",index = 1)
    private String  majorName;
    @ExcelProperty(value = "年级",index = 2)
    private String  grade;
    @ExcelProperty(value = "姓名",index = 3)
    private String  studentName;
    @ExcelProperty(value = "学号",index = 4)
    private String  studentNo;
    @ExcelProperty(value = "楼栋号房间号",index = 5)
    private String  roomName;
}
