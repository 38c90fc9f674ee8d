/*
 * Extends BasicEntity with a flat view of one student's record and stay details. It combines
 * identity fields, academic placement, counsellor and the full chain from campus down to bed, all
 * as display Strings. It also holds query inputs: a quick keyword, a counsellor keyword, the
 * current user id and a term code. studentId and roomId are Longs written to JSON as strings so
 * JavaScript keeps their precision. Equality and hashing include the inherited entity fields.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.EqualsAndHashCode;
import org.springblade.core.mp.basic.BasicEntity;
import lombok.Data;

/**
 * 宿管学生信息视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "DormStudentInfoVO对象", description = "宿管学生信息")
public class DormStudentInfoVO extends BasicEntity {

	/**
	 * Fixed at 1 so serialized forms stay compatible across recompiles; because the class extends
	 * BasicEntity, the superclass layout also affects compatibility.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 快捷查询关键字
	 */
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

	/**
	 * 辅导员查询关键字
	 */
	@ApiModelProperty(value = "辅导员查询关键字")
	private String teaQueryKey;

	/**
	 * 当前用户ID
	 */
	@ApiModelProperty(value = "当前用户ID")
	private String userId;

	/**
	 * 学期
	 */
	@ApiModelProperty(value = "学期")
	private String schoolTermCode;

	/**
	 * 学生ID
	 */
	@ApiModelProperty(value = "学生ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long studentId;

	/**
	 * 学号
	 */
	@ApiModelProperty(value = "学号")
	private String studentNo;

	/**
	 * 姓名
	 */
	@ApiModelProperty(value = "姓名")
	private String studentName;

	/**
	 * 性别
	 */
	@ApiModelProperty(value = "性别")
	private String sex;

	/**
	 * 年级
	 */
	@ApiModelProperty(value = "年级")
	private String grade;

	/**
	 * 联系电话
	 */
	@ApiModelProperty(value = "联系电话")
	private String phone;

	/**
	 * 院系
	 */
	@ApiModelProperty(value = "院系")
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
	 * 辅导员
	 */
	@ApiModelProperty(value = "辅导员")
	private String teacherName;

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

	/**
	 * 房间ID
	 */
	@ApiModelProperty(value = "房间ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long roomId;

}
