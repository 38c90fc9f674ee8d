/*
 * Carries one student's dormitory placement (student, bed, room and class ids plus display text
 * for the student, room and charge) and the teacher lists tied to it, as a plain data object for
 * JSON output. Lombok's @Data supplies the accessors, equals, hashCode and toString, so there is
 * no behaviour and no call order.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.basedata.vo.TeacherVO;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class ResourceStuVO {
	/**
	 * Each Long id is written to JSON as a string, so JavaScript clients that read numbers as
	 * doubles keep every digit of values above 2^53.
	 */
	@ApiModelProperty(value = "学生id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long studentId;
	@ApiModelProperty(value = "床位id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long bedId;
	@ApiModelProperty(value = "班级Id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long classId;
	@ApiModelProperty(value = "房间id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long roomId;
    @ApiModelProperty(value = "学生姓名")
    private String studentName;
    @ApiModelProperty(value = "学生学号")
    private String studentNo;
    @ApiModelProperty(value = "手机")
    private String phone;
    @ApiModelProperty(value = "院系名称")
    private String deptName;
    @ApiModelProperty(value = "专业名称")
    private String majorName;
    @ApiModelProperty(value = "年级")
    private String grade;
    @ApiModelProperty(value = "班级名称")
    private String className;
	@ApiModelProperty(value = "学生性别")
	private String sex;
	/**
	 * Carries the same description as sex; nothing here ties the two values together.
	 */
	@ApiModelProperty(value ="学生性别")
	private String sexValue;
	@ApiModelProperty(value = "床位信息")
	private String bedInfo;
	@ApiModelProperty(value = "房间设施")
	private String roomFacility;
	@ApiModelProperty(value = "房间标记名称")
	private String roomSignName;
	@ApiModelProperty(value = "收费标准")
	private String roomCost;
	@ApiModelProperty(value = "收费标准")
	private String costName;
	@ApiModelProperty(value = "培养层次")
	private String trainingLevel;
	@ApiModelProperty(value = "培养层次姓名")
	private String trainingLevelName;
	/**
	 * The three teacher lists have no initializer and stay null until set.
	 */
	@ApiModelProperty(value = "辅导员列表")
	private List<TeacherVO> tutorList;
	@ApiModelProperty(value = "班主任列表")
	private List<TeacherVO> masterList;
	@ApiModelProperty(value = "楼宇管理员列表")
	private List<TeacherVO> resAdminList;
	@ApiModelProperty(value = "民族")
	private String nation;
	@ApiModelProperty(value ="民族")
	private String nationName;


}
