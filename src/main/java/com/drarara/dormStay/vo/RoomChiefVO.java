/*
 * Bundles a room, its class records and its per-bed student details for room-chief registration.
 * The room id is kept as a String.
 */
package com.drarara.dormStay.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;
import java.util.Map;

/**
 * 寝室长登记
 */
@Data
@ApiModel("寝室长登记")
public class RoomChiefVO {

    @ApiModelProperty("房间id")
    private String roomId;

    @ApiModelProperty("房间名称")
    private String roomName;

    @ApiModelProperty("班级信息")
    private List<Map<String,Object>> classList;

    @ApiModelProperty("床位住宿学生信息")
    private List<StudentBedInfoVO> bedList;

}
