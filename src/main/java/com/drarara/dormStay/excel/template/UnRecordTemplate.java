package com.drarara.dormStay.excel.template;

import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 考勤异常记录 Excel模板类
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class UnRecordTemplate extends ExcelTemplate {


    /**
     * 姓名
     */
	@ExcelProperty("姓名")
	private String studentName;
    /**
     * 学号
     */
	@ExcelProperty("学号")
	private String studentNo;
    /**
     * 校区
     */
	@ExcelProperty("校区")
	private String campusName;
    /**
	 * 园区
	 */
	@ExcelProperty("园区")
	private String parkName;
    /**
     * 楼宇
     */
	@ExcelProperty("楼宇")
	private String buildingName;
    /**
     * 单元
     */
	@ExcelProperty("单元")
	private String unitName;
    /**
     * 楼层
     */
	@ExcelProperty("楼层")
	private String floorName;
    /**
     * 房间
     */
	@ExcelProperty("房间")
	private String roomName;
    /**
     * 床位
     */
	@ExcelProperty("床位")
	private String bedName;
    /**
     * 异常类型
     */
	@ExcelProperty("异常类型")
	private String unusualType;
    /**
     * 汇总日期
     */
	@ExcelProperty("汇总日期")
	private String unusualDay;
    /**
     * 异常生成时间
     */
	@ExcelProperty("异常生成时间")
	private String unusualTime;
    /**
     * 连续时间
     */
	@ExcelProperty("连续时间")
	private String continueTime;
    /**
     * 最后刷卡时间
     */
	@ExcelProperty("最后刷卡时间")
	private String lastTime;
    /**
     * 是否请假
     */
	@ExcelProperty("是否请假")
	private String isLeave;
    /**
     * 请假原因
     */
	@ExcelProperty("请假原因")
	private String leaveType;
    /**
     * 原因备注
     */
	@ExcelProperty("原因备注")
	private String remark;
    /**
     * 学院
     */
	@ExcelProperty("学院")
	private String deptName;
    /**
     * 专业
     */
	@ExcelProperty("专业")
	private String majorName;
    /**
     * 年级
     */
	@ExcelProperty("年级")
	private String grade;
    /**
     * 班级
     */
	@ExcelProperty("班级")
	private String className;




}
