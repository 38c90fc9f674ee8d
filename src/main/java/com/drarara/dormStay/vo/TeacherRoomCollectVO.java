/*
 * Carries one room of a counselor's class along with its collected student entries; Lombok @Data
 * generates the accessors, equals, hashCode and toString.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * @description: 辅导员采集班级数据实体类
 **/
@Data
@ApiModel(value = "辅导员所带班级采集房间详情", description = "辅导员所带班级采集房间详情")
public class TeacherRoomCollectVO {
    @ApiModelProperty("房间名称")
    private String roomInfo;

    /**
     * Primitive long, so an unset id reads 0; it is written to JSON as a string so large ids keep
     * every digit.
     */
    @ApiModelProperty("房间Id")
    @JsonSerialize(using = ToStringSerializer.class)
    private long roomId;

    @ApiModelProperty("学生采集列表")
    private List<StudentCollectVO> studentCollectList;
}
