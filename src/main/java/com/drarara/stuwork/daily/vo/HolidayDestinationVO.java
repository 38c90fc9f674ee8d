/*
 * Display form of a holiday destination record. It inherits the HolidayDestination columns and
 * adds the student's number, name, department, major, class, native place and campus, the holiday
 * name, and a ...Name label for each coded choice such as family awareness, companion, vehicle,
 * approval status and data source. directionRegionArray holds the destination region as an array,
 * with directionRegionName as its label. HolidayDestinationWrapper's copy leaves null any added
 * field with no same-named entity property.
 */
package com.drarara.stuwork.daily.vo;

import com.drarara.stuwork.daily.entity.HolidayDestination;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 节假日去向登记表 视图对象
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "HolidayDestinationVO对象", description = "节假日去向登记表")
public class HolidayDestinationVO extends HolidayDestination {

	/**
	 * Serial version kept at 1; altering it breaks reading earlier serialized instances.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 去向地区数组
	 */
	@ApiModelProperty(value = "去向地区数组")
	private String[] directionRegionArray;

	/**
	 * 节假日名称
	 */
	@ApiModelProperty(value = "节假日名称")
	private String holidayName;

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
	 * 院系
	 */
	@ApiModelProperty(value = "院系")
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
	 * 籍贯
	 */
	@ApiModelProperty(value = "籍贯")
	private String nativePlace;

	/**
	 * 籍贯名称
	 */
	@ApiModelProperty(value = "籍贯名称")
	private String nativePlaceName;

	/**
	 * 校区名称
	 */
	@ApiModelProperty(value = "校区名称")
	private String campusName;

	/**
	 * 家人是否知晓
	 */
	@ApiModelProperty(value = "家人是否知晓")
	private String familyIsKnowName;

	/**
	 * 是否有同伴
	 */
	@ApiModelProperty(value = "是否有同伴")
	private String isHavePalName;

	/**
	 * 是否登记
	 */
	@ApiModelProperty(value = "是否登记")
	private String isRegisterName;

	/**
	 * 是否承诺
	 */
	@ApiModelProperty(value = "是否承诺")
	private String isPromisedName;

	/**
	 * 节假日去向
	 */
	@ApiModelProperty(value = "节假日去向")
	private String holidayDirectionName;

	/**
	 * 交通工具
	 */
	@ApiModelProperty(value = "交通工具")
	private String vehicleName;

	/**
	 * 审批状态
	 */
	@ApiModelProperty(value = "审批状态")
	private String approvalStatusName;

	/**
	 * 数据来源
	 */
	@ApiModelProperty(value = "数据来源")
	private String dataSourcesName;

	/**
	 * 去向地区名称
	 */
	@ApiModelProperty(value = "去向地区名称")
	private String directionRegionName;

	/**
	 * 紧急联系人关系
	 */
	@ApiModelProperty(value = "紧急联系人关系")
	private String emergencyRelationName;
}
