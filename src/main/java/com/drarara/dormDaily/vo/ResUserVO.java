/*
 * Extends the user entity with fields for showing and searching a staff member's management scope:
 * name, staff number, college, permissions, counts of managed areas, floors and rooms, and
 * building and area links. Lombok's @Data generates the accessors, and
 * @EqualsAndHashCode(callSuper = true) makes equality and hashing also compare the inherited user
 * fields.
 */
package com.drarara.dormDaily.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.dormDaily.entity.User;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.secure.annotation.SecureClassFlag;

/**
 * 用户 视图实体类
 */
@Data
@ApiModel(value = "UserVO对象", description = "")
@SecureClassFlag
@EqualsAndHashCode(callSuper = true)
public class ResUserVO extends User {
private static final long serialVersionUID = 1L;

	@ApiModelProperty(value="快速查询")
	private String queryKey;

	@ApiModelProperty(value="教工姓名")
	private String teacherName;

	@ApiModelProperty(value="工号")
	private String teacherNo;

	@ApiModelProperty(value="学院")
	private String deptName;

	@ApiModelProperty(value="管理权限")
	private String resourcesTypeNames;

	/**
	 * The area, floor and room counts are held as strings, not numbers.
	 */
	@ApiModelProperty(value="区域管理数量")
	private String areaNum;

	@ApiModelProperty(value="楼层管理数量")
	private String floorNum;

	@ApiModelProperty(value="房间管理数量")
	private String roomNum;

	@ApiModelProperty(value="楼宇主键")
	private String buildingIds;

	@ApiModelProperty(value="区域主键")
	private String areaId;

	/**
	 * Nested building-level entries for this user.
	 */
	@ApiModelProperty(value="区域列表")
	private List<ResUserBuildingVO> resList;

	/**
	 * Written to JSON as a string so a 64-bit id keeps its precision in JavaScript clients, where
	 * numbers above 2^53 get rounded.
	 */
	@ApiModelProperty(value = "楼宇Id")
	@JsonSerialize(using= ToStringSerializer.class)
	private Long buildingId;

	/**
	 * Also emitted as a JSON string, for the same precision reason.
	 */
	@ApiModelProperty(value = "用户Id")
	@JsonSerialize(using= ToStringSerializer.class)
	private Long userId;

	@ApiModelProperty(value="教师主键")
	private String teacherIds;
}
