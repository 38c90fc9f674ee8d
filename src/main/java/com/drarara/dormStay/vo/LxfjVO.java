/*
 * Flat view of a room or bed position, from campus, park, building, unit and floor down to room
 * and bed, with the room's cost, facing, sex and bed counts all held as strings. The bed state and
 * student fields are marked @JsonIgnore, so Jackson leaves them out of JSON output, while
 * server-side code can still read them.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.annotation.JsonIgnore;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every instance field,
 * including those hidden from JSON.
 */
@Data
public class LxfjVO implements Serializable {

	/**
	 * Fixed at 1, so serialized instances stay compatible until this value is changed.
	 */
	private static final long serialVersionUID=1L;

	/**
	 * 校区
	 */
	@ApiModelProperty(value = "校区")
	private String campusName;

	/**
	 * 园区
	 */
	@ApiModelProperty(value = "园区")
	private String parkName;

	/**
	 * 楼宇名称
	 */
	@ApiModelProperty(value = "楼宇")
	private String buildingName;

	/**
	 * 单元名称
	 */
	@ApiModelProperty(value = "单元")
	private String unitName;

	/**
	 * 楼层名称
	 */

	@ApiModelProperty(value = "楼层")
	private String floorName;

	/**
	 * 房间id
	 */
	@ApiModelProperty(value = "房间id")
	private String roomId;

	/**
	 * 房间名称
	 */
	@ApiModelProperty(value = "房间名称")
	private String roomName;

	/**
	 * 收费标准
	 */
	@ApiModelProperty(value = "收费标准")
	private String roomCost;

	/**
	 * 房间朝向
	 */
	@ApiModelProperty(value = "房间朝向")
	private String roomFaces;

	/**
	 * 房间性别
	 */
	@ApiModelProperty(value = "房间性别")
	private String sex;

	/**
	 * 床位数
	 */
	@ApiModelProperty(value = "床位")
	private String bedNum;

	/**
	 * 使用床位
	 */
	@ApiModelProperty(value = "使用床位")
	private String usebeds;

	/**
	 * 空床位
	 */
	@ApiModelProperty(value = "空床位")
	private String empbeds;

	/**
	 * 床位id
	 */
	@ApiModelProperty(value = "床位id")
	private String bedId;

	/**
	 * 床位名称
	 */
	@ApiModelProperty(value = "床位名称")
	private String bedName;

	/**
	 * 床位状态
	 */
	@ApiModelProperty(value = "床位状态")
	@JsonIgnore
	private String bedState;

	/**
	 * 学生id
	 */
	@ApiModelProperty(value = "学生id")
	@JsonIgnore
	private Long studentId;

	/**
	 * 学生民族
	 */
	@ApiModelProperty(value = "学生民族")
	@JsonIgnore
	private String nation;

	/**
	 * 学生学院
	 */
	@ApiModelProperty(value = "学生学院")
	@JsonIgnore
	private Long deptId;

	/**
	 * 学生年级
	 */
	@ApiModelProperty(value = "学生年级")
	@JsonIgnore
	private String grade;

}
