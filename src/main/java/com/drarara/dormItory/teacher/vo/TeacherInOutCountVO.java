/*
 * Carries teacher and staff dormitory entry/exit statistics in both directions. Its filter fields
 * (school year, area, department, time range, team type or types, in/out flag) describe a query,
 * and its count fields hold per-institution results such as headcount, entries, exits, rate and
 * rank. Lombok @Data generates the accessors.
 */
package com.drarara.dormItory.teacher.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * @ClassName : TeacherInOutCountVO
 * @Description : 列表VO
 */
@Data
public class TeacherInOutCountVO {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "学年")
	private String schoolYear;
	/**
	 * ToStringSerializer writes this Long as a JSON string, so JavaScript clients keep ids above
	 * 2^53 exact; deptId is serialized the same way.
	 */
	@ApiModelProperty(value = "区域id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long areaId;

	@ApiModelProperty(value = "院系id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long deptId;

	@ApiModelProperty(value = "查询开始时间")
	private String startTime;

	@ApiModelProperty(value = "查询结束时间")
	private String endTime;

	@ApiModelProperty(value = "学工队伍类型")
	private String type;

	/**
	 * A list form of the team type, so one query can cover several types at once, while type holds
	 * a single value.
	 */
	@ApiModelProperty(value = "学工队伍类型")
	private List<String> typeList;

	@ApiModelProperty(value = "进出类型")
	private String ioFlag;

	@ApiModelProperty(value = "教职工总人数")
	private Integer teacherNum;

	@ApiModelProperty(value = "进宿舍总人数")
	private Integer teacherCount;

	@ApiModelProperty(value = "教职工进次数")
	private Integer teacherInNum;

	@ApiModelProperty(value = "教职工出次数")
	private Integer teacherOutNum;

	@ApiModelProperty(value = "所属机构")
	private String deptName;

	/**
	 * Sent as a preformatted String rather than a number, so clients display it as it is.
	 */
	@ApiModelProperty(value = "人均进宿舍人次占比")
	private String rate;

	@ApiModelProperty(value = "人均进宿舍占比排名")
	private Integer rank;

	@ApiModelProperty(value = "学工队伍类型")
	private String typeName;

}
