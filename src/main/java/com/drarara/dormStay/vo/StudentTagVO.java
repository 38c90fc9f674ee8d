/*
 * Carries a student-tag record for the API. It inherits the stored StudentTag fields and adds the
 * student's identity, academic placement (department, major, class, grade), dormitory location ids
 * and names from campus down to bed, and tag details. Lombok @Data generates the getters, setters
 * and toString. @EqualsAndHashCode(callSuper = true) makes equality and hash codes also cover the
 * inherited StudentTag fields, so two views with the same added fields but different base fields
 * are not equal.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.dormStay.entity.PersonTag;
import com.drarara.dormStay.entity.StudentTag;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * 学生标签关联表视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "StudentTagVO对象", description = "学生标签关联表")
public class StudentTagVO extends StudentTag {
	/**
	 * Kept because the class is Serializable through StudentTag, so serialized views keep a fixed
	 * version id.
	 */
	private static final long serialVersionUID = 1L;
	@ApiModelProperty("快捷查询关键字")
	private String queryKey;
	@ApiModelProperty("学生ID")
	private Long studentId;
	@ApiModelProperty("学生姓名")
	private String studentName;
	@ApiModelProperty("学生学号")
	private String studentNo;
	@ApiModelProperty("学生性别")
	private String sex;
	/**
	 * Long ids are written to JSON as strings so the exact digits survive past 2^53, where a
	 * client reading a JSON number as a double would round them.
	 */
	@ApiModelProperty("院系id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long deptId;
	@ApiModelProperty("专业id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long majorId;
	@ApiModelProperty("班级id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long classId;
	/**
	 * Grade is an Integer but is also written as a JSON string, so clients get text rather than a
	 * number here.
	 */
	@ApiModelProperty("所属年级")
	@JsonSerialize(using = ToStringSerializer.class)
	private Integer grade;
	@ApiModelProperty("院系名称")
	private String deptName;
	@ApiModelProperty("专业名称")
	private String majorName;
	@ApiModelProperty("班级名称")
	private String className;

	/**
	 * The id is already a String, so the ToStringSerializer leaves its JSON value unchanged.
	 */
	@ApiModelProperty("区域id")
	@JsonSerialize(using = ToStringSerializer.class)
	private String areaId;
	@ApiModelProperty("校区id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long campusId;
	@ApiModelProperty("园区id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long parkId;
	@ApiModelProperty("楼宇id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long buildingId;
	@ApiModelProperty("单元id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long unitId;
	@ApiModelProperty("楼层id")
	@JsonSerialize(using = ToStringSerializer.class)
	private String floorId;
	@ApiModelProperty("房间id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long roomId;
	@ApiModelProperty("床位id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long bedId;

	@ApiModelProperty("校区")
	private String campusName;
	@ApiModelProperty("园区")
	private String parkName;
	@ApiModelProperty("楼宇")
	private String buildingName;
	@ApiModelProperty("单元")
	private String unitName;
	@ApiModelProperty("楼层")
	private String floorName;
	@ApiModelProperty("房间")
	private String roomName;
	@ApiModelProperty("床位")
	private String bedName;
	@ApiModelProperty("床位信息")
	private String bedInfo;
	/**
	 * These are single strings holding several tag ids or names, unlike tagId and tagName below,
	 * which hold one tag.
	 */
	@ApiModelProperty("标签ids")
	private String tagIds;
	@ApiModelProperty("标签名称")
	private String tagNames;
	@ApiModelProperty("标签id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long tagId;
	@ApiModelProperty("标签名称")
	private String tagName;
	@ApiModelProperty("标签编码")
	private String tagCode;
	@ApiModelProperty("是否是重点人员")
	private String isKey;
	@ApiModelProperty("标签日期")
	private String tagDate;
	/**
	 * Holds the student's tags as full PersonTag objects, beside the flat tagIds and tagNames
	 * strings.
	 */
	@ApiModelProperty("标签集合")
	private List<PersonTag> tagList;
}
