package com.drarara.dormDaily.excel.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 寝情日志导入模板
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class InspectionJshyTemplate extends ExcelTemplate {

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
    @ExcelProperty("*楼层")
    private String floorName;
    /**
     * 楼栋房间
     */
    @ExcelProperty("*房间")
    private String roomName;

    /**
     * 检查时间
     */
    @ExcelProperty("*检查时间")
    private String checkTime;

    /**
     * 检查周备注
     */
    @ExcelProperty("检查周")
    private String checkWeekRemark;

    /**
     * 公共扣分/得分
     */
    @ExcelProperty("*公共扣分/得分")
    private String deductPointsRoom;

    /**
     * 个人扣分
     */
    @ExcelProperty("*个人扣分")
    private String deductPoints;
    /**
     * 检查人学工号
     */
    @ExcelProperty("*检查人学工号")
    private String userNo;
    /**
     * 宿舍备注
     */
    @ExcelProperty("宿舍备注")
    private String checkRemark;

    /**
     * 宿舍id
     */
    @ExcelIgnore
    private Long roomId;

    /**
     * 检查人id
     */
    @ExcelIgnore
    private Long userId;
}
