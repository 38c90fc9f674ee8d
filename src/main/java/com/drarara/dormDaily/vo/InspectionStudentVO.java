/*
 * Extends the per-student hygiene inspection record with display data: student, room and bed
 * details, department, major and class names, and the inspection item's name, deduction, type and
 * grade list. Lombok's @Data generates the accessors, and because equality calls the superclass,
 * two objects are equal only when both the inherited record fields and these fields match. The
 * Long and Integer ids and the grade use ToStringSerializer, so Jackson writes them as JSON
 * strings rather than numbers, and large ids keep every digit in clients that read numbers as
 * doubles. The area and floor ids are already Strings, so they come out as text either way.
 */
package com.drarara.dormDaily.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.custom.entity.InspectionItemGrade;
import com.drarara.dormDaily.entity.InspectionStudent;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * 个人卫生检查明细表视图实体类
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "InspectionStudentVO对象", description = "个人卫生检查明细表")
public class InspectionStudentVO extends InspectionStudent {
	/**
	 * Fixed at 1 so that, under Java serialization, adding fields does not change the class's
	 * stream identity; changing this value makes previously serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	* 学生姓名
	*/
	@ApiModelProperty(value = "学生姓名")
	private String studentName;
	/**
	* 学生学号
	*/
	@ApiModelProperty(value = "学生学号")
	private String studentNo;
	/**
	* 区域id
	*/
	@ApiModelProperty(value = "区域id")
	@JsonSerialize(using= ToStringSerializer.class)
	private String areaId;
	/**
	* 楼层id
	*/
	@ApiModelProperty(value = "楼层id")
	@JsonSerialize(using= ToStringSerializer.class)
	private String floorId;
	/**
	* 房间id
	*/
	@ApiModelProperty(value = "房间id")
	@JsonSerialize(using= ToStringSerializer.class)
	private Long roomId;
	/**
	* 房间名称
	*/
	@ApiModelProperty(value = "房间名称")
	private String roomName;
    /**
     * 床位id
     */
    @ApiModelProperty(value = "床位id")
    @JsonSerialize(using= ToStringSerializer.class)
    private Long bedId;
    /**
     * 床位信息
     */
    @ApiModelProperty(value = "床位信息")
    private String bedInfo;
    /**
     * 快捷查询
     */
    @ApiModelProperty(value = "快捷查询")
    private String queryKey;
	/**
	* 院系id
	*/
	@ApiModelProperty(value = "院系id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long deptId;
	/**
	* 专业id
	*/
	@ApiModelProperty(value = "专业id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long majorId;
	/**
	* 班级id
	*/
	@ApiModelProperty(value = "班级id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long classId;
	/**
	* 所属年级
	*/
	@ApiModelProperty(value = "所属年级")
	@JsonSerialize(using = ToStringSerializer.class)
	private Integer grade;
	/**
	 * 院系名称
	 */
	@ApiModelProperty(value = "院系名称")
	private String deptName;

	/**
	 * 专业名称
	 */
	@ApiModelProperty(value = "专业名称")
	private String majorName;

	/**
	 * 班级名称
	 */
	@ApiModelProperty(value = "班级名称")
	private String className;

	/**
	 * 扣分
	 */
	@ApiModelProperty(value = "扣分")
	private String itemMark;

	/**
	 * 是否宿舍违纪项
	 */
	@ApiModelProperty(value = "是否宿舍违纪项")
	private String isDiscipline;

	/**
	 * 检查项名称
	 */
	@ApiModelProperty(value = "检查项名称")
	private String itemName;

	/**
	 * 检查项扣分类型
	 */
	@ApiModelProperty(value = "检查项扣分类型")
	private String markType;

	/**
	 * 检查时间
	 */
	@ApiModelProperty(value = "检查时间")
	private String checkTime;

	/**
	 * 扣分等级
	 */
	@ApiModelProperty(value = "扣分等级")
	private List<InspectionItemGrade> itemGradeList;

    /**
     * 房间照片
     */
    @ApiModelProperty(value = "房间照片")
    private String roomPhoto;

    /**
     * 床位照片
     */
    @ApiModelProperty(value = "床位照片")
    private String bedPhoto;
}
