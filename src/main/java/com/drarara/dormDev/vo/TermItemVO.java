/*
 * Data holder for one detected terminal: a device identifier, an encrypted string (major), a
 * hardware random number (minor), a proximity enum value and the student's primary key. Jackson
 * writes the key as a string, and Lombok's @Data generates accessors, equals, hashCode and
 * toString from these fields alone.
 */
package com.drarara.dormDev.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel(value = "TermItemVO对象", description = "TermItemVO对象")
public class TermItemVO {

    /**
     * 设备唯一标识
     */
    @ApiModelProperty(value = "设备唯一标识")
    private String uuId;
    /**
     * 加密后的串
     */
    @ApiModelProperty(value = "加密后的串")
    private String major;

    /**
     * 硬件产生的随机数
     */
    @ApiModelProperty(value = "硬件产生的随机数")
    private String minor;

    /**
     * 表示设备距离的枚举值
     */
    @ApiModelProperty(value = "表示设备距离的枚举值")
    private String proximity;

    /**
     * 学生主键
     */
    @ApiModelProperty(value = "学生主键")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long studentId;
}
