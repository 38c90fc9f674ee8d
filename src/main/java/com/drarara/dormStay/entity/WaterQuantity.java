/*
 * Maps one campus's water use on one day to a row of DORM_WATER_QUANTITY, with each field bound to
 * an explicit upper-case column and the tenant id held as its own string column. The amount is
 * stored as text, and useDay is read from form input and written to JSON as yyyy-MM-dd.
 */
package com.drarara.dormStay.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springblade.core.mp.basic.BasicEntity;
import org.springframework.format.annotation.DateTimeFormat;

@Data
@TableName(value = "DORM_WATER_QUANTITY")
@ApiModel(value = "WaterQuantity对象", description = "校区用电")
@EqualsAndHashCode(callSuper = true)
public class WaterQuantity extends BasicEntity {
    private static final long serialVersionUID = 1L;
    /**
     * 校区名称
     **/
    @ApiModelProperty(value = "校区")
    @TableField(value = "CAMPUS_NAME")
    private String campusName;
    /**
     * 用水量
     **/
    @ApiModelProperty(value = "用水量")
    @TableField(value = "USE_QUANTITY")
    private String useQuantity;
    /**
     * 用水日期
     */
    @ApiModelProperty(value = "用水日期")
    @DateTimeFormat(
            pattern = "yyyy-MM-dd"
    )
    @JsonFormat(
            pattern = "yyyy-MM-dd"
    )
    @TableField(value = "USE_DAY")
    private Date useDay;
    /**
     * 租户ID
     **/
    @ApiModelProperty(value = "租户ID")
    @TableField(value = "TENANT_ID")
    private String tenantId;
}
