package com.drarara.basedata.dto;

import com.drarara.basedata.entity.Teacher;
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
 * 教师数据传输对象
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "TeacherDTO对象", description = "教师数据传输对象")
public class TeacherDTO extends Teacher {

	private static final long serialVersionUID = 1L;



}
