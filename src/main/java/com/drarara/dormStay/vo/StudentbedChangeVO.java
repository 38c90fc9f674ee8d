/*
 * Carries one student's bed change record for JSON exchange: who the student is, their college,
 * major and class, the old and new bed, change type, reason, approval and recall details, and the
 * old and new fees. Lombok's @Data generates the accessors, equals, hashCode and toString.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * <p>
 * VO实体类
 * </p>
 *
 */
@Data
public class StudentbedChangeVO {
    @ApiModelProperty(value = "快捷查询")
    private String queryKey;
	/**
	 * ToStringSerializer writes this Long as a JSON string. JavaScript numbers lose precision
	 * above 2^53, so a client keeps the exact id. Every Long id field here is serialized the same
	 * way.
	 */
	@ApiModelProperty(value = "主键")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long id;
	@ApiModelProperty(value = "学生id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long studentId;
	@ApiModelProperty(value = "学号")
	private String studentNo;
	@ApiModelProperty(value="姓名")
	private String studentName;
	@ApiModelProperty(value="考生号")
	private String candidateNo;
	@ApiModelProperty(value="性别")
	private String sex;
	@ApiModelProperty(value="手机号")
	private String phone;
	@ApiModelProperty(value="学院ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long deptId;
	@ApiModelProperty(value="专业ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long majorId;
	@ApiModelProperty(value="班级ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long classId;
	@ApiModelProperty(value="学院")
	private String deptName;
	@ApiModelProperty(value="专业")
	private String majorName;
	@ApiModelProperty(value="年级")
	private String grade;
	@ApiModelProperty(value="班级")
	private String className;

	/**
	 * The old and new bed each have an id and a separate display text. This class does not keep
	 * the two in step.
	 */
	@ApiModelProperty(value = "原床位ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long oldBedId;
	@ApiModelProperty(value = "原床位")
	private String oldBedInfo;
	@ApiModelProperty(value = "现床位ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long newBedId;
	@ApiModelProperty(value = "现床位")
	private String newBedInfo;
	@ApiModelProperty(value = "变动类型")
	private String changeType;
	/**
	 * The readable name sits beside the changeType code. Nothing here derives one from the other.
	 */
	@ApiModelProperty(value = "变动类型明文")
    private String changeTypeName;
	@ApiModelProperty(value = "变动原因")
	private String changeReason;
	@ApiModelProperty(value = "申请状态（数据来源）")
	private String approvalStatus;
	@ApiModelProperty(value = "操作人（申请人）")
	private String createName;
	@ApiModelProperty(value = "操作时间（申请时间）")
	private String createTime;
	@ApiModelProperty(value = "还原操作人")
	private String recallName;
	@ApiModelProperty(value = "还原操作时间")
	private String recallTime;
	@ApiModelProperty(value = "是否还原")
	private String recallStatus;
	/**
	 * All times are plain strings, so no format or start-before-end order is enforced here.
	 */
	@ApiModelProperty(value = "操作开始时间")
	private String startTime;
	@ApiModelProperty(value = "操作结束时间")
	private String endTime;
	@ApiModelProperty(value = "实际变动时间")
	private String realTime;
	/**
	 * Fees are strings, so this class does no numeric parsing or checking.
	 */
	@ApiModelProperty(value = "原收费标准")
	private String oldRoomCost;
	@ApiModelProperty(value = "现收费标准")
	private String newRoomCost;


}
