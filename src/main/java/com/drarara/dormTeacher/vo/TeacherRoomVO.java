/*
 * Extends the TeacherRoom entity with a quick-search key and display strings: the teacher's
 * number, name, sex and department, and the name of each level of the room's location, from campus
 * and park through building, unit and floor to room. All are plain strings set by whatever builds
 * the view, and equality includes the inherited fields.
 */
package com.drarara.dormTeacher.vo;

import com.drarara.dormTeacher.entity.TeacherRoom;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 教师宿舍 视图对象
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "TeacherRoomVO对象", description = "教师宿舍")
public class TeacherRoomVO extends TeacherRoom {

	/**
	 * Fixed serial version; changing it makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 快捷查询关键字
	 */
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

	/**
	 * 教工号
	 */
	@ApiModelProperty(value = "教工号")
	private String teacherNo;

	/**
	 * 教师姓名
	 */
	@ApiModelProperty(value = "教师姓名")
	private String teacherName;

	/**
	 * 性别
	 */
	@ApiModelProperty(value = "性别")
	private String sex;

	/**
	 * 所属部门
	 */
	@ApiModelProperty(value = "所属部门")
	private String deptName;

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
	 * 楼栋
	 */
	@ApiModelProperty(value = "楼栋")
	private String buildingName;

	/**
	 * 单元
	 */
	@ApiModelProperty(value = "单元")
	private String unitName;

	/**
	 * 楼层
	 */
	@ApiModelProperty(value = "楼层")
	private String floorName;

	/**
	 * 房间
	 */
	@ApiModelProperty(value = "房间")
	private String roomName;
}
