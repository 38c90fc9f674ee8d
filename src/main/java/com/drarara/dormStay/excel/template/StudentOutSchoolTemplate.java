/*
 * Maps one row of a student off-campus stay spreadsheet through EasyExcel, binding each annotated
 * String field to the column with the matching header. Lombok adds accessors and an
 * equals/hashCode that also compares ExcelTemplate's fields. Dates arrive as text in startTimeStr
 * and endTimeStr, while batchId, studentId and the LocalDateTime fields sit outside the sheet
 * mapping.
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

@Data
@EqualsAndHashCode(callSuper = true)
public class StudentOutSchoolTemplate extends ExcelTemplate {
    @ExcelProperty("*学号")
    private String studentNo;
    /**
     * Start and end times are kept as raw cell text, so the sheet's date format is not checked
     * when a row is read.
     */
    @ExcelProperty("*开始时间")
    private String startTimeStr;
    @ExcelProperty("*结束时间")
    private String endTimeStr;
    @ExcelProperty("*走读原因")
    private String outSchoolReason;
    @ExcelProperty("紧急联系人")
    private String emergencyContact;
    @ExcelProperty("紧急联系人电话")
    private String emergencyPhone;
    @ExcelProperty("与本人关系")
    private String contactRelationship;
    @ExcelProperty("本人联系电话")
    private String outSchoolPhone;
    @ExcelProperty("外宿地址")
    private String outSchoolAddress;
    @ExcelProperty("外宿基本情况")
    private String outSchoolRemark;
    @ExcelProperty("外宿批次")
    private String batchName;
    @ExcelProperty("外宿原因")
    private String reason;
    @ExcelProperty("与外宿地关系")
    private String outSchoolRelationship;
    /**
     * EasyExcel ignores this id, so it is null after a read unless code sets it.
     */
    @ExcelIgnore
    private Long batchId;

    @ExcelIgnore
    private Long studentId;
    /**
     * EasyExcel skips this field, but Jackson's java.time LocalDateTime serializer and
     * deserializer handle it in JSON, using ISO-8601 text by default.
     */
    @ExcelIgnore
    @JsonDeserialize(using= LocalDateTimeDeserializer.class)
    @JsonSerialize(using= LocalDateTimeSerializer.class)
    private LocalDateTime startTime;
    @JsonDeserialize(using= LocalDateTimeDeserializer.class)
    @JsonSerialize(using= LocalDateTimeSerializer.class)
    @ExcelIgnore
    private LocalDateTime endTime;
}
