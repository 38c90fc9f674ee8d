package com.drarara.basedata.dto;

import com.drarara.basedata.entity.TeacherStudent;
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
 * 教师学生数据传输对象
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "TeacherStudentDTO对象", description = "教师学生数据传输对象")
public class TeacherStudentDTO extends TeacherStudent {

	private static final long serialVersionUID = 1L;

	/**
	 * queryKey
	 */
	@ApiModelProperty(value = "queryKey")
	private String queryKey;
	/**
	 * college
	 */
	@ApiModelProperty(value = "college")
	private String college;
	/**
	 * userId
	 */
	@ApiModelProperty(value = "userId")
	private Long userId;
	/**
	 * deptIds
	 */
	@ApiModelProperty(value = "deptIds")
	private List<Long> deptIds;

}
