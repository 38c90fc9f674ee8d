package com.drarara.dormDaily.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;
import java.util.Map;

/**
 * 检查报告数据表
 */
@Data
public class InspectionReportVO{

	/**校区*/
	@ApiModelProperty(value = "校区")
	private String campusName;

	/**园区*/
	@ApiModelProperty(value = "园区")
	private String parkName;

	/**楼宇*/
	@ApiModelProperty(value = "楼宇")
	private String buildingName;

	/**单元*/
	@ApiModelProperty(value = "单元")
	private String unitName;

	/**楼宇*/
	@JsonSerialize(using=ToStringSerializer.class)
	@ApiModelProperty(value = "楼宇")
	private String buildingId;

	/**单元*/
	@JsonSerialize(using=ToStringSerializer.class)
	@ApiModelProperty(value = "单元")
	private String unitId;

	/**辅导员*/
	@ApiModelProperty(value = "辅导员")
	private String teacher;

	/**楼宇单元*/
	@ApiModelProperty(value = "楼宇单元")
	private String building;

	/**检查数据*/
	@ApiModelProperty(value = "检查数据")
	private List<Map<String,String>> data;

	/**房间数*/
	@ApiModelProperty(value = "房间数")
	private String rooms;

	/**检查房间数*/
	@ApiModelProperty(value = "检查房间数")
	private String checkRooms;

}
