/*
 * Carries student query criteria and student result fields as one serializable bean, combining
 * single-value filters, multi-value collections and display names. Lombok generates the accessors,
 * toString, equals and hashCode from the fields, so a new field changes both the JSON shape and
 * equality. Jackson writes each numeric id as a JSON string and passes nulls to a custom null
 * serializer.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.basedata.config.BaseDataNullJsonSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.springblade.core.mp.basic.NumNullJsonSerializer;

/**
 * equals and hashCode compare every field, including the lists and the statusAry array. For an
 * array field, Lombok uses Arrays.equals, so two instances with equal array contents still compare
 * equal.
 */
@ApiModel(value = "查询学生vo",description = "查询学生vo")
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class QueryStudentVO implements Serializable {

	/**
	 * ToStringSerializer writes a Long id of 123 as "123", so ids above 2^53 keep their exact
	 * value in JavaScript clients. A null id goes to NumNullJsonSerializer rather than being
	 * written as a plain JSON null.
	 */
	@ApiModelProperty(value = "主键id")
	@JsonSerialize(using= ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	private Long id;

	@ApiModelProperty(value = "学号")
	private String studentNo;

	@ApiModelProperty(value = "学号集合")
	private List<String> studentNoList;

	@ApiModelProperty(value = "班级id集合")
	private List<Long> classIdList;

	@ApiModelProperty(value = "姓名")
	private String studentName;

	/**
	 * This and the following location ids send nulls to BaseDataNullJsonSerializer, not
	 * NumNullJsonSerializer, so a null deptId can be written differently from a null id.
	 */
	@ApiModelProperty(value = "院系id")
	@JsonSerialize(using= ToStringSerializer.class, nullsUsing = BaseDataNullJsonSerializer.class)
	private Long deptId;

	@ApiModelProperty(value = "专业id")
	@JsonSerialize(using= ToStringSerializer.class, nullsUsing = BaseDataNullJsonSerializer.class)
	private Long majorId;

	@ApiModelProperty(value = "班级id")
	@JsonSerialize(using= ToStringSerializer.class, nullsUsing = BaseDataNullJsonSerializer.class)
	private Long classId;

	@ApiModelProperty(value = "园区")
	@JsonSerialize(using= ToStringSerializer.class, nullsUsing = BaseDataNullJsonSerializer.class)
	private Long parkId;

	@ApiModelProperty(value = "楼宇")
	@JsonSerialize(using= ToStringSerializer.class, nullsUsing = BaseDataNullJsonSerializer.class)
	private Long buildingId;

	@ApiModelProperty(value = "单元")
	@JsonSerialize(using= ToStringSerializer.class, nullsUsing = BaseDataNullJsonSerializer.class)
	private Long unitId;

	@ApiModelProperty(value = "楼层")
	@JsonSerialize(using= ToStringSerializer.class, nullsUsing = BaseDataNullJsonSerializer.class)
	private Long floorId;

	@ApiModelProperty(value = "房间")
	@JsonSerialize(using= ToStringSerializer.class, nullsUsing = BaseDataNullJsonSerializer.class)
	private Long roomId;

	/**
	 * grade is an Integer, but ToStringSerializer still writes it as a JSON string, so 2021 goes
	 * out as "2021".
	 */
	@ApiModelProperty(value = "所属年级")
	@JsonSerialize(using= ToStringSerializer.class, nullsUsing = BaseDataNullJsonSerializer.class)
	private Integer grade;

	@ApiModelProperty(value = "院系名称")
	private String deptName;

	@ApiModelProperty(value = "专业名称")
	private String majorName;

	@ApiModelProperty(value = "班级名称")
	private String className;

	@ApiModelProperty(value = "姓别")
	private String sex;

	@ApiModelProperty(value = "姓别名称")
	private String sexName;

	@ApiModelProperty(value = "快捷查询")
	private String queryKey;

	@ApiModelProperty(value = "头像")
	private String photo;

	@ApiModelProperty(value = "学生状态")
	private String status;

	/**
	 * statusAry and statusList are separate fields that Lombok does not keep in sync, so setting
	 * one leaves the other unchanged.
	 */
	@ApiModelProperty(value = "学生状态数组")
	private String[] statusAry;

	@ApiModelProperty(value = "学生状态数组")
	private List<String> statusList;

	@ApiModelProperty(value = "类型id")
	private String typeId;

	@ApiModelProperty(value = "是否在籍")
	private String isAbsentee;

	@ApiModelProperty(value = "床位信息")
	private String bedInfo;

	/**
	 * userId follows the same serialization as id: a string when set, and NumNullJsonSerializer
	 * when null.
	 */
	@ApiModelProperty(value = "用户id")
	@JsonSerialize(using= ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
	private Long userId;

	@ApiModelProperty(value = "楼宇管理员")
	private String buildingAdmin;

	@ApiModelProperty(value = "辅导员")
	private String teacher;

	@ApiModelProperty(value = "电话")
	private String phone;

	@ApiModelProperty(value = "数据过滤")
	private String sql;

	/**
	 * areaId has the same string and null serialization as the other location ids.
	 */
	@ApiModelProperty(value = "院系id")
	@JsonSerialize(using= ToStringSerializer.class, nullsUsing = BaseDataNullJsonSerializer.class)
	private Long areaId;

	@ApiModelProperty(value = "是否在寝")
	private String ioFlag;

}
