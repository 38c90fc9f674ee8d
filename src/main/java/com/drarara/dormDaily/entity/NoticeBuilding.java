package com.drarara.dormDaily.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.TenantBasicEntity;

/**
 * 存放NoticeBuilding实体类
 */
@Data
@TableName("DORM_NOTICE_BUILDING")
@ApiModel(value = "NoticeBuilding对象", description = "NoticeBuilding对象")
@EqualsAndHashCode(callSuper = true)
public class NoticeBuilding extends TenantBasicEntity {
	/**
	 * 序列化ID
	 */
    private static final long serialVersionUID = 1L;
	/**
	 * 通知ID
	 */
	@TableField("NOTICE_ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long noticeId;
	/**
	 * 楼栋ID
	 */
	@TableField("BUILDING_ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long buildingId;
	/**
	 * 确认角色
	 */
	@TableField("CHECK_ROLE")
	private String checkRole;

	/**
	 * 确认人
	 */
	@TableField("CHECK_USER")
	private String checkUser;
	/**
	 * 是否确认
	 */
	@TableField("IS_CHECK")
	@JsonSerialize(using = ToStringSerializer.class)
	private Integer isCheck;
}
