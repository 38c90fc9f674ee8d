/*
 * Links a discipline record to a student in dorm_discipline_stu, one row per pairing, so one
 * record can name many students. BasicEntity supplies the shared columns.
 */
package com.drarara.dormDaily.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springblade.core.mp.basic.BasicEntity;

import java.io.Serializable;

/**
 * 违纪学生 实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("dorm_discipline_stu")
@ApiModel(value = "DisciplineStu对象", description = "违纪学生")
public class DisciplineStu extends BasicEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Both ids go to JSON as strings so JavaScript clients keep them exact past 2^53.
	 */
	@ApiModelProperty(value = "违纪id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long disciplineId;
	@ApiModelProperty(value = "学生id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long studentId;
}
