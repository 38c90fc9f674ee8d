/*
 * Plain data holder for dormitory summary counts (rooms, teacher and other rooms, male and female
 * residents, used and empty beds) plus menu links, with Lombok @Data generating accessors, equals,
 * hashCode and toString.
 */
package com.drarara.custom.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class DormResVO {
	
	@ApiModelProperty(value = "房间总数")
	private Integer rooms;

	@ApiModelProperty(value = "教师宿舍")
	private Integer teacherRooms;

	@ApiModelProperty(value = "其他宿舍")
	private Integer otherRooms;

	@ApiModelProperty(value = "入住男生")
	private Integer males;

	@ApiModelProperty(value = "入住女生")
	private Integer females;

	@ApiModelProperty(value = "使用床位")
	private Integer useBeds;

	@ApiModelProperty(value = "空闲床位")
	private Integer emptyBeds;

	/**
	 * Three path/id pairs follow, one each for the room, bed and student menus; the pairs differ
	 * only by field-name prefix.
	 */
	@ApiModelProperty(value = "菜单路径")
	private String roomMenuPath;

	@ApiModelProperty(value = "菜单Id")
	private String roomMenuId;

	@ApiModelProperty(value = "菜单路径")
	private String bedMenuPath;

	@ApiModelProperty(value = "菜单Id")
	private String bedMenuId;

	@ApiModelProperty(value = "菜单路径")
	private String stuMenuPath;

	@ApiModelProperty(value = "菜单Id")
	private String stuMenuId;

}
