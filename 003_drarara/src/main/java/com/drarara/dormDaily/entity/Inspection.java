/*
 * Maps one sanitary check of a dormitory room onto the dorm_inspection table through MyBatis-Plus.
 * The shared columns come from BasicEntity, and Lombok generates the accessors, equals, hashCode
 * and toString.
 */
package com.drarara.dormDaily.entity;

import com.baomidou.mybatisplus.annotation.TableField;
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
 * Inspection实体类
 *
 */
@Data
@TableName("dorm_inspection")
@ApiModel(value = "Inspection对象", description = "卫生检查")
public class Inspection extends BasicEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * This id is written to JSON as a string, as are deptId and checkUser, so JavaScript clients,
	 * whose numbers lose precision above 2^53, read all its digits.
	 */
	@ApiModelProperty("宿舍Id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long roomId;
	@Deprecated
	@ApiModelProperty("检查院系Id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long deptId;
	@ApiModelProperty("检查人")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long checkUser;
	/**
	 * The same pattern applies when binding request parameters and when reading or writing JSON,
	 * so text in another layout fails to parse.
	 */
	@ApiModelProperty("检查时间")
	@DateTimeFormat(pattern="yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss")
	private Date checkTime;
	@ApiModelProperty("房间检查照片")
	private String roomPhoto;
	@ApiModelProperty("房间检查小视频")
	private String roomVideo;
	@ApiModelProperty("宿舍备注")
	private String checkRemark;
	@ApiModelProperty("房间分")
	private Integer deductPointsRoom;
	@ApiModelProperty("个人扣分")
	private Integer deductPoints;
	@ApiModelProperty("得分等级")
	private String pointsLevel;
	@ApiModelProperty("学年")
	private String schoolYear;
	@ApiModelProperty("学期")
	private String schoolSemester;
	/**
	 * The column name is given explicitly, so this field maps to the upper-case STATUS column
	 * rather than the name MyBatis-Plus would derive from the field.
	 */
	@TableField(value = "STATUS")
	private Integer status;
}
