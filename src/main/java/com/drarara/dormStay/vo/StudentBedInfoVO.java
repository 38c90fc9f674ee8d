/*
 * Flattens a student's identity, class, department and phone, together with the bed and room they
 * occupy, into one record; it extends no entity, so whoever builds it must set every value.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 学生住宿信息
 */
@Data
@ApiModel(value = "StudentBedInfoVO对象", description = "学生住宿信息")
public class StudentBedInfoVO {

	/**
	 * Student, bed and room ids go out as JSON strings, which keeps their full precision for
	 * clients that read numbers as doubles.
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "学生id")
	private Long studentId;

	@ApiModelProperty(value = "学号")
	private String studentNo;

	@ApiModelProperty(value = "学生姓名")
	private String studentName;

	@ApiModelProperty(value = "性别")
	private String sex;

	@ApiModelProperty(value = "班级")
	private String className;

	@ApiModelProperty(value = "学院")
	private String deptName;

	@ApiModelProperty(value = "联系电话")
	private String phone;

	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "床位id")
	private Long bedId;

	@ApiModelProperty(value = "床位名称")
	private String bedName;

	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "房间id")
	private Long roomId;

	@ApiModelProperty(value = "住宿信息")
	private String bedInfo;

	/**
	 * A String, not a Boolean, so it holds whatever code the producer writes.
	 */
	@ApiModelProperty(value = "是否宿舍长")
	private String isRoomChief;

	@ApiModelProperty(value = "照片")
	private String photo;

}
