package com.drarara.basedata.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import org.springblade.core.mp.basic.TenantBasicEntity;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 教师学生关系实体类（基础数据服务 base_teacher_student）
 */
@Data
@TableName("base_teacher_student")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "TeacherStudent对象", description = "教师学生关系")
public class TeacherStudent extends TenantBasicEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * teacherId
	 */
	@ApiModelProperty(value = "teacherId")
	private Long teacherId;
	/**
	 * studentId
	 */
	@ApiModelProperty(value = "studentId")
	private Long studentId;
	/**
	 * type
	 */
	@ApiModelProperty(value = "type")
	private String type;

}
