/*
 * Row model for an EasyExcel export of civilized-dorm applications: each row locates a room from
 * campus down to unit, then gives the batch, item, score and remark.
 */
package com.drarara.dormStay.excel.template;

import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class CivilizedExportTemplate extends ExcelTemplate {
	@ExcelProperty("校区")
	private String campusName;
	@ExcelProperty("园区")
	private String parkName;
	@ExcelProperty("楼宇")
	private String buildingName;
	@ExcelProperty("单元")
	private String unitName;
	@ExcelProperty("寝室")
	private String roomName;
	@ExcelProperty("评选批次")
	private String batchName;
	@ExcelProperty("申报项目")
	private String itemName;
	/**
	 * Typed as String, so the average score is written exactly as the caller formats it.
	 */
	@ExcelProperty("学年卫生检查平均分")
	private String inspectionScore;
	@ExcelProperty("备注")
	private String remark;
}
