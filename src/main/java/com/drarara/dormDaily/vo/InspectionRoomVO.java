/*
 * Extends the room inspection detail entity with location ids, room text and check-item attributes
 * for display; Lombok generates the accessors, and equality also compares the inherited entity
 * fields. Each id is written to JSON as a string.
 */
package com.drarara.dormDaily.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.custom.entity.InspectionItemGrade;
import com.drarara.dormDaily.entity.InspectionRoom;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * 宿舍卫生检查明细表视图实体类
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "InspectionRoomVO对象", description = "宿舍卫生检查明细表")
public class InspectionRoomVO extends InspectionRoom{
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "区域id")
	@JsonSerialize(using= ToStringSerializer.class)
	private String areaId;
	@ApiModelProperty(value = "楼层id")
	@JsonSerialize(using= ToStringSerializer.class)
	private String floorId;
	/**
	 * Serialized as a JSON string so that 64-bit ids keep full precision in JavaScript clients,
	 * whose numbers lose digits above 2^53.
	 */
	@ApiModelProperty(value = "房间id")
	@JsonSerialize(using= ToStringSerializer.class)
	private Long roomId;
	@ApiModelProperty(value = "检查项名称")
	private String itemName;
	@ApiModelProperty(value = "检查项扣分类型")
	private String markType;
	/**
	 * Nested list of grade entries for the check item, written to JSON as an array.
	 */
	@ApiModelProperty(value = "扣分等级")
	private List<InspectionItemGrade> itemGradeList;
	@ApiModelProperty(value = "房间信息")
	private String roomInfo;
	@ApiModelProperty(value = "扣分")
	private String itemMark;
	@ApiModelProperty(value = "是否宿舍违纪项")
	private String isDiscipline;
	@ApiModelProperty(value = "是否安全检查项")
	private String isSecurity;
}
