/*
 * Extends a not-in-room record with list filters (quick search, date range, department, class,
 * building) and joined display text for student, department, major, class and bed.
 */
package com.drarara.dormInOut.vo;

import com.drarara.dormInOut.entity.NotInRoom;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 不在寝记录
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "NotInRoomVO对象", description = "不在寝记录")
public class NotInRoomVO extends NotInRoom {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "快速查询")
	private String queryKey;

	@ApiModelProperty(value = "日期范围(开始,结束)")
	private String date;

	@ApiModelProperty(value = "开始日期")
	private String startTime;

	@ApiModelProperty(value = "结束日期")
	private String endTime;

	/**
	 * These filter IDs are written to JSON as strings so long values stay exact in JavaScript.
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "院系ID")
	private Long deptId;

	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "班级ID")
	private Long classId;

	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "楼栋ID")
	private Long buildingId;

	@ApiModelProperty(value = "学号")
	private String studentNo;

	@ApiModelProperty(value = "姓名")
	private String studentName;

	@ApiModelProperty(value = "院系")
	private String deptName;

	@ApiModelProperty(value = "专业")
	private String majorName;

	@ApiModelProperty(value = "班级")
	private String className;

	@ApiModelProperty(value = "床位信息")
	private String bedInfo;

	/**
	 * This field is not part of the NotInRoom entity itself.
	 */
	@ApiModelProperty(value = "不在寝天数")
	private Integer days;

}
