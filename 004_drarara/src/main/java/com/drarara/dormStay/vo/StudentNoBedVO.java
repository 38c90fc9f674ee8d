/*
 * Extends the no-bed student record with student details (name, number, sex), department, major
 * and class ids and names, and query inputs such as a quick-search key, a department id list,
 * school year and status. The long ids and grade go to JSON as strings.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.dormStay.entity.StudentNoBed;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 无床位学生表 视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "StudentNoBedVO对象", description = "StudentNoBedVO对象")
public class StudentNoBedVO extends StudentNoBed {
	/**
	 * Fixed so Java serialization does not derive a version from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "学生姓名")
	private String studentName;

	@ApiModelProperty(value = "学生学号")
	private String studentNo;

	@ApiModelProperty(value = "学生性别")
	private String studentSex;

	@ApiModelProperty(value = "快捷查询")
	private String queryKey;

	/**
	 * Serialized as a string so 64-bit ids larger than 2^53 keep every digit in JavaScript
	 * clients.
	 */
	@ApiModelProperty(value = "院系id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long deptId;
	@ApiModelProperty(value = "专业id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long majorId;
	/**
	 * The serializer applies to this Integer too, so a grade of 3 is written as "3".
	 */
	@ApiModelProperty(value = "所属年级")
	@JsonSerialize(using = ToStringSerializer.class)
	private Integer grade;
	@ApiModelProperty(value = "班级id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long classId;
	@ApiModelProperty(value = "院系名称")
	private String deptName;
	@ApiModelProperty(value = "专业名称")
	private String majorName;
	@ApiModelProperty(value = "班级名称")
	private String className;
	/**
	 * Unlike the single ids, these elements carry no string serializer and are written as plain
	 * JSON numbers.
	 */
	@ApiModelProperty(value = "学院")
	private List<Long> deptIds;
	@ApiModelProperty(value = "年级")
	private String schoolYear;

	@ApiModelProperty(value = "学生状态")
	private String status;

	/**
	 * Prints only the fields declared here, not the inherited StudentNoBed fields, although equals
	 * and hashCode include the superclass. A null field prints as "null" through string
	 * concatenation.
	 */
	@Override
	public String toString() {
		return "StudentNoBedVO(studentName=" + this.getStudentName() + ", studentNo=" + this.getStudentNo() + ", studentSex=" + this.getStudentSex() + ", queryKey=" + this.getQueryKey() + ", deptId=" + this.getDeptId() + ", majorId=" + this.getMajorId() + ", grade=" + this.getGrade() + ", classId=" + this.getClassId() + ", deptName=" + this.getDeptName() + ", majorName=" + this.getMajorName() + ", className=" + this.getClassName() + ", deptIds=" + this.getDeptIds() + ", schoolYear=" + this.getSchoolYear() + ", status=" + this.getStatus() + ")";
	}
}
