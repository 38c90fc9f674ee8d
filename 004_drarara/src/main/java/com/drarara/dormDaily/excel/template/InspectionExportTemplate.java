package com.drarara.dormDaily.excel.template;

import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @Description 宿舍检查导出模板
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class InspectionExportTemplate extends ExcelTemplate {
	/**
	 * 宿舍
	 */
	@ExcelProperty(value = "宿舍")
	private String roomInfo;

	/**
	 * 检查日期
	 */
	@ExcelProperty(value = "检查日期")
	private String checkTime;

	/**
	 * 检查人
	 */
	@ExcelProperty(value = "*检查人")
	private String checkUserName;

	/**
	 * 公共扣分
	 */
	@ExcelProperty(value = "公共扣分")
	private String deductPointsRoom;

	/**
	 * 个人扣分
	 */
	@ExcelProperty(value = "*个人扣分")
	private String deductPoints;

	/**
	 * 宿舍得分
	 */
	@ExcelProperty(value = "*宿舍得分")
	private String score;

	/**
	 * 检查结果
	 */
	@ExcelProperty(value = "*检查结果")
	private String checkResult;
}
