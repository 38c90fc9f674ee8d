package com.drarara.dormDaily.excel.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 教师楼栋导入模板
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class UserBuildingTemplate extends ExcelTemplate {

    /**
     * 老师姓名
     */
    @ExcelProperty("姓名")
    private String teacherName;
    /**
     * 老师工号
     */
    @ExcelProperty("*工号")
    private String teacherNo;
    /**
     * 校区
     */
    @ExcelProperty("*校区")
    private String campusName;
    /**
     * 园区
     */
    @ExcelProperty("*园区")
    private String gardenName;
    /**
     * 楼栋
     */
    @ExcelProperty("*楼栋")
    private String buildingName;
    /**
     * 楼栋单元
     */
    @ExcelProperty("单元")
    private String unitName;
    /**
     * 楼栋楼层
     */
    @ExcelProperty("楼层")
    private String floorName;
    /**
     * 楼栋房间
     */
    @ExcelProperty("房间")
    private String roomName;
    /**
     * 老师id
     */
    @ExcelIgnore
    private Long teacherId;
    /**
     * 楼栋id
     */
    @ExcelIgnore
    private Long buildingId;
}
