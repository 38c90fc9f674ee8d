/*
 * Carries one student's dormitory move record to and from the API: the operation type, who was
 * moved, the old and new room descriptions and costs, and the department, major, grade and class
 * names and codes. It also holds filter inputs such as area, floor, room, quick query and
 * department ids. Lombok generates the accessors, and equality includes the inherited BasicEntity
 * fields because callSuper is true.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springblade.core.mp.basic.BasicEntity;

/**
 * StudentBedHistory视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "StudentBedHistoryVO对象", description = "StudentBedHistoryVO对象")
public class StudentBedHistoryVO extends BasicEntity {
	/**
	 * Fixes the Java serialization version, so adding fields does not change it by itself.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 类型
	 */
	@ApiModelProperty(value = "类型")
	private String operationType;

	/**
	 * 学生姓名
	 */
	@ApiModelProperty(value = "学生姓名")
	private String studentName;

	/**
	 * 学生学号
	 */
	@ApiModelProperty(value = "学生学号")
	private String studentNo;

	/**
	 * 原宿舍
	 */
	@ApiModelProperty(value = "原宿舍")
	private String oldRoomInfo;

	/**
	 * 现宿舍
	 */
	@ApiModelProperty(value = "现宿舍")
	private String newRoomInfo;


	/**
	 * Area and floor ids are plain strings, while roomId below is a Long written out as a string,
	 * so all three reach JSON as strings.
	 */
	@ApiModelProperty(value = "区域id")
	private String areaId;

	@ApiModelProperty(value = "楼层id")
	private String floorId;

	/**
	 * ToStringSerializer writes the 64-bit id as a JSON string, which keeps it exact for clients
	 * that parse numbers as doubles.
	 */
	@ApiModelProperty(value = "房间id")
	@JsonSerialize(using= ToStringSerializer.class)
	private Long roomId;

	@ApiModelProperty(value = "快捷查询")
	private String queryKey;

	/**
	 * 院系id
	 */
	@ApiModelProperty(value = "院系id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long deptId;

	/**
	 * 专业id
	 */
	@ApiModelProperty(value = "专业id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long majorId;
	/**
	 * 所属年级
	 */
	@ApiModelProperty(value = "所属年级")
	@JsonSerialize(using = ToStringSerializer.class)
	private Integer grade;

	/**
	 * 班级id
	 */
	@ApiModelProperty(value = "班级id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long classId;


	/**
	 * 院系名称
	 */
	@ApiModelProperty(value = "院系名称")
	private String deptName;
	/**
	 * 院系代码
	 */
	@ApiModelProperty(value = "院系代码")
	private String deptCode;

	/**
	 * 专业名称
	 */
	@ApiModelProperty(value = "专业名称")
	private String majorName;
	/**
	 * 专业代码
	 */
	@ApiModelProperty(value = "专业代码")
	private String majorCode;

	/**
	 * 班级名称
	 */
	@ApiModelProperty(value = "班级名称")
	private String className;

	/**
	 * 班级代码
	 */
	@ApiModelProperty(value = "班级代码")
	private String classCode;
	/**
	 * 操作人
	 */
	@ApiModelProperty(value = "操作人")
	private String createUserName;

	/**
	 * Unlike deptId, these ids have no ToStringSerializer, so they are written as JSON numbers.
	 */
	@ApiModelProperty(value = "学院")
	private List<Long> deptIds;

	/*原住宿标准*/
	@ApiModelProperty(value = "原住宿标准")
	private String oldRoomCost;

	/*现住宿标准*/
	@ApiModelProperty(value = "现住宿标准")
	private String newRoomCost;

}
