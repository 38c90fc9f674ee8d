/*
 * Park-level occupancy node between campus and building, with a park ID, a name, resident, in-room
 * and out-of-room counts, rate text, and child building nodes.
 */
package com.drarara.dormItory.student.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

import org.springblade.core.mp.basic.BasicEntity;

@Data
@ApiModel(value = "RotaParkVO对象", description = "RotaParkVO对象")
public class RotaParkVO extends BasicEntity {

    /**
     * Unlike the Long IDs of the other nodes, this ID is a String and gets no serializer.
     */
    @ApiModelProperty(value = "园区ID")
    private String parkId;

    @ApiModelProperty(value = "园区名称")
    private String parkName;

    @ApiModelProperty(value = "入住人数")
    private Integer stus;

    @ApiModelProperty(value = "在寝人数")
    private Integer inStus;

    @ApiModelProperty(value = "不在寝人数")
    private Integer outStus;

    @ApiModelProperty(value = "在寝比率")
    private String inRate;

    @ApiModelProperty(value = "楼宇")
    private List<RotaBuildingVO> buildingList;
}
