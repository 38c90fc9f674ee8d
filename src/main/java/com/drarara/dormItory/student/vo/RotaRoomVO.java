/*
 * Room-level occupancy node holding a string-serialized room ID, the room name, the bed count and
 * the room's bed entries.
 */
package com.drarara.dormItory.student.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

import org.springblade.core.mp.basic.BasicEntity;

@Data
@ApiModel(value = "RotaRoomVO对象", description = "RotaRoomVO对象")
public class RotaRoomVO extends BasicEntity {

    @ApiModelProperty(value = "房间ID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long roomId;


    @ApiModelProperty(value = "房间名称")
    private String roomName;

    /**
     * The bed count is stored as a String, so numeric comparisons need parsing first.
     */
    @ApiModelProperty(value = "房间床位数")
    private String roomNum;

    @ApiModelProperty(value = "床位")
    private List<RotaBedVO> bedList;
}
