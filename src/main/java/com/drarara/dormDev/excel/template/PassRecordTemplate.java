/*
 * Defines the row shape of the pass-record Excel export: each field without @ExcelIgnore becomes a
 * column headed by its @ExcelProperty label. The campus and park names are left out as columns and
 * instead feed the combined campusParkName value. The building-to-bed parts feed bedInfoNew and
 * also appear as their own columns.
 */
package com.drarara.dormDev.excel.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;
import com.drarara.basedata.util.ResouceNameUtil;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * excel导出时模板，excel的表头是需要显示的字段
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PassRecordTemplate extends ExcelTemplate {


    @ExcelProperty(value = "院系")
    private String deptName;

    @ExcelProperty(value = "专业")
    private String majorName;

    @ExcelProperty(value = "班级")
    private String className;

    @ExcelProperty(value = "姓名")
    private String studentName;

    @ExcelProperty(value = "性别")
    private String sex;

    @ExcelProperty(value = "学号")
    private String studentNo;

    @ExcelProperty(value = "刷卡时间")
    private String reqTime;

    @ExcelIgnore
    @ExcelProperty(value = "刷卡设备")
    private String termName;

    @ExcelIgnore
    @ExcelProperty(value = "刷卡类型")
    private String recordType;

    @ExcelIgnore
    @ExcelProperty(value = "进出类型")
    private String ioFlag;

    @ExcelIgnore
    @ExcelProperty(value = "校区")
    private String campusName;

    @ExcelIgnore
    @ExcelProperty(value = "园区")
    private String parkName;

    @ExcelProperty(value = "校区园区")
    private String campusParkName;

    @ExcelProperty(value = "床位信息")
    private String bedInfoNew;

    @ExcelProperty(value = "楼宇")
    private String buildingName;


    @ExcelProperty(value = "单元")
    private String unitName;

    @ExcelProperty(value = "楼层")
    private String floorName;


    @ExcelProperty(value = "房间")
    private String roomName;

    @ExcelProperty(value = "床位")
    private String bedName;

    /**
     * 校区园区
     */
    public String getCampusParkName() {
        // The value is rebuilt from campusName and parkName on every call, so anything stored
        // through the generated setter is never returned.
        return ResouceNameUtil.getCampusParkName(this.campusName,this.parkName);
    }


    /**
     * 床位信息
     */
    public String getBedInfoNew() {
        // Likewise rebuilt from the five location parts on each call, so it always reflects their
        // current values rather than the stored bedInfoNew field.
        return ResouceNameUtil.getBuildingUnitFloorRoomBedName(this.buildingName,this.unitName,this.floorName,this.roomName,this.bedName);
    }
}
