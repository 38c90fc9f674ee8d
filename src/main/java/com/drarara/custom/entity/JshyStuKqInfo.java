/*
 * Maps RLSB_STU_KQ_INFO, where each row is an in-and-out attendance record for one student. The
 * student's number, name, gender, college, major, class and entry year are stored on the row
 * itself as text, not as IDs, together with an attendance state string. Tenant and base audit
 * columns come from TenantBasicEntity. No field is given a custom serializer, so every value
 * appears in JSON as stored.
 */
package com.drarara.custom.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.TenantBasicEntity;

/**
 * <p>
 * 进出明细表
 * </p>
 *
 */
@EqualsAndHashCode(callSuper = true)
@Data
@TableName("RLSB_STU_KQ_INFO")
@ApiModel(value = "JshyStuKqInfo对象", description = "进出明细表（示例乙校定制）")
public class JshyStuKqInfo extends TenantBasicEntity {

	/**
	 * Fixed serial version, so serialized instances stay compatible when this class is recompiled.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 学号
	 */
	@ApiModelProperty(value = "学号")
    @TableField("STUNO")
	private String stuno;
	/**
	 * 姓名
	 */
	@ApiModelProperty(value = "姓名")
    @TableField("STUNAME")
	private String stuname;
	/**
	 * 性别
	 */
	@ApiModelProperty(value = "性别")
    @TableField("GENDER")
	private String gender;
	/**
	 * 学院
	 */
	@ApiModelProperty(value = "学院")
    @TableField("DEPTNAME")
	private String deptname;
	/**
	 * 专业
	 */
	@ApiModelProperty(value = "专业")
    @TableField("MAJORNAME")
	private String majorname;
	/**
	 * 班级
	 */
	@ApiModelProperty(value = "班级")
    @TableField("CLASSNAME")
	private String classname;
	/**
	 * 年级
	 */
	@ApiModelProperty(value = "年级")
    @TableField("INSCHOOLYEAR")
	private String inschoolyear;
	/**
	 * 考勤状态
	 */
	@ApiModelProperty(value = "考勤状态")
    @TableField("KAOQIN_STATE")
	private String kaoqinState;


}
