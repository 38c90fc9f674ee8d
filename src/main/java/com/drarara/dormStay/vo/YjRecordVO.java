/*
 * Stand-alone view of one alert record, joining the student with their department, class and bed,
 * the alarm that fired with its name and level, and the anomaly's type, time and handling state.
 * It also carries filter inputs: a quick-search key, start and end times, and a department id. It
 * implements Serializable itself rather than inheriting from an entity.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import org.springframework.format.annotation.DateTimeFormat;

import java.io.Serializable;
import java.util.Date;

/**
 * 预警记录视图
 */
@Data
@ApiModel(value = "YjRecordVO对象", description = "预警记录")
public class YjRecordVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Every Long id in this class goes to JSON as a string, so clients keep its full precision.
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "主键")
	private Long id;

	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "学生ID")
	private Long studentId;

	@ApiModelProperty(value = "学号")
	private String studentNo;

	@ApiModelProperty(value = "姓名")
	private String studentName;

	@ApiModelProperty(value = "院系")
	private String deptName;

	@ApiModelProperty(value = "班级")
	private String className;

	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "房间ID")
	private Long roomId;

	@ApiModelProperty(value = "床位")
	private String bedInfo;

	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "预警ID")
	private Long alarmId;

	@ApiModelProperty(value = "预警名称")
	private String alarmName;

	@ApiModelProperty(value = "预警级别")
	private String alarmLevel;

	@ApiModelProperty(value = "异常类型")
	private String unusualType;

	/**
	 * The same pattern governs Spring request binding and Jackson JSON; change both together, or
	 * form input and JSON output will disagree.
	 */
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@ApiModelProperty(value = "异常时间")
	private Date unusualTime;

	@ApiModelProperty(value = "是否处理")
	private String isHandle;

	@ApiModelProperty(value = "处理信息")
	private String handleMessage;

	@ApiModelProperty(value = "快速查询")
	private String queryKey;

	/**
	 * Plain strings with no pattern attached, so any parsing happens where they are used.
	 */
	@ApiModelProperty(value = "开始时间")
	private String startTime;

	@ApiModelProperty(value = "结束时间")
	private String endTime;

	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "院系ID")
	private Long deptId;

}
