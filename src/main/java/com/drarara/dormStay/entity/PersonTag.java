/*
 * Maps a person tag to table dorm_person_tag: a display name, a code, and two String flags, one
 * marking key persons and one exempting from in/out attendance. Because the flags are Strings,
 * their values are compared as text.
 */
package com.drarara.dormStay.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springblade.core.mp.basic.BasicEntity;

/**
 * 人员标签表 实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("dorm_person_tag")
@ApiModel(value = "PersonTag对象", description = "人员标签表")
public class PersonTag extends BasicEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * 标签名称
	 */
	@ApiModelProperty(value = "标签名称")
	private String tagName;

	/**
	 * 标签编码
	 */
	@ApiModelProperty(value = "标签编码")
	private String tagCode;

	/**
	 * 是否重点
	 */
	@ApiModelProperty(value = "是否重点")
	private String isKey;

	/**
	 * 是否免考勤
	 */
	@ApiModelProperty(value = "是否免考勤")
	private String isExemptInout;

}
