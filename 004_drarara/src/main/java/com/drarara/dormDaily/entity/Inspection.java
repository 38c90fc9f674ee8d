/*
 * Describes one dormitory hygiene inspection, mapped through MyBatis-Plus to the dorm_inspection
 * table: room, inspecting user, check date, photo, video, remark, room and personal point
 * deductions, score level, school year and semester. The deptId field is marked deprecated yet is
 * still mapped and serialized. Long ids go to JSON as strings so JavaScript clients keep every
 * digit, and checkTime is bound and written as yyyy-MM-dd, so any time of day is dropped.
 */
package com.drarara.dormDaily.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

import org.springblade.core.mp.basic.BasicEntity;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * Without callSuper, the generated equals and hashCode compare only the fields declared here,
 * ignoring those inherited from BasicEntity.
 */
@Data
@TableName("dorm_inspection")
@ApiModel(value = "Inspection对象", description = "卫生检查")
public class Inspection extends BasicEntity implements Serializable {

	/**
	 * A fixed value keeps serialized instances readable after recompiling, while fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	* 宿舍Id
	*/
		@ApiModelProperty(value = "宿舍Id")
	@JsonSerialize(using = ToStringSerializer.class)
		private Long roomId;
	/**
	* 检查院系Id
	*/
		@Deprecated
		@ApiModelProperty(value = "检查院系Id")
	@JsonSerialize(using = ToStringSerializer.class)
		private Long deptId;
	/**
	* 检查人
	*/
		@ApiModelProperty(value = "检查人")
	@JsonSerialize(using = ToStringSerializer.class)
		private Long checkUser;
	/**
	* 检查时间
	*/
		@ApiModelProperty(value = "检查时间")
		@DateTimeFormat(pattern = "yyyy-MM-dd")
		@JsonFormat(pattern = "yyyy-MM-dd")
		private Date checkTime;
	/**
	* 房间检查照片
	*/
		@ApiModelProperty(value = "房间检查照片")
		private String roomPhoto;
	/**
	* 房间检查小视频
	*/
		@ApiModelProperty(value = "房间检查小视频")
		private String roomVideo;
	/**
	* 宿舍备注
	*/
		@ApiModelProperty(value = "宿舍备注")
		private String checkRemark;
	/**
	* 房间扣分
	*/
		@ApiModelProperty(value = "房间扣分")
		private Integer deductPointsRoom;
	/**
	* 个人扣分
	*/
		@ApiModelProperty(value = "个人扣分")
		private Integer deductPoints;
	/**
	* 得分等级
	*/
		@ApiModelProperty(value = "得分等级")
		private String pointsLevel;
	/**
	* 学年
	*/
		@ApiModelProperty(value = "学年")
		private String schoolYear;
	/**
	* 学期
	*/
		@ApiModelProperty(value = "学期")
		private String schoolSemester;

}
