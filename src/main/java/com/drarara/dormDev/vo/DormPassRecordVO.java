/*
 * Extends a pass record with request filters (quick search, student, department, time range) and
 * joined display text for student, class, area and bed. It also holds the boundaries of the
 * late-in, late-out and not-back windows and a statistics start time.
 */
package com.drarara.dormDev.vo;

import com.drarara.dormDev.entity.DormPassRecord;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.util.Date;
import java.util.List;
import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * 通行记录
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "DormPassRecordVO对象", description = "通行记录")
public class DormPassRecordVO extends DormPassRecord {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "快速查询")
	private String queryKey;

	/**
	 * Long IDs are written to JSON as strings, so JavaScript clients keep full precision for
	 * values above 2^53.
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "学生ID")
	private Long studentId;

	/**
	 * Per its description, a single text holds both ends of the range, while startTime and endTime
	 * carry the bounds as separate fields.
	 */
	@ApiModelProperty(value = "日期范围(开始,结束)")
	private String date;

	@ApiModelProperty(value = "开始时间")
	private String startTime;

	@ApiModelProperty(value = "结束时间")
	private String endTime;

	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "院系ID")
	private Long deptId;

	/**
	 * Holds the chosen department together with its subordinates, per its description, so a query
	 * can match a set of IDs instead of the single deptId.
	 */
	@ApiModelProperty(value = "院系及下级ID")
	private List<Long> deptIds;

	@ApiModelProperty(value = "学号")
	private String studentNo;

	@ApiModelProperty(value = "姓名")
	private String studentName;

	@ApiModelProperty(value = "联系电话")
	private String personalTel;

	@ApiModelProperty(value = "院系")
	private String deptName;

	@ApiModelProperty(value = "班级")
	private String className;

	@ApiModelProperty(value = "设备区域")
	private String areaName;

	@ApiModelProperty(value = "床位信息")
	private String bedInfo;

	/**
	 * DateTimeFormat governs binding from request parameters and JsonFormat governs JSON in both
	 * directions, both to the second. The other window fields below follow the same pair.
	 */
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@ApiModelProperty(value = "晚归开始时间")
	private Date lateInStart;

	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@ApiModelProperty(value = "晚归结束时间")
	private Date lateInEnd;

	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@ApiModelProperty(value = "未归时间")
	private Date neverBack;

	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@ApiModelProperty(value = "晚出开始时间")
	private Date lateOutStart;

	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@ApiModelProperty(value = "晚出结束时间")
	private Date lateOutEnd;

	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@ApiModelProperty(value = "统计起始时间")
	private Date calTime;

}
