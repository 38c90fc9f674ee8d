/*
 * Maps one row of dorm_discipline_room, a dormitory discipline record: room and item IDs, when it
 * happened, a remark, photo and video references, type, data source, school year and semester, and
 * the instructor's confirmation. None of its fields carries @TableField, so MyBatis-Plus derives
 * each column name from the field name. disciplineTime uses one minute-level pattern both when
 * bound from request parameters and in JSON, so seconds never appear in JSON output.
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
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * 宿舍违纪表实体类
 *
 */
@Data
@TableName("dorm_discipline_room")
@ApiModel(value = "DisciplineRoom对象", description = "宿舍违纪表")
@EqualsAndHashCode(callSuper = true)
public class DisciplineRoom extends BasicEntity implements Serializable {

    /**
     * Java serialization checks this value when an instance is read back, and changing it makes
     * earlier serialized copies fail to load. roomId and itemId below go to JSON as strings, so
     * 64-bit IDs keep every digit in JavaScript.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 违纪宿舍
     */
    @ApiModelProperty(value = "违纪宿舍")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long roomId;
    /**
     * 违纪事项
     */
    @ApiModelProperty(value = "违纪事项")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long itemId;
    /**
     * 违纪时间
     */
    @ApiModelProperty(value = "违纪时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm")
    private Date disciplineTime;
    /**
     * 备注信息
     */
    @ApiModelProperty(value = "备注信息")
    private String disciplineRemark;
    /**
     * 证明图片
     */
    @ApiModelProperty(value = "证明图片")
    private String disciplinePhoto;
    /**
     * 证明视频
     */
    @ApiModelProperty(value = "证明视频")
    private String disciplineVideo;
    /**
     * 违纪类型
     */
    @ApiModelProperty(value = "违纪类型")
    private String disciplineType;
    /**
     * 数据来源
     */
    @ApiModelProperty(value = "数据来源")
    private String dataSource;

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

    /**
     * 辅导员确认意见
     */
    @ApiModelProperty(value = "辅导员确认意见")
    private String instructorConfirmOpinion;

    /**
     * 辅导员确认附件
     */
    @ApiModelProperty(value = "辅导员确认附件")
    private String instructorConfirmAttachment;





}
