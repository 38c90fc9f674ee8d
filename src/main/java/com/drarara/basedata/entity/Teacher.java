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
 * 教师实体类（基础数据服务 base_teacher）
 */
@Data
@TableName("base_teacher")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "Teacher对象", description = "教师")
public class Teacher extends TenantBasicEntity {

	private static final long serialVersionUID = 1L;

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
	/**
	 * sex
	 */
	@ApiModelProperty(value = "sex")
	private String sex;
	/**
	 * deptId
	 */
	@ApiModelProperty(value = "deptId")
	private Long deptId;
	/**
	 * idNo
	 */
	@ApiModelProperty(value = "idNo")
	private String idNo;
	/**
	 * bankNumber
	 */
	@ApiModelProperty(value = "bankNumber")
	private String bankNumber;
	/**
	 * nation
	 */
	@ApiModelProperty(value = "nation")
	private String nation;
	/**
	 * phone
	 */
	@ApiModelProperty(value = "phone")
	private String phone;
	/**
	 * officeTel
	 */
	@ApiModelProperty(value = "officeTel")
	private String officeTel;
	/**
	 * politicsCode
	 */
	@ApiModelProperty(value = "politicsCode")
	private String politicsCode;
	/**
	 * currentPosition
	 */
	@ApiModelProperty(value = "currentPosition")
	private String currentPosition;
	/**
	 * empJobDate
	 */
	@ApiModelProperty(value = "empJobDate")
	private String empJobDate;
	/**
	 * empStuworkDate
	 */
	@ApiModelProperty(value = "empStuworkDate")
	private Date empStuworkDate;
	/**
	 * graduateUniversity
	 */
	@ApiModelProperty(value = "graduateUniversity")
	private String graduateUniversity;
	/**
	 * teacherMajor
	 */
	@ApiModelProperty(value = "teacherMajor")
	private String teacherMajor;
	/**
	 * type
	 */
	@ApiModelProperty(value = "type")
	private String type;
	/**
	 * photo
	 */
	@ApiModelProperty(value = "photo")
	private String photo;

}
