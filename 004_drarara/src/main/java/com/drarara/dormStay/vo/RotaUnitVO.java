/*
 * Carries one dormitory unit's stay snapshot: its resident, in-room, absent and on-leave head
 * counts, the in-room rate as preformatted text, and the unit's floors as nested RotaFloorVO
 * entries, so one unit's totals travel with its per-floor breakdown. It inherits BasicEntity's
 * fields, and unitId is written to JSON as a string.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.springblade.core.mp.basic.BasicEntity;

/**
 * Lombok generates accessors, equals, hashCode and toString from the fields declared in this
 * class.
 */
@Data
@Setter
@Getter
@ApiModel(value = "RotaCampusVO对象", description = "RotaCampusVO对象")
@NoArgsConstructor
public class RotaUnitVO extends BasicEntity {
    /**
     * 单元ID
     */
    @ApiModelProperty(value = "单元ID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long unitId;
    /**
     * 单元名称
     */
    @ApiModelProperty(value = "单元名称")
    private String unitName;
    /**
     * 入住人数
     */
    @ApiModelProperty(value = "入住人数")
    private Integer stus;
    /**
     * 在寝人数
     */
    @ApiModelProperty(value = "在寝人数")
    private Integer inStus;
    /**
     * 不在寝人数
     */
    @ApiModelProperty(value = "不在寝人数")
    private Integer outStus;
    /**
     * 请假人数
     */
    @ApiModelProperty(value = "请假人数")
    private Integer leaveStus;

    /**
     * 在寝比率
     */
    @ApiModelProperty(value = "在寝比率")
    private String inRate;
    /**
     * 楼层信息
     *
     */
    @ApiModelProperty(value = "楼层")
    private List<RotaFloorVO> floorList;
}
