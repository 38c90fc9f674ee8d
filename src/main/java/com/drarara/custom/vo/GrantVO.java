/*
 * Holds one access grant request: a person's outid, the areas it covers, a time window kept as
 * plain strings, and integer flags for grant or cancel, list type and dorm scene. Lombok builds
 * accessors, equals and hashCode from these fields only, leaving out any superclass fields.
 */
package com.drarara.custom.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 *
 * GrantVO视图实体类
 *
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel(value = "GrantVO对象", description = "GrantVO对象")
public class GrantVO {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "区域信息area的数组")
	private List<AreaVO> areas;

	@ApiModelProperty(value = "学工号")
	private String outid;

	@ApiModelProperty(value = "起始时间，格式yyyy-MM-dd HH:mm:ss")
	private String time1;

	@ApiModelProperty(value = "截至时间，格式yyyy-MM-dd HH:mm:ss")
	private String time2;

	@ApiModelProperty(value = "授权类型，1授权，0取消")
	@JsonSerialize(using = ToStringSerializer.class)
	private Integer status;

	@ApiModelProperty(value = "通行名单类型，1日常通行，2假日通行")
	@JsonSerialize(using = ToStringSerializer.class)
	private Integer type;

	@ApiModelProperty(value = "是否使用宿舍场景授权，0否， 1是")
	@JsonSerialize(using = ToStringSerializer.class)
	private Integer dormapi;
}
