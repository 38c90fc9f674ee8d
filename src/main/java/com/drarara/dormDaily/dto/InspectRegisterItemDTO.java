/*
 * Holds one checked item and the points deducted for it; InspectRegisterDTO carries a list of
 * these. Neither field is constrained, so either may be null, and Jackson writes itemId as a JSON
 * string.
 */
package com.drarara.dormDaily.dto;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * @program: dormDaily->InspectRegisterItemDTO
 * @description: 个人检查登记数据传输对象
 **/
@Data
@ApiModel(value = "个人检查登记数据传输对象",description = "个人检查登记数据传输对象")
public class InspectRegisterItemDTO implements Serializable {

    /**
     * A fixed version id keeps serialized forms compatible across rebuilds.
     */
    private static final long serialVersionUID = 1L;


    /**
     *  检查项Id
     **/
        @ApiModelProperty(value = "检查项Id")
        @JsonSerialize(using = ToStringSerializer.class)
    private Long itemId;


    /**
     *  扣分分值
     **/
    @ApiModelProperty(value = "扣分分值")
    private Integer deductPoints;


}
