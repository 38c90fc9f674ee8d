/*
 * Maps one spreadsheet row of inspection data for EasyExcel, binding each column by its header
 * text; Lombok adds accessors and an equality check that includes the ExcelTemplate fields. Every
 * cell is kept as a String, even the check time and both deductions, so any date or number parsing
 * comes after reading.
 */
package com.drarara.dormDaily.excel.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class InspectionTemplate extends ExcelTemplate {
    @ExcelProperty("*校区")
    private String campusName;

    @ExcelProperty("*园区")
    private String gardenName;

    @ExcelProperty("*楼栋")
    private String buildingName;

    @ExcelProperty("单元")
    private String unitName;

    @ExcelProperty("*楼层")
    private String floorName;

    @ExcelProperty("*房间")
    private String roomName;

    @ExcelProperty("*检查时间")
    private String checkTime;

    @ExcelProperty("*房间扣分")
    private String deductPointsRoom;

    @ExcelProperty("*个人扣分")
    private String deductPoints;

    @ExcelProperty("*检查人学工号")
    private String userNo;

    @ExcelProperty("宿舍备注")
    private String checkRemark;

    /**
     * Not bound to any column, so this and userId stay null after reading until other code sets
     * them.
     */
    @ExcelIgnore
    private Long roomId;

    @ExcelIgnore
    private Long userId;

}
