package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.basedata.vo.RoomsVO;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * Lombok generates the getters, setters, equals, hashCode and toString, so the fields below are
 * the whole contract of this view object.
 */
@Data
public class ResourceFloorVO {

    @ApiModelProperty("序号")
    private int index;
    @ApiModelProperty("楼层名称")
    private String floorName;
    /**
     * Serialized as a JSON string so 64-bit ids beyond JavaScript's safe integer range reach
     * clients without rounding.
     */
    @ApiModelProperty("楼层id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long floorId;
    /**
     * Counts are primitive ints, so unset values serialize as 0 rather than null.
     */
    @ApiModelProperty("总床位数")
    private int bedsNum;
    @ApiModelProperty("入住床位数")
    private int checkInBedsNum;
    @ApiModelProperty("空闲床位数")
    private int emptyBedsNum;
    @ApiModelProperty("分配中床位数")
    private int presortBedsNum;
    @ApiModelProperty("临客")
    private int casualstayBedsNum;
    @ApiModelProperty("其它")
    private int otherBedsNum;
    /**
     * Serialized as a string, like the floor id.
     */
    @ApiModelProperty("院系")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long deptId;
    @ApiModelProperty("床位状态")
    private String bedState;
    @ApiModelProperty("性别")
    private String roomSex;
    @ApiModelProperty("房间")
    private List<RoomsVO> roomList;
    @ApiModelProperty("预退宿人数-福建信息")
    private int ytsNum;
}
