/*
 * Maps a row of base_rooms. floorId places the room on a floor, and beds point to it through
 * roomId. roomCost is text, not a number. bedNum is stored apart from any count of bed rows, so
 * this class does not keep the two in step. bz holds the remark.
 */
package com.drarara.basedata.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import org.springblade.core.mp.basic.TenantBasicEntity;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 房间实体类（基础数据服务 base_rooms）
 */
@Data
@TableName("base_rooms")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "Rooms对象", description = "房间")
public class Rooms extends TenantBasicEntity {

	/**
	 * Fixed version id. Both Long ids are written as JSON strings so 64-bit values stay exact.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 房间名称
	 */
	@ApiModelProperty(value = "房间名称")
	private String roomName;
	/**
	 * 楼层id
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "楼层id")
	private Long floorId;
	/**
	 * 房间性别
	 */
	@ApiModelProperty(value = "房间性别")
	private String roomSex;
	/**
	 * 住宿费标准
	 */
	@ApiModelProperty(value = "住宿费标准")
	private String roomCost;
	/**
	 * 朝向
	 */
	@ApiModelProperty(value = "朝向")
	private String roomFaces;
	/**
	 * 房型
	 */
	@ApiModelProperty(value = "房型")
	private String roomKind;
	/**
	 * 床位数
	 */
	@ApiModelProperty(value = "床位数")
	private Integer bedNum;
	/**
	 * 大华房间id
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "大华房间id")
	private Long dahuaRoomId;
	/**
	 * 备注
	 */
	@ApiModelProperty(value = "备注")
	private String bz;
	/**
	 * 排序
	 */
	@ApiModelProperty(value = "排序")
	private Integer sort;

}
