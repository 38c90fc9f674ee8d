/*
 * Carries the query and selection parameters for personnel settings. These are a keyword, a
 * selection flag, department ids both as one string and as a list, role names and role ids, chosen
 * personnel ids, and the select type, set category and set type. Only id is written as a string by
 * Jackson, and the Long values inside deptIdList and personnelIdList are written as plain numbers.
 * With no parent class, equals and hashCode cover only these fields.
 */
package com.drarara.basedata.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 人员设置查询
 */
@Data
@ApiModel(value = "PersonnelSetVO对象", description = "人员设置查询")
public class PersonnelSetVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 主键
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "主键")
	private Long id;
	/**
	 * 查询关键字
	 */
	@ApiModelProperty(value = "查询关键字")
	private String queryKey;
	/**
	 * 是否选择
	 */
	@ApiModelProperty(value = "是否选择")
	private String isSelect;
	/**
	 * 院系id
	 */
	@ApiModelProperty(value = "院系id")
	private String deptIds;
	/**
	 * 院系id列表
	 */
	@ApiModelProperty(value = "院系id列表")
	private List<Long> deptIdList;
	/**
	 * 角色列表
	 */
	@ApiModelProperty(value = "角色列表")
	private List<String> roleList;
	/**
	 * 角色id列表
	 */
	@ApiModelProperty(value = "角色id列表")
	private List<String> roleIdList;
	/**
	 * 人员id列表
	 */
	@ApiModelProperty(value = "人员id列表")
	private List<Long> personnelIdList;
	/**
	 * 选择方式
	 */
	@ApiModelProperty(value = "选择方式")
	private String selectType;
	/**
	 * 设置类别
	 */
	@ApiModelProperty(value = "设置类别")
	private String setCategory;
	/**
	 * 设置类型
	 */
	@ApiModelProperty(value = "设置类型")
	private String setType;

}
