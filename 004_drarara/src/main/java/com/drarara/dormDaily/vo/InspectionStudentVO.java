/*
 * Adds to the InspectionStudent entity the student's identity, dorm location ids, department,
 * major, grade and checked-item details, so one object carries both the stored record and its
 * joined descriptive data. Lombok @Data generates the accessors, and equality also covers the
 * parent's fields.
 */
package com.drarara.dormDaily.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.dormDaily.entity.InspectionStudent;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @Description: InspectionStudentVO对象
 **/
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "InspectionStudentVO对象", description = "个人卫生检查明细表")
public class InspectionStudentVO extends InspectionStudent {

	/**
	 * Kept with the class because it is Serializable through InspectionStudent.
	 */
	private static final long serialVersionUID = 1L;
	@ApiModelProperty(value="学生姓名")
	private String studentName;
	@ApiModelProperty(value="学生学号")
	private String studentNo;
	@ApiModelProperty(value="区域id")
	@JsonSerialize(using= ToStringSerializer.class)
	private String areaId;
	@ApiModelProperty(value="楼层id")
	@JsonSerialize(using = ToStringSerializer.class)
	private String floorId;
	/**
	 * ToStringSerializer writes the id as a JSON string, so JavaScript clients keep every digit of
	 * large Long ids.
	 */
	@ApiModelProperty(value="房间id")
	@JsonSerialize(using= ToStringSerializer.class)
	private Long roomId;
	@ApiModelProperty(value = "床位信息")
	private String bedInfo;
	@ApiModelProperty(value = "快捷查询")
	private String queryKey;

	@ApiModelProperty(value="院系id")
	@JsonSerialize(using= ToStringSerializer.class)
	private Long deptId;
	@ApiModelProperty(value="专业id")
	@JsonSerialize(using= ToStringSerializer.class)
	private Long majorId;
	/**
	 * With the same serializer the grade is sent as a JSON string such as "2021", not a number.
	 */
	@ApiModelProperty(value="所属年级")
	@JsonSerialize(using= ToStringSerializer.class)
	private Integer grade;
	@ApiModelProperty(value="院系名称")
	private String deptName;
	@ApiModelProperty(value="专业名称")
	private String majorName;
	@ApiModelProperty(value="班级名称")
	private String className;
	/**
	 * Deduction is held as text rather than a number.
	 */
	@ApiModelProperty(value="扣分")
	private String itemMark;

	@ApiModelProperty(value="是否宿舍违纪项")
	private String isDiscipline;
	@ApiModelProperty(value = "检查项名称")
	private String itemName;
	@ApiModelProperty(value = "检查项扣分类型")
	private String markType;


}
