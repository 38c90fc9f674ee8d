/*
 * Extends the User entity with fields for showing a user in the API: a quick-query key, staff
 * name, staff number, college, management rights, area, floor and room counts, building and area
 * ids, and a list of ResUserBuildingVO rows. Lombok makes the accessors, and equality also
 * compares User's fields.
 */
package com.drarara.dormDaily.vo;

import com.drarara.dormDaily.entity.User;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.secure.annotation.SecureClassFlag;

/**
 * User实体VO类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "UserVO对象", description = "")
@SecureClassFlag
public class ResUserVO extends User {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "快速查询")
	private String queryKey;
	@ApiModelProperty(value = "教工姓名")
	private String teacherName;
	@ApiModelProperty(value = "工号")
	private String teacherNo;
	@ApiModelProperty(value = "学院")
	private String deptName;
	@ApiModelProperty(value = "管理权限")
	private String resourcesTypeNames;
	/**
	 * The area, floor and room counts are stored as strings, not numbers.
	 */
	@ApiModelProperty(value = "区域管理数量")
	private String areaNum;
	@ApiModelProperty(value = "楼层管理数量")
	private String floorNum;
	@ApiModelProperty(value = "房间管理数量")
	private String roomNum;
	@ApiModelProperty(value = "楼宇主键")
	private String buildingIds;
	@ApiModelProperty(value = "区域主键")
	private String areaId;
	/**
	 * Each element is a ResUserBuildingVO, declared alongside.
	 */
	@ApiModelProperty(value = "区域列表")
	private List<ResUserBuildingVO> resList;


}
