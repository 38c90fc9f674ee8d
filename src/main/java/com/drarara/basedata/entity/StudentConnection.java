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
 * 学生联系方式实体类（基础数据服务 base_student_connection）
 */
@Data
@TableName("base_student_connection")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "StudentConnection对象", description = "学生联系方式")
public class StudentConnection extends TenantBasicEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * studentId
	 */
	@ApiModelProperty(value = "studentId")
	private Long studentId;
	/**
	 * personalTel
	 */
	@ApiModelProperty(value = "personalTel")
	private String personalTel;

}
