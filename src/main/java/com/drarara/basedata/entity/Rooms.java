package com.drarara.basedata.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import org.springblade.core.mp.basic.TenantBasicEntity;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 房间实体类（基础数据服务 base_rooms）
 */
@Data
@TableName("base_rooms")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "Rooms对象", description = "房间")
public class Rooms extends TenantBasicEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * roomName
	 */
	@ApiModelProperty(value = "roomName")
	private String roomName;
	/**
	 * floorId
	 */
	@ApiModelProperty(value = "floorId")
	private Long floorId;
	/**
	 * roomSex
	 */
	@ApiModelProperty(value = "roomSex")
	private String roomSex;
	/**
	 * roomCost
	 */
	@ApiModelProperty(value = "roomCost")
	private String roomCost;
	/**
	 * roomFaces
	 */
	@ApiModelProperty(value = "roomFaces")
	private String roomFaces;
	/**
	 * roomKind
	 */
	@ApiModelProperty(value = "roomKind")
	private String roomKind;
	/**
	 * bedNum
	 */
	@ApiModelProperty(value = "bedNum")
	private Integer bedNum;
	/**
	 * dahuaRoomId
	 */
	@ApiModelProperty(value = "dahuaRoomId")
	private Long dahuaRoomId;
	/**
	 * bz
	 */
	@ApiModelProperty(value = "bz")
	private String bz;
	/**
	 * sort
	 */
	@ApiModelProperty(value = "sort")
	private Integer sort;

}
