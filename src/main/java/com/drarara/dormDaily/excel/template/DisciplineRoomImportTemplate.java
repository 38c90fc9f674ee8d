/*
 * Row model for importing room discipline records with EasyExcel: fields marked ExcelProperty bind
 * to sheet columns by their Chinese header text, while ExcelIgnore fields are skipped by the
 * reader and must be set by other code. Lombok generates accessors, and equality also compares
 * inherited ExcelTemplate fields.
 */
package com.drarara.dormDaily.excel.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Date;

/**
* @Package: com.drarara.dormDaily.excel.template
* @Description: 房间违纪导入模板
*/
@Data
@EqualsAndHashCode(callSuper = true)
public class DisciplineRoomImportTemplate extends ExcelTemplate {
	@ExcelIgnore
	private String schoolYearName;
	@ExcelIgnore
	private String schoolSemester;
	/**
	 * Columns match by header text, so a sheet whose header differs leaves that field null.
	 */
	@ExcelProperty("校区")
	private String campusName;
	@ExcelProperty("园区")
	private String parkName;
	@ExcelProperty("楼宇")
	private String buildingName;
	@ExcelProperty("单元")
	private String unitName;
	@ExcelProperty("楼层")
	private String floorName;
	@ExcelProperty("房间")
	private String roomName;
	@ExcelProperty("违纪对象")
	private String disciplineObj;
	@ExcelProperty("违纪事项")
	private String itemName;
	/**
	 * Kept as the cell's raw text; the Date field below is never read from the sheet.
	 */
	@ExcelProperty("违纪时间")
	private String disciplineTime;
	@ExcelIgnore
	private Date disciplineTimeDate;
	@ExcelProperty("违纪原因")
	private String disciplineRemark;
	@ExcelIgnore
	private String createUserName;
	@ExcelIgnore
	private String createTime;
	@ExcelIgnore
	private String dataSource;
	@ExcelIgnore
	private String updateUserName;
	@ExcelIgnore
	private String instructorConfirmOpinion;
	@ExcelIgnore
	private Long id;
	@ExcelIgnore
	private String disciplineType;
	@ExcelIgnore
	private Long itemId;
	@ExcelIgnore
	private Long createUser;
	@ExcelIgnore
	private String schoolYear;
	@ExcelIgnore
	private Long roomId;
	@ExcelIgnore
	private String studentIds;
}
