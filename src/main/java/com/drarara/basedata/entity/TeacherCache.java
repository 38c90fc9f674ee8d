package com.drarara.basedata.entity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.io.Serializable;

/**
 * 教师缓存项
 */
@Data
@ApiModel(value = "TeacherCache对象", description = "教师缓存项")
public class TeacherCache implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * id
	 */
	@ApiModelProperty(value = "id")
	private Long id;
	/**
	 * teacherNo
	 */
	@ApiModelProperty(value = "teacherNo")
	private String teacherNo;
	/**
	 * teacherName
	 */
	@ApiModelProperty(value = "teacherName")
	private String teacherName;

}
