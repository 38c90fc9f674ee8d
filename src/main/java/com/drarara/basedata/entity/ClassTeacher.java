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
 * 班级教师实体类（基础数据服务 base_class_teacher）
 */
@Data
@TableName("base_class_teacher")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "ClassTeacher对象", description = "班级教师")
public class ClassTeacher extends TenantBasicEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * classId
	 */
	@ApiModelProperty(value = "classId")
	private Long classId;
	/**
	 * teacherId
	 */
	@ApiModelProperty(value = "teacherId")
	private Long teacherId;
	/**
	 * type
	 */
	@ApiModelProperty(value = "type")
	private String type;

}
