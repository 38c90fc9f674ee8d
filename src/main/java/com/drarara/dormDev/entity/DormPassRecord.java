/*
 * Maps one row of the DORM_PASS_RECORD table for MyBatis-Plus, adding pass-event columns to those
 * inherited from BasicEntity. Lombok generates the accessors, and equality also compares the
 * inherited fields. The three Long ids are written to JSON as strings, which keeps values above
 * 2^53 exact in JavaScript clients. Both timestamps use the pattern yyyy-MM-dd HH:mm:ss for
 * request binding and for JSON output. syncStatus marks whether the record has been summarised (0
 * not yet, 1 done), and syncTime holds when that happened.
 */
package com.drarara.dormDev.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * DormPassRecord 实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("DORM_PASS_RECORD")
@ApiModel(value = "DormPassRecord对象", description = "DormPassRecord对象")
public class DormPassRecord extends BasicEntity {

	/**
	 * Serialized instances stay compatible only while this value is left unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/**
	* 用户ID
	*/
	@TableField("USER_ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long userId;
	/**
	* 记录ID
	*/
	@TableField("REC_ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long recId;
	/**
	* 设备ID
	*/
	@TableField("TERM_ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long termId;
	/**
	* 设备代码
	*/
	@TableField("TERM_CODE")
	private String termCode;
	/**
	* 设备名称
	*/
	@TableField("TERM_Name")
	private String termName;
	/**
	* 记录时间
	*/
	@TableField("REQ_TIME")
	@DateTimeFormat(pattern="yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss")
	private Date reqTime;
	/**
	* 类型
	*/
	@TableField("RECORD_TYPE")
	private String recordType;
	/**
	* 进出标志
	*/
	@TableField("IO_FLAG")
	private String ioFlag;
	/**
	* 租户ID
	*/
	@TableField("TENANT_ID")
	private String tenantId;
	/**
	* 汇总状态
	*/
	@ApiModelProperty(value = "汇总状态 0未同步 1已同步")
	@TableField("SYNC_STATUS")
	private Integer syncStatus;
	/**
	* 汇总时间
	*/
	@ApiModelProperty(value = "汇总时间")
	@DateTimeFormat(pattern="yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss")
	@TableField("SYNC_TIME")
	private Date syncTime;


}
