/*
 * Holds one row of room-discipline data for an EasyExcel sheet. Each @ExcelProperty field is bound
 * to the column with that header. Each @ExcelIgnore field lives only on the object and is never
 * read from or written to the sheet. Lombok @Data adds the accessors, and equals/hashCode also
 * compare the fields of ExcelTemplate.
 */
package com.drarara.dormDaily.excel.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @Description: 房间违纪数据模板类
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class DisciplineRoomTemplate extends ExcelTemplate {

	/**
	 * Holds the school-year text from the sheet; the ignored schoolYear field below is a separate
	 * value.
	 */
	@ExcelProperty("学年")
	private String schoolYearName;

	@ExcelProperty("学期")
	private String schoolSemester;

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

	@ExcelProperty("违纪时间")
	private String disciplineTime;

	@ExcelProperty("登记人")
	private String createUserName;

	@ExcelProperty("登记时间")
	private String createTime;

	@ExcelProperty("数据来源")
	private String dataSource;

	/**
	 * The counselor-name column is stored in updateUserName.
	 */
	@ExcelProperty("辅导员姓名")
	private String updateUserName;

	@ExcelProperty("辅导员确认意见")
	private String instructorConfirmOpinion;
	/**
	 * 主键
	 */
	@ExcelIgnore
	private Long id;
	/**
	 * 违纪类型
	 */
	@ExcelIgnore
	private String disciplineType;
	/**
	 * 违纪事项id
	 */
	@ExcelIgnore
	private Long itemId;
	/**
	 * 登记人id
	 */
	@ExcelIgnore
	private Long createUser;

	/**
	 * 学年
	 */
	@ExcelIgnore
	private String schoolYear;

	/**
	 * Like the other ignored fields, this is set in code and has no sheet column.
	 */
	@ExcelIgnore
	private Long roomId;

}
