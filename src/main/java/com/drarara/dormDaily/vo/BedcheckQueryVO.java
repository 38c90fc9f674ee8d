/*
 * Carries the filters for bed-check and room queries. These cover user type and id, class, sex,
 * department, grade, building, floor, room, check date, month and result. It also holds a student
 * id string, paging, a quick key and a focus flag. RoomCheckMapper.selectRoomPage receives it as
 * its query parameter.
 */
package com.drarara.dormDaily.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import java.util.List;
import lombok.Data;

import java.io.Serializable;

/**
 * BedcheckQueryVO
 */
@Data
@ApiModel(value = "BedcheckQueryVO对象", description = "BedcheckQueryVO对象")
public class BedcheckQueryVO implements Serializable {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "用户类型")
	private String userType;
	/**
	 * Long ids go to JSON as strings through ToStringSerializer, so JavaScript clients do not lose
	 * precision on large values.
	 */
	@ApiModelProperty(value = "用户id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long userId;
	@ApiModelProperty(value = "班级id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long classId;
	@ApiModelProperty(value = "性别")
	private String sex;
	@ApiModelProperty(value = "学院id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long deptId;
	@ApiModelProperty(value = "年级")
	private Integer grade;
	@ApiModelProperty(value = "楼宇id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long areaId;
	@ApiModelProperty(value = "楼层id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long floorId;
	@ApiModelProperty(value = "房间id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long roomId;
	@ApiModelProperty(value = "检查日期")
	private String checkTime;
	@ApiModelProperty(value = "查询月份")
	private String queryMonth;
	@ApiModelProperty(value = "检查结果")
	private String checkType;
	/**
	 * Several student ids travel as one string, not as a list.
	 */
	@ApiModelProperty(value = "学生id集合")
	private String ids;
	@ApiModelProperty(value = "当前页")
	private Integer current;
	@ApiModelProperty(value = "每页数量")
	private Integer size;
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;
	@ApiModelProperty(value = "是否关注")
	private String isFocus;
}
