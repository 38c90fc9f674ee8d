/*
 * Holds one apartment inspection row that EasyExcel reads from or writes to a spreadsheet;
 * annotated fields map to column headers, while ignored fields hold location parts and raw values
 * that never appear as columns.
 */
package com.drarara.custom.excel.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;
import com.drarara.basedata.util.ResouceNameUtil;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 公寓巡检导入实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ZzjmInspectionTemplate extends ExcelTemplate {
    @ExcelProperty("宿舍")
    private String roomInfoNew;

    @ExcelProperty("校区园区")
    private String campusParkName;

    /**
     * Lombok keeps this hand-written getter, so callers get the name built from campusName and
     * parkName, not whatever was set on campusParkName.
     */
    public String getCampusParkName(){
        return ResouceNameUtil.getCampusParkName(campusName, parkName);
    }

    /**
     * Likewise builds the dormitory text from the building, unit, floor and room names, ignoring
     * roomInfoNew.
     */
    public String getRoomInfoNew(){
        return ResouceNameUtil.getBuildingUnitFloorRoomName(buildingName, unitName, floorName, roomName);
    }

    @ExcelProperty("周次")
    private String week;

    @ExcelProperty("检查日期")
    private String checkTime;

    @ExcelProperty("检查人")
    private String checkUserName;

    @ExcelProperty("得分")
    private String score;

    @ExcelProperty(value = "是否检查")
    private String isCheckName;

    @ExcelProperty(value = "负责检查人员")
    private String inspector;

    @ExcelIgnore
    private String campusName;

    @ExcelIgnore
    private String parkName;

    @ExcelIgnore
    private String buildingName;

    @ExcelIgnore
    private String unitName;

    @ExcelIgnore
    private String floorName;

    @ExcelIgnore
    private String roomName;

    @ExcelIgnore
    private Integer deductPointsRoom;

    @ExcelIgnore
    private Integer deductPoints;

    @ExcelIgnore
    private String isCheck;

}
