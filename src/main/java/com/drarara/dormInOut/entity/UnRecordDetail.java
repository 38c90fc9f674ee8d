/*
 * Maps one row of table DORM_UN_RECORD_DETAIL through MyBatis-Plus, with each field bound to its
 * column by @TableField. Jackson and Spring annotations fix how the student id and the two
 * timestamps appear in JSON and request parameters. Because of callSuper, equals and hashCode also
 * compare the fields inherited from BasicEntity.
 */
package com.drarara.dormInOut.entity;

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
 * 异常数据实体信息
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("DORM_UN_RECORD_DETAIL")
@ApiModel(value = "UnRecordDetail对象", description = "异常数据")
public class UnRecordDetail extends BasicEntity {
    private static final long serialVersionUID = 1L;
    /**
     * Written to JSON as a string so that a 64-bit id keeps every digit in JavaScript clients,
     * whose numbers are exact only up to 2^53.
     */
    @ApiModelProperty(value = "学生ID")
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField("STUDENT_ID")
    private Long studentId;
    @ApiModelProperty(value = "类型")
    @TableField("UNUSUAL_TYPE")
    private String unusualType;
    @ApiModelProperty(value = "刷卡时间")
    @TableField("UNUSUAL_TIME")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date unusualTime;
    /**
     * Kept as free text, so no unit or format is enforced for it here.
     */
    @ApiModelProperty(value = "持续时间")
    @TableField("CONTINUE_TIME")
    private String continueTime;
    @ApiModelProperty(value = "最后刷卡时间")
    @TableField("LAST_TIME")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date lastTime;
    @ApiModelProperty(value = "请假原因")
    @TableField("LEAVE_TYPE")
    private String leaveType;
    @ApiModelProperty(value = "租户ID")
    @TableField("TENANT_ID")
    private String tenantId;
    @ApiModelProperty(value = "原因说明")
    @TableField("REMARK")
    private String remark;
    /**
     * Held as a String rather than a boolean, so this class does not restrict which values mark an
     * ended record.
     */
    @ApiModelProperty(value = "是否结束")
    @TableField("IS_END")
    private String isEnd;
}
