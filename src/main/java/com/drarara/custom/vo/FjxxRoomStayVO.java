/*
 * Carries one holiday-stay record together with the room context around it: it extends
 * JshyHolidayStay and adds location and organisation keys, display names, bed counts, eight
 * per-bed text slots, a search key, and sex and bed fields. Lombok's @Data generates getters,
 * setters and toString. @EqualsAndHashCode(callSuper = true) makes equals and hashCode include the
 * inherited fields, so two objects that differ only in parent fields are not equal. Jackson writes
 * every Long key as a JSON string through ToStringSerializer, which keeps values above 2^53 exact
 * for JavaScript clients that parse numbers as doubles. Bed counts are plain Strings, so no
 * arithmetic or range check happens here.
 */
package com.drarara.custom.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.custom.entity.JshyHolidayStay;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * FjxxRoomStayVO对象
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "FjxxRoomStayVO对象", description = "")
public class FjxxRoomStayVO extends JshyHolidayStay {
	/**
	 * Fixed serialization version: if the class is serialized through its parent, changing this
	 * value makes earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Shortcut search text, described only in the API model. Nothing in this class parses or
	 * validates it, so null or empty values pass through unchanged.
	 */
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;
	/**
	 * 校区主键
	 */
	@ApiModelProperty(value = "校区主键")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long campusId;
	/**
	 * 园区主键
	 */
	@ApiModelProperty(value = "园区主键")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long parkId;
	/**
	 * 楼宇主键
	 */
	@ApiModelProperty(value = "楼宇主键")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long buildingId;
	/**
	 * 单元主键
	 */
	@ApiModelProperty(value = "单元主键")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long unitId;
	/**
	 * 楼层主键
	 */
	@ApiModelProperty(value = "楼层主键")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long floorId;
	/**
	 * 房间主键
	 */
	@ApiModelProperty(value = "房间主键")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long roomId;
	/**
	 * 学院主键
	 */
	@ApiModelProperty("学院主键")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long deptId;

	/**
	 * 专业主键
	 */
	@ApiModelProperty("专业主键")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long majorId;

	/**
	 * 班级主键
	 */
	@ApiModelProperty("班级主键")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long classId;
	/**
	 * 年级
	 */
	@ApiModelProperty(value = "年级")
	private String grade;
	/**
	 * 校区名称
	 */
	@ApiModelProperty(value = "校区")
	private String campusName;
	/**
	 * 学院名称
	 */
	@ApiModelProperty(value = "学院")
	private String deptName;
	/**
	 * 楼栋名称
	 */
	@ApiModelProperty(value = "楼栋")
	private String buildingName;
	/**
	 * 宿舍名称（房间号）
	 */
	@ApiModelProperty(value = "宿舍名称")
	private String roomName;
	/**
	 * 宿舍类型名称
	 */
	@ApiModelProperty(value = "宿舍类型")
	private String roomType;
	/**
	 * 床位数
	 */
	@ApiModelProperty(value = "床位数")
	private String bedsNum;

	/**
	 * 使用床位
	 */
	@ApiModelProperty(value = "使用床位")
	private String userBeds;

	/**
	 * 空闲床位
	 */
	@ApiModelProperty(value = "空闲床位")
	private String emptyBeds;

	/**
	 * 辅导员
	 */
	@ApiModelProperty(value = "辅导员")
	private String teacherName;

	/**
	 * 班级
	 */
	@ApiModelProperty(value = "舍员班级")
	private String className;
	/**
	 * 毕业界别
	 */
	@ApiModelProperty(value = "毕业界别")
	private String byjb;

	/**
	 * 1号床位
	 */
	@ApiModelProperty(value = "1号床位")
	private String bedInfo1;

	/**
	 * 2号床位
	 */
	@ApiModelProperty(value = "2号床位")
	private String bedInfo2;

	/**
	 * 3号床位
	 */
	@ApiModelProperty(value = "3号床位")
	private String bedInfo3;

	/**
	 * 4号床位
	 */
	@ApiModelProperty(value = "4号床位")
	private String bedInfo4;

	/**
	 * 5号床位
	 */
	@ApiModelProperty(value = "5号床位")
	private String bedInfo5;

	/**
	 * 6号床位
	 */
	@ApiModelProperty(value = "6号床位")
	private String bedInfo6;

	/**
	 * 7号床位
	 */
	@ApiModelProperty(value = "7号床位")
	private String bedInfo7;

	/**
	 * 8号床位
	 */
	@ApiModelProperty(value = "8号床位")
	private String bedInfo8;


	/**
	 * sql
	 */
	@ApiModelProperty(value = "sql")
	private String sql;
	/**
	 * 性别
	 */
	@ApiModelProperty(value = "性别")
	private String sex;
	/**
	 * 床位
	 */
	@ApiModelProperty(value = "床位")
	private String bedName;

	/**
	 * 床位
	 */
	@ApiModelProperty(value = "床位")
	private String bedInfo;
}
