/*
 * Summarizes how many students of one department stay in a given campus, garden and area, along
 * with the building, unit, campus and park ids it refers to. @Data provides the accessors, and
 * Swagger labels the fields.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class BuildingDeptVO {

    @ApiModelProperty(value = "校区名称")
    private String campusName;

    @ApiModelProperty(value = "园区名称")
    private String gardenName;

    @ApiModelProperty(value = "区域名称")
    private String areaName;

    @ApiModelProperty(value = "学院")
    private String deptName;

    /**
     * This is a primitive int, so an unset count serializes as 0 rather than null.
     */
    @ApiModelProperty(value = "人数")
    private int students;

    /**
     * All four ids are serialized as JSON strings to keep 64-bit values exact in JavaScript.
     */
    @ApiModelProperty(value = "区域id")
    @JsonSerialize(using= ToStringSerializer.class)
    private Long buildingId;

    @ApiModelProperty(value = "区域id")
    @JsonSerialize(using= ToStringSerializer.class)
    private Long unitId;

    @ApiModelProperty(value = "校区id")
    @JsonSerialize(using= ToStringSerializer.class)
    private Long campusId;

    @ApiModelProperty(value = "园区id")
    @JsonSerialize(using= ToStringSerializer.class)
    private Long parkId;

}
