/*
 * Extends the GraduateBatch entity with a keyWord filter, user identifiers held as Strings
 * (userIds and a single userId), and three Integer head counts: total, male and female.
 */
package com.drarara.dormPresort.vo;

import com.drarara.dormPresort.entity.GraduateBatch;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * GraduateBatch视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "GraduateBatchVO对象", description = "GraduateBatchVO对象")
public class GraduateBatchVO extends GraduateBatch {

	/**
	 * userId is a String rather than a Long, so it reaches JSON as text without
	 * ToStringSerializer. The three counts are nullable and default to null, not 0.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * userIds
	 */
	@ApiModelProperty(value = "userIds")
	private String userIds;

	/**
	 * keyWord
	 */
	@ApiModelProperty(value = "keyWord")
	private String keyWord;

	/**
	 * userId
	 */
	@ApiModelProperty(value = "userId")
	private String userId;

	/**
	 * totalNum
	 */
	@ApiModelProperty(value = "totalNum")
	private Integer totalNum;

	/**
	 * maleNum
	 */
	@ApiModelProperty(value = "maleNum")
	private Integer maleNum;

	/**
	 * femaleNum
	 */
	@ApiModelProperty(value = "femaleNum")
	private Integer femaleNum;

}
