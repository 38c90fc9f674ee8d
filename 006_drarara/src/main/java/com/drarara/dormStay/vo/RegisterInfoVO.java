/*
 * Carries registration records between the API and callers: it extends the RegisterInfo entity
 * with query keywords, display names, a time range and nested people and addition lists. Lombok
 * @Data generates the accessors, so every field here is read and written only through generated
 * getters and setters.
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
 * equals and hashCode also compare the fields inherited from RegisterInfo, so two objects with the
 * same extra fields but different base records are not equal.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "RegisterInfoVO对象", description = "登记事务")
public class RegisterInfoVO extends RegisterInfo {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "快捷查询关键字/登记人/身份证号")
	private String queryKey;

	@ApiModelProperty(value = "快捷查询关键字/操作人/工号")
	private String userQueryKey;

	@ApiModelProperty(value = "登记人姓名")
	private String userName;

	@ApiModelProperty(value = "学号/工号")
	private String userNumber;

	@ApiModelProperty(value = "登记楼宇校区")
	private String campusName;

	@ApiModelProperty(value = "登记楼宇园区")
	private String parkName;

	@ApiModelProperty(value = "登记楼宇")
	private String buildingName;

	@ApiModelProperty(value = "登记楼宇")
	private String buildingAllName;

	@ApiModelProperty(value = "登记人员信息")
	private String peopleInfo;

	/**
	 * addCount is a primitive int, so it reads as 0 rather than null when the caller sends
	 * nothing.
	 */
	@ApiModelProperty(value = "追加数量")
	private int addCount;

	/**
	 * startTime and endTime are plain strings here, not date types.
	 */
	@ApiModelProperty(value = "开始时间")
	private String startTime;

	@ApiModelProperty(value = "结束时间")
	private String endTime;

	@ApiModelProperty(value = "登记人员")
	private List<RegisterPeopleVO> peopleList;

	@ApiModelProperty(value = "追加信息")
	private List<RegisterAddVO> addList;

	/**
	 * buildingIdList holds whole Areas objects, not bare ids.
	 */
	@ApiModelProperty(value = "楼宇集合")
	private List<Areas> buildingIdList;

	@ApiModelProperty(value = "受访人")
	private String respondentsName;

	@ApiModelProperty(value = "受访人")
	private String goodsTypeName;

}
