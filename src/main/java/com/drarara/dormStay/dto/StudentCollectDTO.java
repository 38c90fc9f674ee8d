/*
 * Carries the filters for listing stay-registration records: area, floor, room and bed, class,
 * sex, confirmation state, a student id and a free-text query key. Every field except queryKey and
 * studentSex is written to JSON through ToStringSerializer, so the Long ids go out as JSON strings
 * and the String ids go out unchanged.
 */
package com.drarara.dormStay.dto;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, so two
 * filters are equal only when all fields match.
 */
@Data
@ApiModel(value = "住宿信息登记数据传输对象", description = "住宿信息数据传输对象")
public class StudentCollectDTO implements Serializable {
	/**
	 * Java deserialization accepts stored instances only while this value matches the one they
	 * were written with.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 区域id
	 */
	@ApiModelProperty("区域id")
	@JsonSerialize(using = ToStringSerializer.class)
	private String areaId;
	/**
	 * 楼层id
	 */
	@ApiModelProperty("楼层id")
	@JsonSerialize(using = ToStringSerializer.class)
	private String floorId;
	/**
	 * 房间id
	 */
	@ApiModelProperty("房间id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long roomId;
	/**
	 * 床位id
	 */
	@ApiModelProperty(" 床位id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long bedId;
	/**
	 * 查询条件
	 */
	@ApiModelProperty("查询条件")
	private String queryKey;
	/**
	 * 班级
	 */
	@ApiModelProperty("班级")
	@JsonSerialize(using = ToStringSerializer.class)
	private String classId;
	/**
	 * 性别
	 */
	@ApiModelProperty("性别")
	private String studentSex;
	/**
	 * 确认状态
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty("确认状态")
	private String collectState;
	/**
	 * Sent as a string so that large ids survive JavaScript clients, which parse numbers as
	 * doubles. For example, 9007199254740993 would be rounded to 9007199254740992, but
	 * "9007199254740993" keeps every digit.
	 */
	@ApiModelProperty("学生id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long studentId;
}
