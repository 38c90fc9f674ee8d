package com.drarara.basedata.vo;

import com.drarara.basedata.entity.Student;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.io.Serializable;

/**
 * 学生视图
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "StudentVO对象", description = "学生视图")
public class StudentVO extends Student {

	private static final long serialVersionUID = 1L;

	/**
	 * sexValue
	 */
	@ApiModelProperty(value = "sexValue")
	private String sexValue;
	/**
	 * campusName
	 */
	@ApiModelProperty(value = "campusName")
	private String campusName;
	/**
	 * parkName
	 */
	@ApiModelProperty(value = "parkName")
	private String parkName;
	/**
	 * buildingName
	 */
	@ApiModelProperty(value = "buildingName")
	private String buildingName;
	/**
	 * unitName
	 */
	@ApiModelProperty(value = "unitName")
	private String unitName;
	/**
	 * floorName
	 */
	@ApiModelProperty(value = "floorName")
	private String floorName;
	/**
	 * roomName
	 */
	@ApiModelProperty(value = "roomName")
	private String roomName;
	/**
	 * bedName
	 */
	@ApiModelProperty(value = "bedName")
	private String bedName;
	/**
	 * bedInfo
	 */
	@ApiModelProperty(value = "bedInfo")
	private String bedInfo;
	/**
	 * deptName
	 */
	@ApiModelProperty(value = "deptName")
	private String deptName;
	/**
	 * majorName
	 */
	@ApiModelProperty(value = "majorName")
	private String majorName;
	/**
	 * className
	 */
	@ApiModelProperty(value = "className")
	private String className;

}
