/*
 * Display form of a return-to-school record. It inherits every HolidayBack column and adds two
 * kinds of fields. queryKey, currentSchoolYear and statusList are filter inputs for a query. The
 * many ...Name and ...Str fields carry label text and preformatted dates next to the raw codes and
 * times on the entity, and directionRegionArray holds the departure region as an array, with
 * directionRegionName as its label. The added fields are plain Lombok properties, so
 * HolidayBackWrapper's copy from the entity leaves null any of them that has no same-named entity
 * property. Equality and hashing include the inherited fields because of callSuper.
 */
package com.drarara.stuwork.daily.vo;

import com.drarara.stuwork.daily.entity.HolidayBack;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * 返校登记表 视图对象
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "HolidayBackVO对象", description = "返校登记表")
public class HolidayBackVO extends HolidayBack {

	/**
	 * Kept at 1; serialized instances stay readable only while this value is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 快捷查询关键字
	 */
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

	/**
	 * 当前学年
	 */
	@ApiModelProperty(value = "当前学年")
	private String currentSchoolYear;

	/**
	 * 内部学生学籍状态
	 */
	@ApiModelProperty(value = "内部学生学籍状态")
	private List<String> statusList;

	/**
	 * 节假日名称
	 */
	@ApiModelProperty(value = "节假日名称")
	private String holidayName;

	/**
	 * 入校登记日期
	 */
	@ApiModelProperty(value = "入校登记日期")
	private String inRegistrationTimeStr;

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
	 * 考生号
	 */
	@ApiModelProperty(value = "考生号")
	private String candidateNo;

	/**
	 * 学生照片
	 */
	@ApiModelProperty(value = "学生照片")
	private String studentPhoto;

	/**
	 * 学年名称
	 */
	@ApiModelProperty(value = "学年名称")
	private String schoolYearName;

	/**
	 * 学期名称
	 */
	@ApiModelProperty(value = "学期名称")
	private String schoolTermName;

	/**
	 * 返校状态名称
	 */
	@ApiModelProperty(value = "返校状态名称")
	private String backStatusName;

	/**
	 * 返校确认状态名称
	 */
	@ApiModelProperty(value = "返校确认状态名称")
	private String backAffirmStatusName;

	/**
	 * 延迟返校原因名称
	 */
	@ApiModelProperty(value = "延迟返校原因名称")
	private String delayReasonName;

	/**
	 * 是否确认返校名称
	 */
	@ApiModelProperty(value = "是否确认返校名称")
	private String backAffirmName;

	/**
	 * 是否告知家长名称
	 */
	@ApiModelProperty(value = "是否告知家长名称")
	private String isInformParentsName;

	/**
	 * 出发地区名称
	 */
	@ApiModelProperty(value = "出发地区名称")
	private String directionRegionName;

	/**
	 * 出发地区数组
	 */
	@ApiModelProperty(value = "出发地区数组")
	private String[] directionRegionArray;

	/**
	 * 实际返校状态名称
	 */
	@ApiModelProperty(value = "实际返校状态名称")
	private String actBackStatusName;

	/**
	 * 出发省份名称
	 */
	@ApiModelProperty(value = "出发省份名称")
	private String leaveProvinceName;

	/**
	 * 出发城市名称
	 */
	@ApiModelProperty(value = "出发城市名称")
	private String leaveCityName;

	/**
	 * 离开时间
	 */
	@ApiModelProperty(value = "离开时间")
	private String leaveTimeStr;

	/**
	 * 到校时间
	 */
	@ApiModelProperty(value = "到校时间")
	private String arriveTimeStr;

	/**
	 * 登记时间
	 */
	@ApiModelProperty(value = "登记时间")
	private String registerTimeStr;

	/**
	 * 校区名称
	 */
	@ApiModelProperty(value = "校区名称")
	private String campusName;
}
