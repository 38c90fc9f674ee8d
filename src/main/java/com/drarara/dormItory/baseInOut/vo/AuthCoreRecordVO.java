/*
 * Identity-verification record view object that extends AuthCoreRecord. It adds the student's ID,
 * number, name and phone, plus Date fields for the late-return window, the no-return time and the
 * late-out window. These Date fields carry no format annotation, so their JSON form follows the
 * mapper's defaults.
 */
package com.drarara.dormItory.baseInOut.vo;

import com.drarara.dormItory.baseInOut.entity.AuthCoreRecord;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Date;

/**
 * 核身记录 视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "AuthCoreRecordVO对象", description = "核身记录")
public class AuthCoreRecordVO extends AuthCoreRecord {
	private static final long serialVersionUID = 1L;

	/**
	 * Written as a JSON string to keep 64-bit IDs exact in JavaScript.
	 */
	@ApiModelProperty(value = "学生id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long studentId;

	@ApiModelProperty(value = "学号")
	private String studentNo;

	@ApiModelProperty(value = "姓名")
	private String studentName;

	@ApiModelProperty(value = "联系电话")
	private String personalTel;

	@ApiModelProperty(value = "晚归开始时间")
	private Date lateInStart;

	@ApiModelProperty(value = "晚归结束时间")
	private Date lateInEnd;

	@ApiModelProperty(value = "夜不归宿时间")
	private Date neverBack;

	@ApiModelProperty(value = "晚出开始时间")
	private Date lateOutStart;

	@ApiModelProperty(value = "晚出结束时间")
	private Date lateOutEnd;
}
