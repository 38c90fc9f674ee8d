/*
 * Holds one floor's dormitory attendance figures for the API: resident, present and absent counts,
 * warning counts for levels one to five, and late-return, night-away, late-out and no-check-in
 * counts. It also carries the floor's rooms as nested RotaRoomVO entries and a sort key, and it
 * has no logic of its own.
 */
package com.drarara.dormItory.student.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

import org.springblade.core.mp.basic.BasicEntity;

@Data
@ApiModel(value = "RotaFloorVO对象", description = "RotaFloorVO对象")
public class RotaFloorVO extends BasicEntity {
	/**
	 * 楼层Id
	 */
	@ApiModelProperty(value = "楼层Id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long floorId;
	/**
	 * 楼层全名称
	 */
	@ApiModelProperty(value = "楼层全名称")
	private String floorFullName;
	/**
	 * 楼层名称
	 */
	@ApiModelProperty(value = "楼层名称")
	private String floorName;
	/**
	 * 入住人数
	 */
	@ApiModelProperty(value = "入住人数")
	private Integer stus;
	/**
	 * 在寝人数
	 */
	@ApiModelProperty(value = "在寝人数")
	private Integer inStus;
	/**
	 * 不在寝人数
	 */
	@ApiModelProperty(value = "不在寝人数")
	private Integer outStus;
	/**
	 * 不在寝人数
	 */
	@ApiModelProperty(value = "不在寝人数")
	private Integer leaveStus;
	/**
	 * 预警总人数
	 */
	@ApiModelProperty(value = "预警总人数")
	private Integer alarmStus;
	/**
	 * 一级预警人数
	 */
	@ApiModelProperty(value = "预警1级人数")
	private Integer level1Stus;
	/**
	 * 二级预警人数
	 */
	@ApiModelProperty(value = "预警2级人数")
	private Integer level2Stus;
	/**
	 * 三级预警人数
	 */
	@ApiModelProperty(value = "预警3级人数")
	private Integer level3Stus;
	/**
	 * 四级预警人数
	 */
	@ApiModelProperty(value = "预警4级人数")
	private Integer level4Stus;
	/**
	 * 五级预警人数
	 */
	@ApiModelProperty(value = "预警5级人数")
	private Integer level5Stus;
	/**
	 * 晚归人数
	 */
	@ApiModelProperty(value = "晚归人数")
	private Integer laterInStus;
	/**
	 * 夜不归宿人数
	 */
	@ApiModelProperty(value = "夜不归宿人数")
	private Integer neverBackStus;
	/**
	 * 晚出人数
	 */
	@ApiModelProperty(value = "晚出人数")
	private Integer laterOut;
	/**
	 * 未打卡人数
	 */
	@ApiModelProperty(value = "未打卡人数")
	private Integer noneStus;
	/**
	 * 房间
	 */
	@ApiModelProperty(value = "房间")
	private List<RotaRoomVO> roomList;
	/**
	 * 楼层排序
	 */
	@ApiModelProperty(value = "未打卡人数")
	private Integer floorSort;

}
