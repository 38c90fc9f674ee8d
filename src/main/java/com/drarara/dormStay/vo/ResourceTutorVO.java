/*
 * Holds head-counts of students for one building, shown with that building's campus, park, unit
 * and floor list. Each count is a separate boxed Integer that the caller fills in. This class does
 * not check that the boy and girl counts add up to stuNum, or that checkInNum plus noBedNum does.
 * A count left unset serializes as null, not as zero.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.basedata.entity.Floors;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class ResourceTutorVO {
    /**
     * 总人数
     */
    @ApiModelProperty("总人数")
    private Integer stuNum;
    /**
     * 男生
     */
    @ApiModelProperty("男生")
    private Integer boyNum;
    /**
     * 女生
     */
    @ApiModelProperty("女生")
    private Integer girlNum;

    /**
     * 入住人数
     */
    @ApiModelProperty("入住人数")
    private Integer checkInNum;

    /**
     * 男生入住人数
     */
    @ApiModelProperty("男生入住人数")
    private Integer boyCheckInNum;

    /**
     * 女生入住人数
     */
    @ApiModelProperty("女生入住人数")
    private Integer girlCheckInNum;

    /**
     * 未入住人数
     */
    @ApiModelProperty("未入住人数")
    private Integer noBedNum;
    /**
     * 校区名称
     */
    @ApiModelProperty("校区名称")
    private String campusName;

    /**
     * The location fields are plain display names. buildingId is the only identifier here, and
     * like the other Long ids it is serialized as a JSON string.
     */
    @ApiModelProperty("园区名称")
    private String parkName;
    /**
     * 楼宇名称
     */
    @ApiModelProperty("楼宇名称")
    private String buildingName;
    /**
     * 单元名称
     */
    @ApiModelProperty("单元名称")
    private String unitName;
    /**
     * 楼宇ID
     */
    @ApiModelProperty("房间ID")
    @JsonSerialize(using= ToStringSerializer.class)
    private Long buildingId;
    /**
     * 楼层信息
     */
    @ApiModelProperty("楼层信息")
    private List<Floors> floorList;

}
