/*
 * Extends the teacher-student link with query inputs: a keyword, a college, a user id and a list
 * of department ids. userId is written as a JSON string, while the deptIds elements have no such
 * serializer and are written as JSON numbers.
 */
package com.drarara.basedata.dto;

import com.drarara.basedata.entity.TeacherStudent;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * 教师学生数据传输对象
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "TeacherStudentDTO对象", description = "教师学生数据传输对象")
public class TeacherStudentDTO extends TeacherStudent {

	/**
	 * Fixed version id for serialization.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 查询关键字
	 */
	@ApiModelProperty(value = "查询关键字")
	private String queryKey;
	/**
	 * 学院
	 */
	@ApiModelProperty(value = "学院")
	private String college;
	/**
	 * 用户id
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "用户id")
	private Long userId;
	/**
	 * 院系id
	 */
	@ApiModelProperty(value = "院系id")
	private List<Long> deptIds;

}
