/*
 * Describes one exported inspection row for EasyExcel, with each column's header taken from its
 * @ExcelProperty value and every cell written as a String. Lombok supplies accessors, and equality
 * also compares the inherited ExcelTemplate fields.
 */
package com.drarara.dormDaily.excel.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class InspectionZzjmExportTemplate extends ExcelTemplate {
    @ExcelProperty("校区")
    private String campusName;

    @ExcelProperty("园区")
    private String parkName;

    @ExcelProperty("楼宇")
    private String buildingName;

    @ExcelProperty("楼层")
    private String floorName;

    @ExcelProperty("房间")
    private String roomName;

    @ExcelProperty("学院")
    private String deptName;

    @ExcelProperty("检查日期")
    private String checkTime;

    @ExcelProperty("检查人")
    private String checkUserName;

    /**
     * A two-element value gives a two-level header. These five fields share the first level 宿舍扣分,
     * which EasyExcel merges into one cell over their five sub-columns, so they must stay adjacent
     * for that merge to hold.
     */
    @ExcelProperty({"宿舍扣分","违章电器"})
    private String wzdq;

    @ExcelProperty({"宿舍扣分","卫生差"})
    private String wsc;

    @ExcelProperty({"宿舍扣分","抽烟"})
    private String cy;

    @ExcelProperty({"宿舍扣分","喝酒"})
    private String hj;

    @ExcelProperty({"宿舍扣分","阳台-卫生间"})
    private String wsj;

    @ExcelProperty("公共扣分")
    private String deductPointsRoom;

    @ExcelProperty("个人扣分")
    private String deductPoints;

    @ExcelProperty("宿舍得分")
    private String score;

    @ExcelProperty("检查结果")
    private String checkResult;

    /**
     * Ignored, so the id travels with the bean but is never written as a column.
     */
    @ExcelIgnore
    private Long id;

}
