/*
 * One exported row per staff dormitory entry or exit record. The four @ExcelIgnore fields stay off
 * the sheet. Two of them, campusName and parkName, feed the hand-written getCampusParkName.
 * Lombok's @Data keeps that getter rather than generating its own, so callers get the combined
 * name while the declared campusParkName field stays unset.
 */
package com.drarara.dormItory.teacher.excel.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.drarara.basedata.excel.template.ExcelTemplate;
import com.drarara.basedata.util.ResouceNameUtil;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Date;

import org.springframework.format.annotation.DateTimeFormat;

@Data
@EqualsAndHashCode(callSuper = true)
public class TeacherInOutTemplate extends ExcelTemplate {
    @ExcelIgnore
    private String type;

    /**
     * Only the ioFlagName column appears in the sheet; this raw flag travels with the row.
     */
    @ExcelIgnore
    private String ioFlag;

    @ExcelIgnore
    private String campusName;

    @ExcelIgnore
    private String parkName;



    @ExcelProperty("姓名")
    private String teacherName;

    @ExcelProperty("工号")
    private String teacherNo;

    @ExcelProperty("学工队伍类型")
    private String typeName;

    @ExcelProperty("联系电话")
    private String phone;

    @ExcelProperty("所属机构")
    private String deptName;

    @ExcelProperty("进出类型")
    private String ioFlagName;

    @ExcelProperty("进出楼宇")
    private String buildingName;

    @ExcelProperty("进出校区/园区")
    private String campusParkName;

    @ExcelProperty("进出设备")
    private String deviceName;

    /**
     * The Spring and Jackson annotations share one pattern, so form binding and JSON output render
     * the time alike.
     */
    @ExcelProperty("进出时间")
    @DateTimeFormat(
            pattern = "yyyy-MM-dd HH:mm:ss"
    )
    @JsonFormat(
            pattern = "yyyy-MM-dd HH:mm:ss"
    )
    private Date visitTime;

    // Built from campus and park names; the stored field is not used
    public String getCampusParkName(){
        // How null or blank names are joined is left to ResouceNameUtil, and any value passed to
        // setCampusParkName is never read back.
        return ResouceNameUtil.getCampusParkName(campusName,parkName);
    }

}
