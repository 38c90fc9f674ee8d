/*
 * Describes one row of a daily attendance-anomaly sheet for EasyExcel: each field tagged with a
 * header becomes a column with that title, while the id is skipped. Lombok adds accessors, plus
 * equals and hashCode that also compare superclass fields.
 */
package com.drarara.dormItory.student.execl.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.drarara.basedata.excel.template.ExcelTemplate;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Date;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 每日考勤异常记录 Excel 模板
 */
@Data
@EqualsAndHashCode(callSuper=true)
public class UnusualRecordDayTemplate extends ExcelTemplate {

    /**
     * Excluded from the sheet, so no column is read or written for the id.
     */
    @ExcelIgnore
    private Long id;
    @ExcelProperty("姓名")
    private String studentName;
    @ExcelProperty("学号")
    private String studentNo;
    @ExcelProperty("预警等级")
    private String alarmLevel;
    @ExcelProperty("考勤状态")
    private String unusualType;
    /**
     * The day and last clock-in time are plain strings, so cells show them exactly as set, with no
     * date conversion.
     */
    @ExcelProperty("考勤日期")
    private String unusualDay;
    @ExcelProperty("最后打卡时间")
    private String unusualTime;
    @ExcelProperty("辅导员是否修改")
    private String tutorEdit;
    /**
     * These pattern annotations apply to Spring binding and Jackson JSON, not to the Excel cell
     * format.
     */
    @ExcelProperty("辅导员修改时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date tutorEditTime;
    @ExcelProperty("辅导员修改备注")
    private String tutorRemark;
    @ExcelProperty("资源管理员是否修改")
    private String resEdit;
    /**
     * Uses the same patterns as the tutor edit time, so both timestamps come out alike.
     */
    @ExcelProperty("资源管理员修改时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date resEditTime;
    @ExcelProperty("资源管理员修改备注")
    private String resRemark;
    @ExcelProperty("学院")
    private String deptName;
    @ExcelProperty("专业")
    private String majorName;
    @ExcelProperty("年级")
    private String grade;
    @ExcelProperty("班级")
    private String className;
    @ExcelProperty("校区")
    private String campusName;
    @ExcelProperty("园区")
    private String parkName;
    @ExcelProperty("楼宇")
    private String buildingName;
    @ExcelProperty("单元")
    private String unitName;
    @ExcelProperty("楼层")
    private String floorName;
    @ExcelProperty("房间")
    private String roomName;
    @ExcelProperty("床位")
    private String bedName;
}
