/*
 * Maps one row of a dormitory discipline spreadsheet, where EasyExcel reads or writes only the
 * fields marked with ExcelProperty. The ExcelIgnore fields hold the raw parts of a record, such as
 * IDs and the separate campus, park, building, unit, floor and room names. Two hand-written
 * getters build the campus-park and room columns from those parts, so callers fill the parts
 * rather than the column fields.
 */
package com.drarara.dormDaily.excel.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;
import com.drarara.basedata.util.ResouceNameUtil;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @Description 宿舍违纪Excel模板
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class DisciplineRoomTemplate extends ExcelTemplate {
	/**
	 * 学年
	 */
	@ExcelProperty(value = "学年")
	private String schoolYearName;

	/**
	 * 学期
	 */
	@ExcelProperty(value = "学期")
	private String schoolSemester;

	/**
	 * 校区园区
	 */
	@ExcelProperty(value = "校区园区")
	private String campusParkName;

	/**
	 * 宿舍
	 */
	@ExcelProperty(value = "宿舍")
	private String roomInfoNew;

	/**
	 * 违纪对象
	 */
	@ExcelProperty(value = "违纪对象")
	private String disciplineObj;

	/**
	 * 违纪事项
	 */
	@ExcelProperty(value = "违纪事项")
	private String itemName;

	/**
	 * 违纪时间
	 */
	@ExcelProperty(value = "违纪时间")
	private String disciplineTime;

	/**
	 * 登记人
	 */
	@ExcelProperty(value = "登记人")
	private String createUserName;

	/**
	 * 登记时间
	 */
	@ExcelProperty(value = "登记时间")
	private String createTime;

	/**
	 * 数据来源
	 */
	@ExcelProperty(value = "数据来源")
	private String dataSource;
	/*
		以下为非导入字段补充属性
	 */
	/**
	 * 主键
	 */
	@ExcelIgnore
	private Long id;

	/**
	 * 违纪类别
	 */
	@ExcelIgnore
	private String disciplineType;

	/**
	 * 违纪事项ID
	 */
	@ExcelIgnore
	private Long itemId;

	/**
	 * 登记人ID
	 */
	@ExcelIgnore
	private Long createUser;

	/**
	 * 学年
	 */
	@ExcelIgnore
	private String schoolYear;

	/**
	 * 校区名称
	 */
	@ExcelIgnore
	private String campusName;

	/**
	 * 校区园区
	 */
	public String getCampusParkName() {
		// Lombok skips generating this getter because it is written here, so the campusParkName
		// field is never read and a value set through its setter is not returned; the column comes
		// from campusName and parkName instead.
		return ResouceNameUtil.getCampusParkName(campusName, parkName);
	}

	/**
	 * 园区名称
	 */
	@ExcelIgnore
	private String parkName;

	/**
	 * 楼栋名称
	 */
	@ExcelIgnore
	private String buildingName;

	/**
	 * 单元名称
	 */
	@ExcelIgnore
	private String unitName;

	/**
	 * 楼层名称
	 */
	@ExcelIgnore
	private String floorName;

	/**
	 * 寝室名称
	 */
	@ExcelIgnore
	private String roomName;

	/**
	 * 楼栋单元楼层房间
	 */
	public String getRoomInfoNew() {
		// Like the campus-park getter, this ignores the roomInfoNew field and joins the four
		// ignored location names through ResouceNameUtil, so all four should be set before export.
		return ResouceNameUtil.getBuildingUnitFloorRoomName(buildingName, unitName, floorName, roomName);
	}
}
