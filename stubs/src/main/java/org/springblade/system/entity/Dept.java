// Stand-in for the system service's org.springblade.system.entity.Dept (a row of blade_dept).
package org.springblade.system.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
@TableName("blade_dept")
@ApiModel(value = "Dept对象", description = "Dept对象")
public class Dept implements Serializable {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty("主键")
	@TableId(value = "id", type = IdType.ASSIGN_ID)
	@JsonSerialize(using = ToStringSerializer.class)
	private Long id;

	@ApiModelProperty("租户ID")
	private String tenantId;

	@ApiModelProperty("父主键")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long parentId;

	@ApiModelProperty("祖级机构主键")
	private String ancestors;

	@ApiModelProperty("部门编号")
	private String deptCode;

	@ApiModelProperty("部门名")
	private String deptName;

	@ApiModelProperty("部门全称")
	private String fullName;

	@ApiModelProperty("部门类型 1 院系 2 专业 3 年级 4 班级")
	private Integer deptCategory;

	@ApiModelProperty("班级层级")
	private String classes;

	@ApiModelProperty("是否启用")
	private String sfqy;

	@ApiModelProperty("排序")
	private Integer sort;

	@ApiModelProperty("备注")
	private String remark;

	@TableLogic
	@ApiModelProperty("是否已删除")
	private Integer isDeleted;
}
