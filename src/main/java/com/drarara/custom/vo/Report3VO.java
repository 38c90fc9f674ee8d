/*
 * Holds one college-level report row as a Lombok data bean: a campus ID serialized as text, then
 * string-typed figure columns.
 */
package com.drarara.custom.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 学院男女生入住情况
 */
@Data
public class Report3VO {

	@ApiModelProperty("校区ID")
	@JsonSerialize(using= ToStringSerializer.class)
	private Long campusId;

	@ApiModelProperty("序号")
	private String sn;

	@ApiModelProperty("学院")
	private String xy;

	@ApiModelProperty("学院总人数")
	private String zrs;

	@ApiModelProperty("汉")
	private String han;

	@ApiModelProperty("民")
	private String shao;

	/**
	 * The three bk* and three zk* fields are independent strings; nothing here derives bkhj or
	 * zkhj from the others, so callers must keep them consistent.
	 */
	@ApiModelProperty("本科男")
	private String bkn;

	@ApiModelProperty("本科女")
	private String bknv;

	@ApiModelProperty("本科合计")
	private String bkhj;

	@ApiModelProperty("专科男")
	private String zkn;

	@ApiModelProperty("专科女")
	private String zknv;

	@ApiModelProperty("专科合计")
	private String zkhj;

}
