/*
 * Maps a named processing marker to table dorm_dealdate_flag, storing under name a processed
 * version number in dealedver. That Long is sent to JSON as a string so that large values stay
 * exact in JavaScript clients.
 */
package com.drarara.dormStay.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springblade.core.mp.basic.BasicEntity;

/**
 * 数据处理标记 实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("dorm_dealdate_flag")
@ApiModel(value = "DormDealdateFlag对象", description = "数据处理标记")
public class DormDealdateFlag extends BasicEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * 标记名称
	 */
	@ApiModelProperty(value = "标记名称")
	private String name;

	/**
	 * 已处理版本
	 */
	@ApiModelProperty(value = "已处理版本")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long dealedver;

}
