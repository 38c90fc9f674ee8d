/*
 * Holds one points row in dorm_inspection_room for each pair of inspection id and check item id.
 * It is mapped through MyBatis-Plus on top of BasicEntity.
 */
package com.drarara.dormDaily.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

import org.springblade.core.mp.basic.BasicEntity;

/**
 * InspectionRoom实体类
 *
 */
@Data
@TableName("dorm_inspection_room")
@ApiModel(value = "InspectionRoom对象", description = "宿舍卫生检查明细表")
public class InspectionRoom extends BasicEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Both ids are sent to JSON clients as strings so their 64-bit values stay exact.
	 */
	@ApiModelProperty("检查Id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long inspectionId;
	@ApiModelProperty("检查项Id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long itemId;
	/**
	 * This is an Integer rather than an int, so it stays null until points are set.
	 */
	@ApiModelProperty("房间分值")
	private Integer deductPoints;

}
