/*
 * Extends the registration entity with fields for queries and display. It adds a quick-search key,
 * the registrant's name and number, the building name, people info and an add count. The time
 * range is kept as plain strings, and nested lists hold people, additions and building areas.
 * Lombok generates the accessors, and equality also compares the inherited entity fields.
 */
package com.drarara.dormStay.vo;

import com.drarara.basedata.entity.Areas;
import com.drarara.dormStay.entity.RegisterInfo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * 视图实体类
 *
 */
@EqualsAndHashCode(callSuper = true)
@Data
@ApiModel(value = "RegisterInfoVO对象", description = "登记事务")
public class RegisterInfoVO extends RegisterInfo {
	/**
	 * A fixed serial version keeps serialized instances compatible across builds that leave this
	 * value unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 快捷查询关键字
	 */
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;
	/**
	 * 登记人
	 */
	@ApiModelProperty(value = "登记人姓名")
	private String userName;
	/**
	 * 登记人学号/工号
	 */
	@ApiModelProperty(value = "学号/工号")
	private String userNumber;
	/**
	 * 登记楼宇名字
	 */
	@ApiModelProperty(value = "登记楼宇")
	private String buildingName;
	/**
	 * 登记人员信息
	 */
	@ApiModelProperty(value = "登记人员信息")
	private String peopleInfo;
	/**
	 * 追加数量
	 */
	@ApiModelProperty(value = "追加数量")
	private int addCount;
	/**
	 * 登记开始时间
	 */
	@ApiModelProperty(value = "开始时间")
	private String startTime;
	/**
	 * 登记结束时间
	 */
	@ApiModelProperty(value = "结束时间")
	private String endTime;
	/**
	 * 登记人员
	 */
	@ApiModelProperty(value = "登记人员")
	private List<RegisterPeopleVO> peopleList;
	/**
	 * 追加信息
	 */
	@ApiModelProperty(value = "追加信息")
	private List<RegisterAddVO> addList;
	/**
	 * 楼宇集合
	 */
	@ApiModelProperty(value = "楼宇集合")
	private List<Areas> buildingIdList;

}
