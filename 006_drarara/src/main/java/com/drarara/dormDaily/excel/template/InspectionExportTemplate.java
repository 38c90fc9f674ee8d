package com.drarara.dormDaily.excel.template;

import com.alibaba.excel.annotation.ExcelProperty;
import com.drarara.basedata.excel.template.ExcelTemplate;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @Description 检查导出模板
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class InspectionExportTemplate extends ExcelTemplate {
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
	/**房间名称*/
	@ExcelProperty("\u623f\u95f4")
	private String roomName;
	/**检查时间*/
	@ExcelProperty("\u68c0\u67e5\u65e5\u671f")
	private String checkTime;
	/**检查人员*/
	@ExcelProperty("*\u68c0\u67e5\u4eba")
	private String checkUserName;
	/**公共扣分*/
	@ExcelProperty("\u516c\u5171\u6263\u5206")
	private String deductPointsRoom;
	/**个人扣分*/
	@ExcelProperty("*\u4e2a\u4eba\u6263\u5206")
	private String deductPoints;
	/**宿舍得分*/
	@ExcelProperty("*\u5bbf\u820d\u5f97\u5206")
	private String score;
	/**检查结果*/
	@ExcelProperty("*\u68c0\u67e5\u7ed3\u679c")
	private String checkResult;

}
