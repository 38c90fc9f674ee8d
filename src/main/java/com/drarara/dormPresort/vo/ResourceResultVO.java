/*
 * Carries one row of dormitory pre-allocation results for a college, major or class, with the
 * field type marking which of the three it is. The row holds the student, bed, pre-allocated,
 * unallocated, checked-in and over-capacity counts, together with the batch it belongs to. The id,
 * batch id and counts are written to JSON as strings through ToStringSerializer, so a count of 42
 * arrives as "42". Lombok @Data generates the accessors, equals and hashCode.
 */
package com.drarara.dormPresort.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
@ApiModel(value = "ResourceResultVO对象", description = "资源预分结果表 ")
public class ResourceResultVO implements Serializable {
    /**
     * Fixed so that serialized instances stay compatible while the class shape is unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 学院/专业/班级主键
     */
    @ApiModelProperty(value = "学院/专业/班级主键")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long Id;
    /**
     * 学院/专业/班级名称
     */
    @ApiModelProperty(value = "学院/专业/班级名称")
    private String name;
    /**
     * 学生人数
     */
    @ApiModelProperty(value = "学生人数")
    @JsonSerialize(using = ToStringSerializer.class)
    private Integer studentNum;
    /**
     * 床位数
     */
    @ApiModelProperty(value = "床位数")
    @JsonSerialize(using = ToStringSerializer.class)
    private Integer bedNum;
    /**
     * 已预分人数
     */
    @ApiModelProperty(value = "已预分人数")
    @JsonSerialize(using = ToStringSerializer.class)
    private Integer allotNum;
    /**
     * 未预分人数
     */
    @ApiModelProperty(value = "未预分人数")
    @JsonSerialize(using = ToStringSerializer.class)
    private Integer unAllotNum;
    /**
     * 已入住人数
     */
    @ApiModelProperty(value = "已入住人数")
    @JsonSerialize(using = ToStringSerializer.class)
    private Integer checkNum;
    /**
     * 超出床位数
     */
    @ApiModelProperty(value = "超出床位数")
    @JsonSerialize(using = ToStringSerializer.class)
    private Integer overBedNum;
    /**
     * 学院/专业/班级 标识
     */
    @ApiModelProperty(value = "学院/专业/班级 标识")
    private String type;
    /**
     * 预案批次ID
     */
    @ApiModelProperty(value = "预案批次ID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long graduateBatchId;


}
