/*
 * Row model for room discipline records exchanged with Excel through EasyExcel. Each
 * @ExcelProperty field becomes a column headed by its text, while @ExcelIgnore fields stay on the
 * object only. Lombok generates accessors, and equality also compares inherited ExcelTemplate
 * fields.
 */
package com.drarara.dormDaily.excel.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Excel template for room discipline records.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class DisciplineRoomWxnyTemplate extends ExcelTemplate {

    /**
     * No column sets an index, so column order follows field declaration order; moving a field
     * moves its column.
     */
    @ExcelProperty("学年")
    private String schoolYearName;

    @ExcelProperty("学期")
    private String schoolSemester;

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

    @ExcelProperty("违纪对象")
    private String disciplineObj;

    @ExcelProperty("学院")
    private String xy;

    @ExcelProperty("专业")
    private String zy;

    @ExcelProperty("班级")
    private String bj;

    @ExcelProperty("姓名")
    private String xm;

    @ExcelProperty("学号")
    private String xh;

    @ExcelProperty("违纪事项")
    private String itemName;

    /**
     * Kept as String, so the text set here is written unchanged, with no date conversion.
     */
    @ExcelProperty("违纪时间")
    private String disciplineTime;

    @ExcelProperty("登记人")
    private String createUserName;

    @ExcelProperty("登记时间")
    private String createTime;

    @ExcelProperty("数据来源")
    private String dataSource;

    /**
     * The counselor-name column is filled from updateUserName.
     */
    @ExcelProperty("辅导员姓名")
    private String updateUserName;

    @ExcelProperty("辅导员确认意见")
    private String instructorConfirmOpinion;

    /**
     * Fields from here on are never written to or read from the sheet.
     */
    @ExcelIgnore
    private Long id;

    @ExcelIgnore
    private String disciplineType;

    @ExcelIgnore
    private Long itemId;

    @ExcelIgnore
    private Long createUser;

    @ExcelIgnore
    private String schoolYear;

    @ExcelIgnore
    private Long roomId;
}
