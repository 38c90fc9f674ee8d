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
 * 学生实体类（基础数据服务 base_student）
 */
@Data
@TableName("base_student")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "Student对象", description = "学生")
public class Student extends TenantBasicEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * studentNo
	 */
	@ApiModelProperty(value = "studentNo")
	private String studentNo;
	/**
	 * studentName
	 */
	@ApiModelProperty(value = "studentName")
	private String studentName;
	/**
	 * sex
	 */
	@ApiModelProperty(value = "sex")
	private String sex;
	/**
	 * idCard
	 */
	@ApiModelProperty(value = "idCard")
	private String idCard;
	/**
	 * nation
	 */
	@ApiModelProperty(value = "nation")
	private String nation;
	/**
	 * originPlace
	 */
	@ApiModelProperty(value = "originPlace")
	private String originPlace;
	/**
	 * trainingLevel
	 */
	@ApiModelProperty(value = "trainingLevel")
	private String trainingLevel;
	/**
	 * educationalSystem
	 */
	@ApiModelProperty(value = "educationalSystem")
	private String educationalSystem;
	/**
	 * grade
	 */
	@ApiModelProperty(value = "grade")
	private String grade;
	/**
	 * deptId
	 */
	@ApiModelProperty(value = "deptId")
	private Long deptId;
	/**
	 * majorId
	 */
	@ApiModelProperty(value = "majorId")
	private Long majorId;
	/**
	 * classId
	 */
	@ApiModelProperty(value = "classId")
	private Long classId;
	/**
	 * candidateNo
	 */
	@ApiModelProperty(value = "candidateNo")
	private String candidateNo;
	/**
	 * bankNumber
	 */
	@ApiModelProperty(value = "bankNumber")
	private String bankNumber;
	/**
	 * phone
	 */
	@ApiModelProperty(value = "phone")
	private String phone;

}
