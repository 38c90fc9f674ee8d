/*
 * Maps a dormitory registration record to the DORM_REGISTER_INFO table through MyBatis-Plus
 * annotations, inheriting the shared columns of BasicEntity. Lombok generates the accessors, and
 * its equals and hashCode also take in the superclass fields. The building and respondent ids are
 * Long values written to JSON as strings through ToStringSerializer, so clients receive them as
 * text rather than numbers. Photo, video, type and goods type are plain strings.
 */
package com.drarara.dormStay.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;

/**
 * 实体类
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("DORM_REGISTER_INFO")
@ApiModel(value = "RegisterInfo对象", description = "登记事务")
public class RegisterInfo extends BasicEntity {
    /**
     * Fixed serialization version id, compared when instances are deserialized.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 登记楼宇
     */
    @ApiModelProperty(value = "登记楼宇")
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField("BUILDING_ID")
    private Long buildingId;
    /**
     * 登记类型
     */
    @ApiModelProperty(value = "登记类型")
    @TableField("REGISTER_TYPE")
    private String registerType;
    /**
     * 登记说明
     */
    @ApiModelProperty(value = "登记说明")
    @TableField("REMARK")
    private String remark;
    /**
     * 登记照片
     */
    @ApiModelProperty(value = "登记照片")
    @TableField("REGISTER_PHOTO")
    private String registerPhoto;

    /**
     * 登记视频
     */
    @ApiModelProperty(value = "登记视频")
    @TableField("REGISTER_VIDEO")
    private String registerVideo;

    /**
     * 租户ID
     */
    @ApiModelProperty(value = "租户ID")
    @TableField("TENANT_ID")
    private String tenantId;
    /**
     * 受访人ID
     */
    @ApiModelProperty(value = "受访人ID")
    @JsonSerialize(using = ToStringSerializer.class)
    @TableField("RESPONDENTS_ID")
    private Long respondentsId;

    /**
     * 物品类型
     */
    @ApiModelProperty(value = "物品类型")
    @TableField("GOODS_TYPE")
    private String goodsType;

}
