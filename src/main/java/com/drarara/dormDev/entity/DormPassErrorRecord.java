/*
 * Maps one row of the DORM_PASS_ERROR_RECORD table: a card swipe with the user, record and device
 * it involved, the swipe time and the error reason. Inherited BasicEntity fields count in equals
 * and hashCode. The Long ids are serialized to JSON as strings so JavaScript clients keep their
 * full precision. reqTime uses the yyyy-MM-dd HH:mm:ss pattern both for request binding and for
 * JSON.
 */
package com.drarara.dormDev.entity;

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
 * 实体类
 *
 * @ClassName DormPassErrorRecord
 *
 */
@Data
@TableName("DORM_PASS_ERROR_RECORD")
@ApiModel(value = "DormPassErrorRecord对象", description = "DormPassErrorRecord对象")
@EqualsAndHashCode(callSuper = true)
public class DormPassErrorRecord extends BasicEntity {
    private static final long serialVersionUID = 1L;

    /**
     * 用户id
     */
    @TableField("USER_ID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long userId;
    /**
     * 记录id
     */
    @TableField("REC_ID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long recId;
    /**
     * 设备id
     */
    @TableField("TERM_ID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long termId;
    /**
     * 设备编号
     */
    @TableField("TERM_CODE")
    private String termCode;
    /**
     * 刷卡时间
     */
    @TableField("REQ_TIME")
    @DateTimeFormat(pattern ="yyyy-MM-dd HH:mm:ss")
    @JsonFormat( pattern ="yyyy-MM-dd HH:mm:ss")
    private Date reqTime;
    /**
     * 异常原因
     */
    @TableField("ERROR_MESSAGE")
    private String errorMessage;


}
