/*
 * Carries a bed record from the Beds entity together with display data from its room, building and
 * student: full bed and room names, room name and sex, building name, student name and an
 * existence flag. Lombok @Data supplies accessors, and because callSuper is true, equals and
 * hashCode also compare the inherited Beds fields.
 */
package com.drarara.basedata.vo;

import com.drarara.basedata.entity.Beds;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 床位视图
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "BedsVO对象", description = "床位视图")
public class BedsVO extends Beds {

	private static final long serialVersionUID = 1L;

	/**
	 * 床位全称
	 */
	@ApiModelProperty(value = "床位全称")
	private String bedNameFull;
	/**
	 * 房间全称
	 */
	@ApiModelProperty(value = "房间全称")
	private String roomNameFull;
	/**
	 * 房间名称
	 */
	@ApiModelProperty(value = "房间名称")
	private String roomName;
	/**
	 * 房间性别
	 */
	@ApiModelProperty(value = "房间性别")
	private String roomSex;
	/**
	 * 楼栋名称
	 */
	@ApiModelProperty(value = "楼栋名称")
	private String buildingName;
	/**
	 * 姓名
	 */
	@ApiModelProperty(value = "姓名")
	private String studentName;
	/**
	 * 是否存在
	 */
	@ApiModelProperty(value = "是否存在")
	private Boolean isExist;

}
