package com.drarara.dormDaily.excel.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @Description 宿舍违纪模板
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class DisciplineRoomTemplate extends ExcelTemplate {
	/**学年*/
	@ExcelProperty("\u5b66\u5e74")
	private String schoolYearName;
	/**学期*/
	@ExcelProperty("\u5b66\u671f")
	private String schoolSemester;
	/**校区*/
	@ExcelProperty("\u6821\u533a")
	private String campusName;
	/**园区*/
	@ExcelProperty("\u56ed\u533a")
	private String parkName;
	/**楼宇*/
	@ExcelProperty("\u697c\u5b87")
	private String buildingName;
	/**单元*/
	@ExcelProperty("\u5355\u5143")
	private String unitName;
	/**楼层*/
	@ExcelProperty("\u697c\u5c42")
	private String floorName;
	/**房间*/
	@ExcelProperty("\u623f\u95f4")
	private String roomName;
	/**违纪对象*/
	@ExcelProperty("\u8fdd\u7eaa\u5bf9\u8c61")
	private String disciplineObj;
	/**违纪事项*/
	@ExcelProperty("\u8fdd\u7eaa\u4e8b\u9879")
	private String itemName;
	/**违纪时间*/
	@ExcelProperty("\u8fdd\u7eaa\u65f6\u95f4")
	private String disciplineTime;
	/**登记人姓名*/
	@ExcelProperty("\u767b\u8bb0\u4eba")
	private String createUserName;
	/**登记时间*/
	@ExcelProperty("\u767b\u8bb0\u65f6\u95f4")
	private String createTime;
	/**数据来源*/
	@ExcelProperty("\u6570\u636e\u6765\u6e90")
	private String dataSource;
	/**id*/
	@ExcelIgnore
	private Long id;
	/**违纪类型*/
	@ExcelIgnore
	private String disciplineType;
	/**违纪事项id*/
	@ExcelIgnore
	private Long itemId;
	/**登记人id*/
	@ExcelIgnore
	private Long createUser;
	/**学年*/
	@ExcelIgnore
	private String schoolYear;

}
