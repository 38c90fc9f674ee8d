/*
 * Person tag record extended with a quick-search keyword, a student id and a head count. The
 * student id is written to JSON as a string via ToStringSerializer, which keeps 64-bit values
 * exact for JavaScript clients. A null id is written by BaseDataNullJsonSerializer instead.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.basedata.config.BaseDataNullJsonSerializer;
import com.drarara.dormStay.entity.PersonTag;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 描述:  人员标签表VO对象
 */
@Data
@EqualsAndHashCode(callSuper=true)
@ApiModel(value = "PersonTagVO对象", description = "人员标签表")
public class PersonTagVO extends PersonTag {
	/**
	 * Because of callSuper=true, equality and hashing also cover the inherited tag fields.
	 */
	private static final long serialVersionUID=1L;
	/**
	 * 快捷查询条件
	 */
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;
	/**
	 * 学生id
	 */
	@ApiModelProperty(value = "学生id")
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = BaseDataNullJsonSerializer.class)
	private Long StudentId;
	/**
	 * 人数
	 */
	@ApiModelProperty(value = "人数")
	private Integer stuNum;
}
