/*
 * Widens the WhzyStudentbedCheckout entity into a display row. It adds a search keyword, the
 * student's name, number and sex, the grade, and the ids of dept, major, class, area, floor and
 * room. It also adds the names of every level from campus down to bed. Lombok generates the
 * accessors, and equals/hashCode include the inherited entity fields. Each Long id goes to JSON as
 * a string through ToStringSerializer, so JavaScript clients keep 64-bit ids exact beyond 2^53.
 * Names and ids are separate fields, and nothing here keeps them in step.
 */
package com.drarara.custom.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModelProperty;
import com.drarara.custom.entity.WhzyStudentbedCheckout;
import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * WhzyStudentbedCheckout视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "WhzyStudentbedCheckoutVO对象", description = "WhzyStudentbedCheckoutVO对象")
public class WhzyStudentbedCheckoutVO extends WhzyStudentbedCheckout {

	/**
	 * The version id is fixed, so adding fields does not by itself change the serialization
	 * version Java would otherwise compute from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 快捷查询关键字
	 */
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

	/**
	 * 学生姓名
	 */
	@ApiModelProperty(value = "学生姓名")
	private String studentName;

	/**
	 * 学号
	 */
	@ApiModelProperty(value = "学号")
	private String studentNo;

	/**
	 * 性别
	 */
	@ApiModelProperty(value = "性别")
	private String studentSex;

	/**
	 * 年级
	 */
	@ApiModelProperty(value = "年级")
	private String grade;

	/**
	 * 学院id
	 */
	@ApiModelProperty(value = "学院id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long deptId;

	/**
	 * 专业id
	 */
	@ApiModelProperty(value = "专业id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long majorId;

	/**
	 * 班级id
	 */
	@ApiModelProperty(value = "班级id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long classId;

	/**
	 * 区域id
	 */
	@ApiModelProperty(value = "区域id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long areaId;

	/**
	 * 楼层id
	 */
	@ApiModelProperty(value = "楼层id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long floorId;

	/**
	 * 房间id
	 */
	@ApiModelProperty(value = "房间id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long roomId;

	/**
	 * 学院
	 */
	@ApiModelProperty(value = "学院")
	private String deptName;

	/**
	 * 专业
	 */
	@ApiModelProperty(value = "专业")
	private String majorName;

	/**
	 * 班级
	 */
	@ApiModelProperty(value = "班级")
	private String className;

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
	 * 楼宇
	 */
	@ApiModelProperty(value = "楼宇")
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

	/**
	 * 床位
	 */
	@ApiModelProperty(value = "床位")
	private String bedName;

}
