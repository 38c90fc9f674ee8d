/*
 * Extends the Commonres entity with four Integer totals for shared resources: beds, rooms, and
 * beds split into male and female.
 */
package com.drarara.dormPresort.vo;

import com.drarara.dormPresort.entity.Commonres;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Commonres视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "CommonresVO对象", description = "CommonresVO对象")
public class CommonresVO extends Commonres {

	/**
	 * These totals are nullable and stay null unless the code that builds this view fills them, so
	 * a client should not read null as zero.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 共用床位数
	 */
	@ApiModelProperty(value = "共用床位数")
	private Integer bedsNum;

	/**
	 * 共用房间数
	 */
	@ApiModelProperty(value = "共用房间数")
	private Integer roomsNum;

	/**
	 * 男生共用床位数
	 */
	@ApiModelProperty(value = "男生共用床位数")
	private Integer maleBedsNum;

	/**
	 * 女生共用床位数
	 */
	@ApiModelProperty(value = "女生共用床位数")
	private Integer femaleBedsNum;

}
