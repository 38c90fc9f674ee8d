/*
 * Describes one row of an Excel sheet of student day-study (off-campus living) records, which
 * EasyExcel maps column by column using the header text in each ExcelProperty. Every sheet column,
 * including the start and end times, is held as a String. The fields marked ExcelIgnore are left
 * out of the sheet: two ids, plus the start and end times as LocalDateTime values that Jackson
 * writes and reads with its JSR-310 serializers. Lombok generates the accessors, and equals and
 * hashCode also compare the ExcelTemplate superclass fields.
 */
package com.drarara.dormStay.excel.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.datatype.jsr310.deser.LocalDateTimeDeserializer;
import com.fasterxml.jackson.datatype.jsr310.ser.LocalDateTimeSerializer;
import com.drarara.basedata.excel.template.ExcelTemplate;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.time.LocalDateTime;

/**
 * <p>
 *  Excel模板类
 * </p>
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class FjxxStudentOutSchoolTemplate extends ExcelTemplate{
    /**
     * 学生姓名
     */
    @ExcelProperty(value = "姓名")
    private String studentName;

    /**
     * 学号
     */
    @ExcelProperty(value = "*学号")
    private String studentNo;

    /**
     * 起始时间
     */
    @ExcelProperty(value = "*走读开始时间")
    private String startTimeStr;

    /**
     * 结束时间
     */
    @ExcelProperty(value = "*走读结束时间")
    private String endTimeStr;

    /**
     * 家庭住址
     */
    @ExcelProperty(value = "*家庭地址")
    private String jtzz;

    /**
     * 监护人联系电话
     */
    @ExcelProperty(value = "*监护人联系方式")
    private String jhrlxdh;

    /**
     * 与被监护人关系
     */
    @ExcelProperty(value = "*监护人关系")
    private String ybrgx;

    /**
     * 紧急联系人电话
     */
    @ExcelProperty(value = "*紧急联系人电话")
    private String jjlxrdh;

    /**
     * 与紧急联系人关系
     */
    @ExcelProperty(value = "*紧急联系人关系")
    private String jjlxrgx;

    /**
     * 走读类型
     */
    @ExcelProperty(value = "*走读类型")
    private String sqdx;

    /**
     * 居住地址
     */
    @ExcelProperty(value = "*走读地址")
    private String outSchoolAddress;
    /**
     *居住地址联系人
     **/
    @ExcelProperty(value = "*走读地址联系人")
    private String zdlxr;
    /**
     * 居住地址联系人联系电话
     */
    @ExcelProperty(value = "*走读地址联系人电话")
    private String zdlxfs;

    /**
     * EasyExcel skips this field when reading and writing, so it stays null after a row is read
     * until it is set separately.
     */
    @ExcelIgnore
    private Long studentId;

    /**
     * Like studentId, this field is not a sheet column and is null on a freshly read row.
     */
    @ExcelIgnore
    private Long batchId;

    /**
     * 起始时间
     */
    @ExcelIgnore
    @JsonDeserialize(using = LocalDateTimeDeserializer.class)
    @JsonSerialize(using = LocalDateTimeSerializer.class)
    private LocalDateTime startTime;

    /**
     * 结束时间
     */
    @ExcelIgnore
    @JsonDeserialize(using = LocalDateTimeDeserializer.class)
    @JsonSerialize(using = LocalDateTimeSerializer.class)
    private LocalDateTime endTime;
}
