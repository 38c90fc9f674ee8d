/*
 * Row shape for the rectification Excel export. Each String field becomes one column headed by its
 * ExcelProperty title, covering the term, the location from campus down to room, the department,
 * the check outcome, the checker, the deadline, the status and the approval. All values are held
 * as text, so dates and statuses must already be formatted when the rows are filled.
 */
package com.drarara.custom.fjxxciv.template;

import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 整改导出模板
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CivRoomRectifyExportTemplate extends ExcelTemplate {

	@ExcelProperty("学年")
	private String schoolYear;

	@ExcelProperty("学期")
	private String schoolTerm;

	@ExcelProperty("校区")
	private String campusName;

	@ExcelProperty("园区")
	private String parkName;

	@ExcelProperty("楼宇")
	private String buildingName;

	@ExcelProperty("单元")
	private String unitName;

	@ExcelProperty("宿舍")
	private String roomName;

	@ExcelProperty("所属学院")
	private String deptName;

	@ExcelProperty("检查结果")
	private String result;

	@ExcelProperty("检查人")
	private String checker;

	@ExcelProperty("整改期限")
	private String rectifyTime;

	@ExcelProperty("整改状态")
	private String approvalStatus;

	@ExcelProperty("审批人")
	private String updateName;

	@ExcelProperty("审批时间")
	private String rectifyResultTime;

}
