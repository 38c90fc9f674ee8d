/*
 * Describes one row of an Excel export of dorm room head applications. Each field is a string
 * column whose header comes from its ExcelProperty annotation. Lombok generates accessors, and
 * equality that includes the inherited ExcelTemplate fields.
 */
package com.drarara.custom.fjxxciv.template;

import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class CivFiveChiefApplyExportTemplate extends ExcelTemplate {
    /**
     * 学年
     */
    @ExcelProperty(value = "学年")
    private String schoolYear;

    /**
     * 学期
     */
    @ExcelProperty(value = "学期")
    private String schoolTerm;

    /**
     * 寝室长姓名
     */
    @ExcelProperty(value = "寝室长姓名")
    private String studentName;

    /**
     * 学号
     */
    @ExcelProperty(value = "学号")
    private String studentNo;

    /**
     * 校区
     */
    @ExcelProperty(value = "校区")
    private String campusName;

    /**
     * 园区
     */
    @ExcelProperty(value = "园区")
    private String parkName;

    /**
     * 楼宇
     */
    @ExcelProperty(value = "楼宇")
    private String buildingName;

    /**
     * 单元
     */
    @ExcelProperty(value = "单元")
    private String unitName;

    /**
     * 宿舍
     */
    @ExcelProperty(value = "宿舍")
    private String roomName;

    /**
     * 所属学院
     */
    @ExcelProperty(value = "所属学院")
    private String deptName;

    /**
     * 得分
     */
    @ExcelProperty(value = "得分")
    private String result;

    /**
     * 申请等级
     */
    @ExcelProperty(value = "申请等级")
    private String termType;

    /**
     * 申请时间
     */
    @ExcelProperty(value = "申请时间")
    private String createTime;

    /**
     * 申请状态
     */
    @ExcelProperty(value = "申请状态")
    private String approvalStatus;

    /**
     * 审批人
     */
    @ExcelProperty(value = "审批人")
    private String updateName;

    /**
     * 审批时间
     */
    @ExcelProperty(value = "审批时间")
    private String updateTime;

    /**
     * The bank card, ID card and phone columns hold personal data as strings, so long numbers keep
     * their leading zeros and every digit.
     */
    @ExcelProperty(value = "银行卡号")
    private String yhkh;

    @ExcelProperty(value = "身份证号")
    private String sfzh;

    @ExcelProperty(value = "手机号")
    private String phone;

}
