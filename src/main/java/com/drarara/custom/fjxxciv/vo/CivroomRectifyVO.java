/*
 * Carries a CivroomRectify record plus extra query and display fields, so a single object can both
 * take search filters and return a readable row. Lombok generates accessors, equals and hashCode,
 * and the parent's fields are included in equals and hashCode. Two getters build combined names
 * from other fields through ResouceNameUtil. Every Long id is written to JSON as a string.
 */
package com.drarara.custom.fjxxciv.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.basedata.util.ResouceNameUtil;
import com.drarara.custom.fjxxciv.entity.CivroomRectify;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 *  视图实体类
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "CivroomRectifyVO对象", description = "CivroomRectifyVO对象")
public class CivroomRectifyVO extends CivroomRectify {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty("快捷查询关键字")
	private String queryKey;
	@ApiModelProperty("宿舍")
	private String roomName;
	@ApiModelProperty("检查人")
	private String checker;
	@ApiModelProperty("检查结果")
	private String result;
	@ApiModelProperty("校区园区")
	private String campusParkName;

	/**
	 * Lombok skips generating a getter that already exists, so this one wins. It rebuilds the
	 * value from campusName and parkName on every call, and anything passed to setCampusParkName
	 * is never returned.
	 */
	public String getCampusParkName() {
		return ResouceNameUtil.getCampusParkName(campusName,parkName);
	}

	@ApiModelProperty("校区")
	private String campusName;
	@ApiModelProperty("园区")
	private String parkName;
	@ApiModelProperty("楼宇")
	private String buildingName;
	@ApiModelProperty("单元")
	private String unitName;
	@ApiModelProperty("楼层")
	private String floorName;
	@ApiModelProperty("房间信息（新）")
	private String roomInfoNew;

	/**
	 * As with the campus-park getter, this ignores the stored roomInfoNew. It joins buildingName,
	 * unitName, floorName and roomName on each call, so those four fields must be filled first.
	 */
	public String getRoomInfoNew() {
		return ResouceNameUtil.getBuildingUnitFloorRoomName(buildingName,unitName,floorName,roomName);
	}

	@ApiModelProperty("所属院系")
	private String deptName;
	@ApiModelProperty("查询开始时间")
	private String startTime;
	@ApiModelProperty("查询结束时间")
	private String endTime;
	/**
	 * ToStringSerializer writes the id as a JSON string, for example 1234567890123456789 becomes
	 * "1234567890123456789". JavaScript numbers lose precision above 2^53, so a plain number could
	 * arrive altered. The same applies to the ids below.
	 */
	@ApiModelProperty("区域id")
	@JsonSerialize(
		using = ToStringSerializer.class
	)
	private Long areaId;
	@ApiModelProperty("楼层id")
	@JsonSerialize(
		using = ToStringSerializer.class
	)
	private Long floorId;
	@ApiModelProperty("房间id")
	@JsonSerialize(
		using = ToStringSerializer.class
	)
	private Long roomId;

	@ApiModelProperty("学院ID")
	@JsonSerialize(
		using = ToStringSerializer.class
	)
	private Long deptId;
	@ApiModelProperty("专业ID")
	@JsonSerialize(
		using = ToStringSerializer.class
	)
	private Long majorId;

	@ApiModelProperty("班级ID")
	@JsonSerialize(
		using = ToStringSerializer.class
	)
	private Long classId;

	@ApiModelProperty("房间全名")
	private String roomInfo;

	@ApiModelProperty("日期")
	private String date;

	@ApiModelProperty("学年")
	private String  schoolYear;
	@ApiModelProperty("学期")
	private  String schoolTerm ;

	@ApiModelProperty("审批人")
	private String updateName ;

	@ApiModelProperty("登记日期")
	private String markTime;
	@ApiModelProperty("登记人")
	private String marker;

}
