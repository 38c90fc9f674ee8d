/*
 * Holds the statistics returned for the dorm app as one object: headline attendance counts,
 * occupancy and warning-level counts, building capacity figures, a per-building list, hygiene
 * score bands, and per-department lists of late and absent students. Lombok's @Data generates the
 * getters, setters, equals, hashCode and toString. Each count is a boxed Integer, so it stays null
 * until it is set.
 */
package com.drarara.dormStay.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.util.List;

@Data
@Accessors
public class AppCountVO {
	/**
	 * The date is kept as a plain String, so its format is whatever the caller writes.
	 */
	@ApiModelProperty(value = "统计日期")
	private String queryTime;
	//一级指标
	@ApiModelProperty(value = "晚归人数")
	private Integer laterInStus;
	@ApiModelProperty(value = "夜不归宿人数")
	private Integer neverBackStus;
	@ApiModelProperty(value = "晚出人数")
	private Integer laterOutStus;
	@ApiModelProperty(value = "未打卡人数")
	private Integer noneStus;
	// 二级指标
	@ApiModelProperty(value = "入住人数")
	private Integer stus;
	@ApiModelProperty(value = "入住男人数")
	private Integer stuBoys;
	@ApiModelProperty(value = "入住女人数")
	private Integer stuGirls;
	@ApiModelProperty(value = "在寝人数")
	private Integer inStus;
	@ApiModelProperty(value = "不在寝人数")
	private Integer outStus;
	/**
	 * Each warning level from 1 to 5 has its own count field rather than a list.
	 */
	@ApiModelProperty(value = "预警1级人数")
	private Integer level1Stus;
	@ApiModelProperty(value = "预警2级人数")
	private Integer level2Stus;
	@ApiModelProperty(value = "预警3级人数")
	private Integer level3Stus;
	@ApiModelProperty(value = "预警4级人数")
	private Integer level4Stus;
	@ApiModelProperty(value = "预警5级人数")
	private Integer level5Stus;
	//楼宇指标
	@ApiModelProperty(value = "楼宇名称")
	private String buildingName;
	/**
	 * This is a count of buildings, while buildingName holds one name and buildingList holds the
	 * per-building details.
	 */
	@ApiModelProperty(value = "宿舍楼")
	private Integer buildings;
	@ApiModelProperty(value = "房间总数")
	private Integer rooms;
	@ApiModelProperty(value = "床位总数")
	private Integer beds;
	@ApiModelProperty(value = "剩余床位数")
	private Integer freeBeds;
	//楼宇指标集
	@ApiModelProperty(value = "楼宇集合")
	private List<AppBuidlingVO> buildingList;
	//卫生指标
	@ApiModelProperty(value = "卫生小于60")
	private Integer inspection1Stus;
	/**
	 * Hygiene counts run in bands of ten, from below 60 up to above 90.
	 */
	@ApiModelProperty(value = "卫生60-69")
	private Integer inspection2Stus;
	@ApiModelProperty(value = "卫生70-79")
	private Integer inspection3Stus;
	@ApiModelProperty(value = "卫生80-89")
	private Integer inspection4Stus;
	@ApiModelProperty(value = "卫生大于90")
	private Integer inspection5Stus;
	/**
	 * Each entry pairs a department name with its count of late-returning students.
	 */
	@ApiModelProperty(value = "晚归集合")
	private List<AppDeptVO> laterInList;
	@ApiModelProperty(value = "未归集合")
	private List<AppDeptVO> neverBackList;
}
