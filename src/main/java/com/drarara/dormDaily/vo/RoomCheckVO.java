/*
 * Extends the room-check entity with display fields for one room's inspection state. These include
 * whether it is a focus dormitory, whether it was checked this month or today, its name and bed
 * layout, the students in it, and the numbers absent, late or on leave. The previous and next room
 * ids let a client step through rooms in sequence.
 */
package com.drarara.dormDaily.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.dormDaily.entity.RoomCheck;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * RoomCheck视图实体类
 */
@Data
@ApiModel(value = "RoomCheckVO对象", description = "RoomCheckVO对象")
@EqualsAndHashCode(callSuper = true)
public class RoomCheckVO extends RoomCheck {
private static final long serialVersionUID = 1L;

	@ApiModelProperty(value="快捷查询关键字")
	private String queryKey;

	/**
	 * Long ids in this class are written to JSON as strings so JavaScript clients do not round
	 * values above 2^53.
	 */
	@ApiModelProperty(value = "楼层id")
	@JsonSerialize(using= ToStringSerializer.class)
	private Long floorId;

	/**
	 * Either neighbour id stays null when it is not set.
	 */
	@ApiModelProperty(value = "上一间房间Id")
	@JsonSerialize(using= ToStringSerializer.class)
	private Long lastRoomId;

	@ApiModelProperty(value = "下一间房间Id")
	@JsonSerialize(using= ToStringSerializer.class)
	private Long nextRoomId;

	@ApiModelProperty(value="是否重点宿舍")
	private String isFocus;

	@ApiModelProperty(value="本月是否检查")
	private String monthCheck;

	@ApiModelProperty(value="当天是否检查")
	private String dayCheck;

	/**
	 * This count is an Integer, while the absent, late and leave counts below are strings.
	 */
	@ApiModelProperty(value="异常人数")
	private Integer unNum;

	@ApiModelProperty(value="房间名称")
	private String roomName;

	@ApiModelProperty(value="房间规格")
	private String roomBeds;

	/**
	 * One BedcheckVO per student, holding that student's check details for this room.
	 */
	@ApiModelProperty(value="房间内学生")
	private List<BedcheckVO> stuList;

	@ApiModelProperty(value="查询时间")
	private String queryTime;

	@ApiModelProperty(value="未归人数")
	private String weigrs;

	@ApiModelProperty(value="晚归人数")
	private String wangrs;

	@ApiModelProperty(value="请假人数")
	private String qjrs;
}
