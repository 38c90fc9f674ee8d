/*
 * Carries one goods-borrow record together with the display and filter data that its parent entity
 * lacks: borrower identity and class, the staff who confirmed lending and return, the dorm
 * location names and ids, time-range search bounds, an approval flag and the student's monthly
 * borrow quota and usage. Lombok generates the accessors for every field except the two
 * combined-name properties. Those two have hand-written getters that build their value on each
 * call from the campus, park, building, unit, floor and room name fields. All these extra values,
 * including times and counts, are held as strings.
 */
package com.drarara.dormBorrow.vo;

import com.drarara.basedata.util.ResouceNameUtil;
import com.drarara.dormBorrow.entity.GoodsBorrow;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <p>
 * VO类
 * </p>
 *
 */
@ApiModel(value = "GoodsBorrowVO对象", description = "GoodsBorrowVO对象")
@Data
@EqualsAndHashCode(callSuper = true)
public class GoodsBorrowVO extends GoodsBorrow {
	/**
	 * Fixing the serialization version keeps serialized copies compatible even when the field list
	 * changes.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 快捷查询关键字
	 */
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;
	/**
	 * 借用人姓名
	 */
	@ApiModelProperty(value = "借用人姓名")
	private String studentName;
	/**
	 * 借用人学号
	 */
	@ApiModelProperty(value = "借用人学号")
	private String studentNo;
	/**
	 * 借用人学院
	 */
	@ApiModelProperty(value = "借用人学院")
	private String deptName;
	/**
	 * 借用人班级
	 */
	@ApiModelProperty(value = "借用人班级")
	private String className;

	/**
	 * 借出确认人工号
	 */
	@ApiModelProperty(value = "借出确认人工号")
	private String lendingConfirmNo;

	/**
	 * 归还确认人工号
	 */
	@ApiModelProperty(value = "归还确认人工号")
	private String returnConfirmNo;

	/**
	 * 借出确认人姓名
	 */
	@ApiModelProperty(value = "借出确认人姓名")
	private String borrowConfirmName;

	/**
	 * 开始时间
	 */
	@ApiModelProperty(value = "开始时间")
	private String startTime;

	/**
	 * 结束时间
	 */
	@ApiModelProperty(value = "结束时间")
	private String endTime;

	/**
	 * 归还确认人姓名
	 */
	@ApiModelProperty(value = "归还确认人姓名")
	private String returnConfirmName;
	/**
	 * 校区
	 */
	@ApiModelProperty(value = "校区")
	private String campusName;
	/**
	 * 园区
	 */
	@ApiModelProperty(value = "园区")
	private String parkName;
	/**
	 * 楼宇
	 */
	@ApiModelProperty(value = "楼宇")
	private String buildingName;
	/**
	 * 单元
	 */
	@ApiModelProperty(value = "单元")
	private String unitName;
	/**
	 * 楼层
	 */
	@ApiModelProperty(value = "楼层")
	private String floorName;
	/**
	 * 房间
	 */
	@ApiModelProperty(value = "房间")
	private String roomName;
	/**
	 * 床位
	 */
	@ApiModelProperty(value = "床位")
	private String bedName;

	/**
	 * 校区园区
	 */
	@ApiModelProperty(value = "校区园区")
	private String campusParkName;
	/**
	 * 床位信息（新）
	 */
	@ApiModelProperty(value = "床位信息（新）")
	private String bedInfoNew;

	/**
	 * Lombok does not generate a getter that already exists, so this one always wins: the result
	 * comes from campusName and parkName at call time, and whatever was stored through the
	 * generated setter for campusParkName is not read here.
	 */
	public String getCampusParkName(){
		return ResouceNameUtil.getCampusParkName(this.campusName,this.parkName);
	}

	/**
	 * Built from the building, unit, floor and room names only; bedName is not passed in, and the
	 * stored bedInfoNew value is likewise ignored by this getter.
	 */
	public String getBedInfoNew(){
		return ResouceNameUtil.getBuildingUnitFloorRoomName(this.buildingName,this.unitName,this.floorName,this.roomName);
	}

	/**
	 * 性别
	 */
	@ApiModelProperty(value = "性别")
	private String sex;
	/**
	 * 院系id
	 */
	@ApiModelProperty(value = "院系id")
	private String deptId;
	/**
	 * 专业id
	 */
	@ApiModelProperty(value = "专业id")
	private String majorId;
	/**
	 * 班级id
	 */
	@ApiModelProperty(value = "班级id")
	private String classId;
	/**
	 * 校区id
	 */
	@ApiModelProperty(value = "校区id")
	private String campusId;
	/**
	 * 楼宇id
	 */
	@ApiModelProperty(value = "楼宇id")
	private String buildingId;
	/**
	 * 楼层id
	 */
	@ApiModelProperty(value = "楼层id")
	private String floorId;
	/**
	 * 单元id
	 */
	@ApiModelProperty(value = "单元id")
	private String unitId;
	/**
	 * 房间id
	 */
	@ApiModelProperty(value = "房间id")
	private String roomId;
	/**
	 * 园区
	 */
	@ApiModelProperty(value = "园区")
	private String parkId;
	/**
	 * 开始时间（新增时间检索条件用）
	 */
	@ApiModelProperty(value = "开始时间（新增时间检索条件用）")
	private String newStartTime;
	/**
	 * 结束时间（新增时间检索条件用）
	 */
	@ApiModelProperty(value = "结束时间（新增时间检索条件用）")
	private String newEndTime;
	/**
	 * 是否有权限审批
	 */
	@ApiModelProperty(value = "是否有权限审批")
	private String isApply;
	/**
	 * 学生每月可借用次数
	 */
	@ApiModelProperty(value = "学生每月可借用次数")
	private String goodsTimes;
	/**
	 * 学生本月已借用次数
	 */
	@ApiModelProperty(value = "学生本月已借用次数")
	private String borrowTimes;


}
