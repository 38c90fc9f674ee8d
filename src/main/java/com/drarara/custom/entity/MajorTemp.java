/*
 * Holds one row of the base_major_temp staging table, where major records wait to be synchronized
 * and carry their sync outcome, tenant, audit fields and a soft-delete flag. MyBatis-Plus maps
 * each field to a column, Lombok's @Data generates the accessors, equals and hashCode, and the
 * Swagger annotations describe the fields in the API docs.
 */
package com.drarara.custom.entity;

import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

/**
 * MajorTemp实体类
 *
 * @TableName base_major_temp
 */
@TableName(value = "base_major_temp")
@Data
@ApiModel(value = "MajorTemp对象", description = "同步专业临时表")
public class MajorTemp {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("专业代码")
    private String majorCode;

    @ApiModelProperty("专业名称")
    private String majorName;

    @ApiModelProperty("专业简称")
    private String majorShort;

    @ApiModelProperty("院系代码")
    private String deptCode;

    @ApiModelProperty("培养层次")
    private String majorLevel;

    @ApiModelProperty("学制")
    private String majorSystem;

    @ApiModelProperty("专业类别")
    private String majorType;

    @ApiModelProperty("教标代码")
    private String educationCode;

    @ApiModelProperty("教标名称")
    private String educationName;

    /**
     * The boxed Integer lets a row with no status set stay null, which is distinct from 0.
     */
    @ApiModelProperty("同步状态 0未同步 1已同步 9同步失败")
    private Integer syncStatus;

    @ApiModelProperty("备注")
    private String remark;

    @ApiModelProperty("租户ID")
    private String tenantId;

    @ApiModelProperty("创建人")
    private Long createUser;

    @ApiModelProperty("创建时间")
    private Date createTime;

    @ApiModelProperty("更新人")
    private Long updateUser;

    @ApiModelProperty("更新时间")
    private Date updateTime;

    @ApiModelProperty("是否已删除")
    @TableLogic
    private Integer isDeleted;

}
