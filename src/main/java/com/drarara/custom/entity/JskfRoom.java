/*
 * Maps one row of the DORM_JSKF_ROOMS table to a MyBatis-Plus entity that describes a room by
 * campus, building, floor, number, name and use, plus its usage state and a sync status with
 * remark. Every column declared here is held as text, and the tenant and common base columns come
 * from TenantBasicEntity.
 */
package com.drarara.custom.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.TenantBasicEntity;

/**
 * Lombok generates the accessors, and callSuper = true makes equals and hashCode also compare the
 * inherited base and tenant fields.
 */
@Data
@TableName("DORM_JSKF_ROOMS")
@ApiModel(value = "示范学院资源表", description = "")
@EqualsAndHashCode(callSuper = true)
public class JskfRoom extends TenantBasicEntity {

   /**
    * A fixed value keeps instances serialized earlier readable after the class changes.
    */
   private static final long serialVersionUID=1L;

   /**
    * 统一编号
    */
   @ApiModelProperty(value = "统一编号")
   @TableField(value ="TYBH")
   private String tybh;
   /**
    * 校区
    */
   @ApiModelProperty(value = "校区")
   @TableField(value ="XQ")
   private String xq;
   /**
    * 房屋
    */
   @ApiModelProperty(value = "房屋")
   @TableField(value ="FW")
   private String fw;
   /**
    * 楼层
    */
   @ApiModelProperty(value = "楼层")
   @TableField(value ="LC")
   private String lc;
   /**
    * 房号
    */
   @ApiModelProperty(value = "房号")
   @TableField(value ="FH")
   private String fh;
   /**
    * 房间名称
    */
   @ApiModelProperty(value = "房间名称")
   @TableField(value ="FJMC")
   private String fjmc;
   /**
    * 房间用途
    */
   @ApiModelProperty(value = "房间用途")
   @TableField(value ="FZYT")
   private String fzyt;
   /**
    * 使用状态
    */
   @ApiModelProperty(value = "使用状态")
   @TableField(value ="SYZT")
   private String syzt;
   /**
    * 同步状态
    */
   @ApiModelProperty(value = "同步状态")
   @TableField(value ="SYNC_STATUS")
   private String syncStatus;
   /**
    * 同步备注
    */
   @ApiModelProperty(value = "同步备注")
   @TableField(value ="REMARK")
   private String remark;

}
