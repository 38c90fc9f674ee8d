/*
 * A staged check result prepared for the room inspection screen. It adds the room, campus and
 * building names, four lists of staged deduction rows, and the previous, current and next rooms as
 * loose key-value maps for stepping from room to room. All four lists share one type, so the code
 * that fills them decides which group each list holds.
 */
package com.drarara.custom.fjxxciv.vo;

import io.swagger.annotations.ApiModelProperty;
import java.util.List;
import java.util.Map;
import com.drarara.custom.fjxxciv.entity.CivroomResultStaging;
import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * CivroomResultStaging视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "CivroomResultStagingVO对象", description = "CivroomResultStagingVO对象")
public class CivroomResultStagingVO extends CivroomResultStaging {

	/**
	 * Serialization version for this view type alone.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 快捷查询关键字
	 */
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

	/**
	 * 宿舍
	 */
	@ApiModelProperty(value = "宿舍")
	private String roomName;

	/**
	 * 校区
	 */
	@ApiModelProperty(value = "校区")
	private String campusName;

	/**
	 * 楼宇
	 */
	@ApiModelProperty(value = "楼宇")
	private String buildingName;

	/**
	 * 扣分详情
	 */
	@ApiModelProperty(value = "扣分详情")
	private List<CivroomDeatilStagingVO> deatilList1;

	/**
	 * 扣分详情
	 */
	@ApiModelProperty(value = "扣分详情")
	private List<CivroomDeatilStagingVO> deatilList2;

	/**
	 * 扣分详情
	 */
	@ApiModelProperty(value = "扣分详情")
	private List<CivroomDeatilStagingVO> deatilList3;

	/**
	 * 扣分详情
	 */
	@ApiModelProperty(value = "扣分详情")
	private List<CivroomDeatilStagingVO> deatilList4;

	/**
	 * 上一间
	 */
	@ApiModelProperty(value = "上一间")
	private Map<String, Object> lastRoom;

	/**
	 * 当前
	 */
	@ApiModelProperty(value = "当前")
	private Map<String, Object> thisRoom;

	/**
	 * 下一间
	 */
	@ApiModelProperty(value = "下一间")
	private Map<String, Object> nextRoom;

}
