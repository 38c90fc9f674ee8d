/*
 * Extends the Student entity with resolved display names: sex, campus, park, building, unit,
 * floor, room and bed names, a bed info string, and the department, major, class, educational
 * system, training level, status and nation names. It also carries a queryKey search keyword. The
 * campus-to-room fields line up with the parameters of ResouceNameUtil.getAreaName, which would
 * join them into a path such as campus>park>building>unit>floor>room with blanks dropped. Lombok
 * equality also covers the inherited Student fields.
 */
package com.drarara.basedata.vo;

import com.drarara.basedata.entity.Student;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 学生视图
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "StudentVO对象", description = "学生视图")
public class StudentVO extends Student {

	private static final long serialVersionUID = 1L;

	/**
	 * 性别名称
	 */
	@ApiModelProperty(value = "性别名称")
	private String sexValue;
	/**
	 * 校区名称
	 */
	@ApiModelProperty(value = "校区名称")
	private String campusName;
	/**
	 * 园区名称
	 */
	@ApiModelProperty(value = "园区名称")
	private String parkName;
	/**
	 * 楼栋名称
	 */
	@ApiModelProperty(value = "楼栋名称")
	private String buildingName;
	/**
	 * 单元名称
	 */
	@ApiModelProperty(value = "单元名称")
	private String unitName;
	/**
	 * 楼层名称
	 */
	@ApiModelProperty(value = "楼层名称")
	private String floorName;
	/**
	 * 房间名称
	 */
	@ApiModelProperty(value = "房间名称")
	private String roomName;
	/**
	 * 床位名称
	 */
	@ApiModelProperty(value = "床位名称")
	private String bedName;
	/**
	 * 床位信息
	 */
	@ApiModelProperty(value = "床位信息")
	private String bedInfo;
	/**
	 * 院系名称
	 */
	@ApiModelProperty(value = "院系名称")
	private String deptName;
	/**
	 * 专业名称
	 */
	@ApiModelProperty(value = "专业名称")
	private String majorName;
	/**
	 * 班级名称
	 */
	@ApiModelProperty(value = "班级名称")
	private String className;
	/**
	 * 学制名称
	 */
	@ApiModelProperty(value = "学制名称")
	private String educationalSystemName;
	/**
	 * 培养层次名称
	 */
	@ApiModelProperty(value = "培养层次名称")
	private String trainingLevelName;
	/**
	 * 学籍状态名称
	 */
	@ApiModelProperty(value = "学籍状态名称")
	private String statusName;
	/**
	 * 民族名称
	 */
	@ApiModelProperty(value = "民族名称")
	private String nationName;
	/**
	 * 查询关键字
	 */
	@ApiModelProperty(value = "查询关键字")
	private String queryKey;

}
