package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import java.util.Date;
import lombok.Data;

/**
 * 预警记录视图实体类
 */
@Data
@ApiModel(value = "YjRecordVO对象", description = "预警记录")
public class YjRecordVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 快捷查询关键字
	 */
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

	/**
	 * 学生ID
	 */
	@ApiModelProperty(value = "学生ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long studentId;

	/**
	 * 学号
	 */
	@ApiModelProperty(value = "学号")
	private String studentNo;

	/**
	 * 姓名
	 */
	@ApiModelProperty(value = "姓名")
	private String studentName;

	/**
	 * 院系
	 */
	@ApiModelProperty(value = "院系")
	private String deptName;

	/**
	 * 班级
	 */
	@ApiModelProperty(value = "班级")
	private String className;

	/**
	 * 房间ID
	 */
	@ApiModelProperty(value = "房间ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long roomId;

	/**
	 * 床位
	 */
	@ApiModelProperty(value = "床位")
	private String bedInfo;

	/**
	 * 预警类型
	 */
	@ApiModelProperty(value = "预警类型")
	private String unusualType;

	/**
	 * 预警时间
	 */
	@ApiModelProperty(value = "预警时间")
	private Date unusualTime;

	/**
	 * 开始时间
	 */
	@ApiModelProperty(value = "开始时间")
	private String startTime;

	/**
	 * 结束时间
	 */
	@ApiModelProperty(value = "结束时间")
	private String endTime;

}
