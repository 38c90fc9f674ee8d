/*
 * Maps one row of the rectification table for MyBatis-Plus and JSON exchange, linked to a result
 * record by civRoomResultId, which Jackson writes as a string. Both dates are read from request
 * parameters and JSON as yyyy-MM-dd and written back the same way, so no time of day is carried.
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
 * Because callSuper is true, equals and hashCode compare the inherited BasicEntity fields as well
 * as those declared here.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("FJXX_CIVROOM_RECTIFY")
@ApiModel(value = "CivroomChiefApply对象", description = "CivroomChiefApply对象")
public class CivroomRectify extends BasicEntity {

	/**
	 * Fixed serialization version; changing it stops previously serialized instances from being
	 * read back.
	 */
	private static final long serialVersionUID = 1L;

	/**
	* 结果ID
	*/
  	@TableField(value = "CIVROOMRESULT_ID")
  	@JsonSerialize(using = ToStringSerializer.class)
    private Long civRoomResultId;
	/**
	* 审批状态
	*/
  	@TableField(value = "APPROVAL_STATUS")
    private String approvalStatus;
	/**
	* 租户ID
	*/
  	@TableField(value = "TENANT_ID")
    private String tenantId;
	/**
	* 整改时间
	*/
  	@TableField(value = "RECTIFY_TIME")
	@DateTimeFormat(pattern = "yyyy-MM-dd")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date rectifyTime;
	/**
	* 附件信息
	*/
	@TableField(value = "ATTACHMENTS")
	private String attachments;
	/**
	* 备注
	*/
  	@TableField(value = "REMARK")
    private String remark;
	/**
	* 整改结果时间
	*/
  	@TableField(value = "RECTIFY_RESULT_TIME")
	@DateTimeFormat(pattern = "yyyy-MM-dd")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date rectifyResultTime;
	/**
	* 审批人
	*/
  	@TableField(value = "APPROVER")
    private Long approver;
}
