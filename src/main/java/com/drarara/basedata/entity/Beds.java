/*
 * Maps a row of base_beds. roomId ties each bed to a room, and bedState and bedSex are held as
 * strings whose values this code does not define. roomId is written as a JSON string to keep
 * 64-bit ids exact in JavaScript clients.
 */
package com.drarara.basedata.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import org.springblade.core.mp.basic.TenantBasicEntity;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 床位实体类（基础数据服务 base_beds）
 */
@Data
@TableName("base_beds")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "Beds对象", description = "床位")
public class Beds extends TenantBasicEntity {

	/**
	 * Fixed version id. equals and hashCode also use the superclass's versions.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 床位名称
	 */
	@ApiModelProperty(value = "床位名称")
	private String bedName;
	/**
	 * 房间id
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "房间id")
	private Long roomId;
	/**
	 * 床位状态
	 */
	@ApiModelProperty(value = "床位状态")
	private String bedState;
	/**
	 * 床位性别
	 */
	@ApiModelProperty(value = "床位性别")
	private String bedSex;
	/**
	 * 备注
	 */
	@ApiModelProperty(value = "备注")
	private String remark;
	/**
	 * 排序
	 */
	@ApiModelProperty(value = "排序")
	private Integer sort;

}
