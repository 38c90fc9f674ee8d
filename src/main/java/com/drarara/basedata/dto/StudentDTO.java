package com.drarara.basedata.dto;

import com.drarara.basedata.entity.Student;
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
 * 学生数据传输对象
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "StudentDTO对象", description = "学生数据传输对象")
public class StudentDTO extends Student {

	private static final long serialVersionUID = 1L;

	/**
	 * deptName
	 */
	@ApiModelProperty(value = "deptName")
	private String deptName;
	/**
	 * majorName
	 */
	@ApiModelProperty(value = "majorName")
	private String majorName;
	/**
	 * className
	 */
	@ApiModelProperty(value = "className")
	private String className;

}
