/*
 * Records in dorm_room_check that a dormitory room was inspected, by whom and when, with the
 * shared columns from BasicEntity.
 */
package com.drarara.dormDaily.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.util.Date;
import org.springframework.format.annotation.DateTimeFormat;
import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springblade.core.mp.basic.BasicEntity;

import java.io.Serializable;

/**
 * 宿舍检查 实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("dorm_room_check")
@ApiModel(value = "RoomCheck对象", description = "宿舍检查")
public class RoomCheck extends BasicEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "房间id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long roomId;
	/**
	 * Holds a user id, not a name. Like roomId, it goes to JSON as a string so JavaScript clients
	 * keep the full 64-bit value.
	 */
	@ApiModelProperty(value = "检查人")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long checkUser;
	/**
	 * Bound from parameters and from JSON with the same pattern, so both accept identical text.
	 */
	@ApiModelProperty(value = "检查时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date checkTime;
}
