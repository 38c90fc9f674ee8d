/*
 * Extends the room inspection record with display fields for API responses: area, floor and room
 * identifiers, the checked item's name, mark type and grade list, room text, the mark and a
 * discipline flag. Lombok @Data generates the accessors, and equals and hashCode also compare the
 * inherited fields.
 */
package com.drarara.dormDaily.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.custom.entity.InspectionItemGrade;
import com.drarara.dormDaily.entity.InspectionRoom;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 宿舍卫生检查明细表 实体类
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "InspectionRoomVO对象", description = "宿舍卫生检查明细表")
public class InspectionRoomVO extends InspectionRoom {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty("区域id")
	@JsonSerialize(using = ToStringSerializer.class)
	private String areaId;

	@ApiModelProperty("楼层id")
	@JsonSerialize(using = ToStringSerializer.class)
	private String floorId;

	/**
	 * ToStringSerializer writes this Long as a JSON string, so JavaScript clients keep full
	 * precision on ids above 2^53.
	 */
	@ApiModelProperty("房间id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long roomId;

	@ApiModelProperty("检查项名称")
	private String itemName;

	@ApiModelProperty("检查项扣分类型")
	private String markType;

	@ApiModelProperty("扣分等级")
	private List<InspectionItemGrade> itemGradeList;

	@ApiModelProperty("房间信息")
	private String roomInfo;

	@ApiModelProperty("扣分")
	private String itemMark;

	@ApiModelProperty("是否宿舍违纪项")
	private String isDiscipline;
}
