/*
 * Abnormal-record view object that serves both as a query filter and as a result row. Filter
 * fields (quick key, date range strings, department, class, building, floor and room IDs, student
 * info) sit alongside student and dormitory display text. It also carries alarm names and levels,
 * and per-category headcounts such as late-return, no-return and leave numbers. It extends
 * UnusualRecord, so equality also covers the entity's own fields.
 */
package com.drarara.dormInOut.vo;

import com.drarara.dormInOut.entity.UnusualRecord;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.util.List;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 异常记录
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "UnusualRecordVO对象", description = "异常记录")
public class UnusualRecordVO extends UnusualRecord {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "快速查询")
	private String queryKey;

	@ApiModelProperty(value = "日期范围(开始,结束)")
	private String date;

	@ApiModelProperty(value = "开始时间")
	private String startTime;

	@ApiModelProperty(value = "结束时间")
	private String endTime;

	@ApiModelProperty(value = "开始日期")
	private String startDate;

	@ApiModelProperty(value = "结束日期")
	private String endDate;

	/**
	 * Written as a JSON string through ToStringSerializer so that 64-bit IDs above 2^53 keep every
	 * digit in JavaScript clients; classId, buildingId and roomId get the same treatment.
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "院系ID")
	private Long deptId;

	/**
	 * List form of the department scope, the department plus its subordinate IDs; unlike deptId it
	 * has no string serializer, so its elements are written as JSON numbers.
	 */
	@ApiModelProperty(value = "院系及下级ID")
	private List<Long> deptIds;

	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "班级ID")
	private Long classId;

	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "楼栋ID")
	private Long buildingId;

	/**
	 * The floor ID is held as a String, unlike the Long building and room IDs, so it needs no
	 * serializer.
	 */
	@ApiModelProperty(value = "楼层ID")
	private String floorId;

	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "寝室ID")
	private Long roomId;

	@ApiModelProperty(value = "学生信息(学号/姓名)")
	private String studentInfo;

	@ApiModelProperty(value = "学号")
	private String studentNo;

	@ApiModelProperty(value = "姓名")
	private String studentName;

	@ApiModelProperty(value = "性别")
	private String sex;

	@ApiModelProperty(value = "电话")
	private String phone;

	@ApiModelProperty(value = "院系")
	private String deptName;

	@ApiModelProperty(value = "专业")
	private String majorName;

	@ApiModelProperty(value = "班级")
	private String className;

	@ApiModelProperty(value = "年级")
	private String grade;

	@ApiModelProperty(value = "楼栋")
	private String buildingName;

	@ApiModelProperty(value = "楼层")
	private String floorName;

	@ApiModelProperty(value = "寝室")
	private String roomName;

	@ApiModelProperty(value = "床位信息")
	private String bedInfo;

	@ApiModelProperty(value = "在寝状态")
	private String ioFlag;

	@ApiModelProperty(value = "异常类型名称")
	private String unusualTypeName;

	@ApiModelProperty(value = "签假类型名称")
	private String signTypeName;

	@ApiModelProperty(value = "预警名称")
	private String alarmName;

	@ApiModelProperty(value = "预警级别")
	private String alarmLevel;

	/**
	 * Aggregate counts are boxed Integers, so an unset count stays null rather than 0 and must be
	 * checked before arithmetic.
	 */
	@ApiModelProperty(value = "总人数")
	private Integer countNum;

	@ApiModelProperty(value = "晚归人数")
	private Integer laterBackNum;

	@ApiModelProperty(value = "未归人数")
	private Integer neverBackNum;

	@ApiModelProperty(value = "晚出人数")
	private Integer laterOutNum;

	@ApiModelProperty(value = "未刷卡人数")
	private Integer noneRecordNum;

	@ApiModelProperty(value = "临时外宿人数")
	private Integer sleepoverNum;

	@ApiModelProperty(value = "在寝人数")
	private Integer inRoomNum;

	@ApiModelProperty(value = "离寝人数")
	private Integer outRoomNum;

	@ApiModelProperty(value = "请假人数")
	private Integer leaveNum;

	@ApiModelProperty(value = "返校人数")
	private Integer goSchoolNum;

	@ApiModelProperty(value = "异常次数")
	private Integer unusualNum;

	@ApiModelProperty(value = "天数")
	private Integer days;

}
