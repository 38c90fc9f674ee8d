/*
 * Maps a MyBatis-Plus entity onto table dorm_studentbed, where each row ties a student id to a bed
 * id and records residence flags, dates and an alarm level. Lombok @Data generates the accessors,
 * and because equality skips BasicEntity's fields, two rows with identical values here compare
 * equal. Long ids are written to JSON as strings, so JavaScript clients keep values above 2^53
 * exact. The dates bind from and serialize to yyyy-MM-dd, which drops any time of day. Only
 * alarmId names its column explicitly; the others rely on MyBatis-Plus default naming.
 */
package com.drarara.dormStay.entity;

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
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * Studentbed 实体类
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel(value = "Studentbed对象", description = "Studentbed对象")
@TableName("dorm_studentbed")
public class Studentbed extends BasicEntity implements Serializable {

    /**
     * Fixed at 1 so that Java serialization keeps reading instances written before a field change;
     * raise it only when older serialized forms must be rejected.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 学生ID
     */
    @ApiModelProperty("学生ID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long studentId;

    /**
     * 床位ID
     */
    @ApiModelProperty("床位ID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long bedId;

    /**
     * 在寝状态
     */
    @ApiModelProperty("在寝状态")
    private String ioFlag;

    /**
     * 入住前床位状态
     */
    @ApiModelProperty("入住前床位状态")
    private String bedOldState;

    /**
     * 真实入住时间
     */
    @ApiModelProperty("真实入住时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date realTime;

    /**
     * 门禁保留时间
     */
    @ApiModelProperty("门禁保留时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date authTime;

    /**
     * 入住类别
     */
    @ApiModelProperty("入住类别")
    private String checkinType;

    /**
     * 最后一次刷卡时间
     */
    @ApiModelProperty("最后一次刷卡时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date lastRecordTime;

    /**
     * 预退宿状态
     */
    @ApiModelProperty("预退宿状态")
    private String stuYts;

    /**
     * 预警等级
     */
    @ApiModelProperty("预警等级")
    @TableField("ALARM_ID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long alarmId;

}
