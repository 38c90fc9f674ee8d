/*
 * Extends the student discipline entity with display-only text, such as item, college, major,
 * class, student and bed details, plus a quick-search keyword, for API responses and queries.
 * Lombok generates the accessors, and equality also compares the inherited entity fields. The
 * class id is written to JSON as a string.
 */
package com.drarara.dormDaily.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.dormDaily.entity.DisciplineStu;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 寝室日常事务-学生违纪处理表 视图实体类
 *
 *
 */
@Data
@ApiModel(value = "DisciplineStuVO对象", description = "宿舍违纪学生表")
@EqualsAndHashCode(callSuper = true)
public class DisciplineStuVO extends DisciplineStu {
/**
 * Fixed version id for Java serialization, so compatibility does not rest on a default id computed
 * from the class structure.
 */
private static final long serialVersionUID = 1L;

	/**
	 * 快捷查询关键字
	 */
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;
	/**
	 * 违纪事项名称
	 */
	@ApiModelProperty(value = "违纪事项名称")
	private String itemName;
	/**
	 * 学院
	 */
	@ApiModelProperty(value = "学院")
	private String deptName;
	/**
	 * 专业
	 */
	@ApiModelProperty(value = "专业")
	private String majorName;
	/**
	 * 班级
	 */
	@ApiModelProperty(value = "班级")
	private String className;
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
	 * 住宿
	 */
	@ApiModelProperty(value = "住宿")
	private String bedInfo;
    /**
     * 班级Id
     */
    @ApiModelProperty(value = "班级Id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long classId;


}
