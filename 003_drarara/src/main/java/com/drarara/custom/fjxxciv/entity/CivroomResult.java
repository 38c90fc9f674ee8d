/*
 * Maps one row of table FJXX_CIVROOM_RESULT for MyBatis-Plus. Each field is bound to its column by
 * @TableField, and the id and audit fields come from BasicEntity. Lombok @Data generates the
 * accessors, and the Lombok equals and hashCode also compare the inherited fields. The three Long
 * ids are sent to JSON clients as strings, and checkTime is read and written as a date-only value.
 */
package com.drarara.custom.fjxxciv.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * CivroomResult实体类
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("FJXX_CIVROOM_RESULT")
@ApiModel(value = "CivroomResult对象", description = "CivroomResult对象")
public class CivroomResult extends BasicEntity {

	/**
	 * The serial version is fixed so that serialized instances stay compatible when fields are
	 * added. The ids are written as strings because JavaScript numbers lose precision beyond 2^53.
	 * Because checkTime is formatted as yyyy-MM-dd, the time of day is dropped.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 用户id
	 */
		@TableField("USER_ID")
		@JsonSerialize(using = ToStringSerializer.class)
		private Long userId;
	/**
	 * 房间id
	 */
		@TableField("ROOM_ID")
		@JsonSerialize(using = ToStringSerializer.class)
		private Long roomId;
	/**
	 * 班级id
	 */
		@TableField("DEPT_ID")
		@JsonSerialize(using = ToStringSerializer.class)
		private Long deptId;
	/**
	 * 检查类型
	 */
		@TableField("CHECK_TYPE")
		private String checkType;
	/**
	 * 检查时间
	 */
		@TableField("CHECK_TIME")
		@DateTimeFormat(pattern = "yyyy-MM-dd")
    @JsonFormat(pattern = "yyyy-MM-dd")
		private Date checkTime;
	/**
	 * 检查结果
	 */
		@TableField("RESULT")
		private Integer result;
	/**
	 * 学年
	 */
		@TableField("SCHOOL_YEAR")
		private String schoolYear;
	/**
	 * 学期
	 */
		@TableField("SCHOOL_TERM")
		private String schoolTerm;
	/**
	 * 月份
	 */
		@TableField("SCHOOL_MONTH")
		private String schoolMonth;
	/**
	 * 房间照片
	 */
		@TableField("ROOM_PHOTO")
		private String roomPhoto;
	/**
	 * 租户ID
	 */
		@TableField("TENANT_ID")
		private String tenantId;
	/**
	 * 备注
	 */
		@TableField("REMARK")
		private String remark;


}
