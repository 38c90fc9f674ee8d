/*
 * Leave record extended with two bounds for a leave-date range query; both bounds are plain
 * strings, and nothing here checks their format.
 */
package com.drarara.dormStay.vo;

import com.drarara.dormStay.entity.MStuLeaveInfo;

import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 描述:  请销假表VO对象
 */
@Data
@EqualsAndHashCode(callSuper=true)
@ApiModel(value = "MStuLeaveInfoVO对象", description = "请销假表")
public class MStuLeaveInfoVO extends MStuLeaveInfo {
	private static final long serialVersionUID=1L;

	/**
	 * 请假日期从
	 */
	private String  queryStartTime;
	/**
	 * 请假日期到
	 */
	private String  queryEndTime;
}
