/*
 * Extends the batch dorm-adjustment detail entity with display and query fields for API responses.
 * Lombok @Data generates accessors, and @EqualsAndHashCode(callSuper = true) makes equality and
 * hashing include the inherited entity fields as well as these. Swagger annotations label each
 * field in the generated API docs.
 */
package com.drarara.dormStay.vo;

import com.drarara.dormStay.entity.AdjustDetail;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 批量调宿详情表 视图实体类
 *
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "AdjustDetailVO对象", description = "批量调宿详情表")
public class AdjustDetailVO extends AdjustDetail {
	private static final long serialVersionUID = 1L;

	/**
	 * 快捷查询关键字
	 */
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

	@ApiModelProperty(value = "申请人ID")
	private Long applyUserId;

	@ApiModelProperty(value = "姓名")
	private String studentName;

	@ApiModelProperty(value = "学号")
	private String studentNo;

	/**
	 * 原床位
	 */
	@ApiModelProperty(value = "原床位")
	private String bedInfo;

	/**
	 * 调整后床位
	 */
	@ApiModelProperty(value = "调整后床位")
	private String newBedInfo;


	/**
	 * These four original-location IDs place only the old bed; the new bed has no matching IDs and
	 * is carried just as text in newBedInfo.
	 */
	@ApiModelProperty(value = "原校区ID")
	private Long campusId;

	@ApiModelProperty(value = "原园区ID")
	private Long parkId;

	@ApiModelProperty(value = "原楼宇ID")
	private Long buildingId;

	@ApiModelProperty(value = "原单元ID")
	private Long unitId;

	/**
	 * 房间性别
	 */
	@ApiModelProperty(value = "房间性别")
	private String roomSex;

	/**
	 * 调宿原因
	 */
	@ApiModelProperty(value = "调宿原因")
	private String adjustReason;

	/**
	 * 调宿时间
	 */
	@ApiModelProperty(value = "调宿时间")
	private String adjustTime;

	/**
	 * 调宿备注
	 */
	@ApiModelProperty(value = "调宿备注")
	private String remark;


}
