/*
 * View object for batch dorm-adjustment records: it extends the AdjustBatch entity with display
 * and query fields that hold no logic of their own. Lombok's @Data generates the accessors, and
 * @EqualsAndHashCode(callSuper = true) makes equality and hashing also cover the inherited entity
 * fields.
 */
package com.drarara.dormStay.vo;

import com.drarara.dormStay.entity.AdjustBatch;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * 批量调宿批次表视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "AdjustBatchVO对象", description = "批量调宿批次表")
public class AdjustBatchVO extends AdjustBatch {
	private static final long serialVersionUID = 1L;
	//快捷查询关键字
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

	@ApiModelProperty(value = "当前节点")
	private String applyNode;

	@ApiModelProperty(value = "申请人姓名")
	private String applyUserName;

	/**
	 * Bed and room counts are typed as String, not as numbers, so callers must parse them before
	 * doing arithmetic.
	 */
	@ApiModelProperty(value = "申请床位数")
	private String bedsNum;

	@ApiModelProperty(value = "原宿舍")
	private String roomsName;

	@ApiModelProperty(value = "分配床位数")
	private String newBedsNum;

	@ApiModelProperty(value = "新宿舍")
	private String newRoomsName;

	@ApiModelProperty(value = "房间数")
	private String roomsNum;

	@ApiModelProperty(value = "房间数")
	private String newRoomsNum;

	/**
	 * Bed IDs appear twice, as this String and as bedsList below; nothing in this class keeps the
	 * two in step.
	 */
	@ApiModelProperty(value = "床位集合")
	private String bedIds;

	@ApiModelProperty(value="床位集合")
	private List<Long> bedsList;

	@ApiModelProperty(value="原区域集合")
	private List<Long> areaList;

	@ApiModelProperty(value="原床位房间性别")
	private String roomSex;

	@ApiModelProperty(value = "新床位集合")
	private String newBedIds;

	@ApiModelProperty(value="新床位集合")
	private List<Long> newBedsList;

	@ApiModelProperty(value="新区域集合")
	private List<Long> newAreaList;

}
