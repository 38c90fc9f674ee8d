/*
 * Maps a student's leave record to table m_stu_leave_info: student id, number and name, leave
 * type, start and end time, remark, data source, maintenance time and two status codes. Its three
 * Date fields use yyyy-MM-dd HH:mm:ss for both request parameters and JSON, so seconds are the
 * finest unit kept on the wire. The student number and name are stored beside studentId, so they
 * hold whatever was saved with the row. dataSources is a boxed Integer, while both statuses are
 * Strings and are compared as text.
 */
package com.drarara.dormStay.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.util.Date;
import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springblade.core.mp.basic.BasicEntity;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * 学生请假信息 实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("m_stu_leave_info")
@ApiModel(value = "MStuLeaveInfo对象", description = "学生请假信息")
public class MStuLeaveInfo extends BasicEntity {

	private static final long serialVersionUID = 1L;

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
	private String stuName;

	/**
	 * 请假类型
	 */
	@ApiModelProperty(value = "请假类型")
	private String typeName;

	/**
	 * 开始时间
	 */
	@ApiModelProperty(value = "开始时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date startTime;

	/**
	 * 结束时间
	 */
	@ApiModelProperty(value = "结束时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date endTime;

	/**
	 * 备注
	 */
	@ApiModelProperty(value = "备注")
	private String remark;

	/**
	 * 数据来源
	 */
	@ApiModelProperty(value = "数据来源")
	private Integer dataSources;

	/**
	 * 维护时间
	 */
	@ApiModelProperty(value = "维护时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date whsj;

	/**
	 * 审核状态
	 */
	@ApiModelProperty(value = "审核状态")
	private String checkStatus;

	/**
	 * 销假状态
	 */
	@ApiModelProperty(value = "销假状态")
	private String endStatus;

}
