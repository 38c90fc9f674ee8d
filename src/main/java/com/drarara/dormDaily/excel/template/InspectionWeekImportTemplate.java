package com.drarara.dormDaily.excel.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 卫生检查导入模板
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class InspectionWeekImportTemplate extends ExcelTemplate {


	// ============================房间相关信息============================

	/**
	 * 房间ID
	 */
	@ExcelIgnore
	private Long roomId;
	/**
	 * 房间
	 */
	@ExcelProperty("*房间")
	private String roomName;
	/**
	 * 楼层
	 */
	@ExcelProperty("*楼层")
	private String floorName;
	/**
	 * 单元
	 */
	@ExcelProperty("单元")
	private String unitName;
	/**
	 * 楼栋
	 */
	@ExcelProperty("*楼栋")
	private String buildingName;
	/**
	 * 园区
	 */
	@ExcelProperty("*园区")
	private String parkName;
	/**
	 * 校区
	 */
	@ExcelProperty("*校区")
	private String campusName;
	// ============================房间相关信息============================


	// ============================检查相关信息============================
	/**
	 * 检查结果编码
	 */
	@ExcelIgnore
	private Integer checkResultCode;
	/**
	 * 检查结果
	 */
	@ExcelProperty("*检查结果")
	private String checkResult;
	/**
	 * 学年编码
	 */
	@ExcelIgnore
	private String schoolYearCode;
	/**
	 * 学年
	 */
	@ExcelProperty("*学年")
	private String schoolYear;
	/**
	 * 学期编码
	 */
	@ExcelIgnore
	private String schoolSemesterCode;
	/**
	 * 学期
	 */
	@ExcelProperty("*学期")
	private String schoolSemester;
	/**
	 * 检查周次
	 */
	@ExcelProperty("*检查周次")
	private String checkWeek;
	/**
	 * 备注
	 */
	@ExcelProperty("备注")
	private String remark;
	// ============================检查相关信息============================

}
