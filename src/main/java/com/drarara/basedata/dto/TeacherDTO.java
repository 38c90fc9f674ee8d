/*
 * Extends the teacher entity without adding fields, giving only a distinct type for transfer and
 * API docs.
 */
package com.drarara.basedata.dto;

import com.drarara.basedata.entity.Teacher;
import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 教师数据传输对象
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "TeacherDTO对象", description = "教师数据传输对象")
public class TeacherDTO extends Teacher {

	private static final long serialVersionUID = 1L;



}
