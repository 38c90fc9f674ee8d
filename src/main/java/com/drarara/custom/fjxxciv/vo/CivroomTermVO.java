/*
 * A response model that adds location, department and id fields to CivroomTerm for list views.
 * Lombok's @Data supplies accessors for every field except the two names this class computes
 * itself. Those two getters join the separate location names through ResouceNameUtil, so callers
 * fill in the parts and read the combined text.
 */
package com.drarara.custom.fjxxciv.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.basedata.util.ResouceNameUtil;
import com.drarara.custom.fjxxciv.entity.CivroomTerm;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 列表类
 *
 */
@Data
@ApiModel(value = "CivroomTermVO对象", description = "CivroomTermVO对象")
@EqualsAndHashCode(callSuper = true)
public class CivroomTermVO extends CivroomTerm {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("快捷查询关键字")
    private String queryKey;

    /**
     * 校区+园区
     */
    @ApiModelProperty("校区园区")
    private String campusParkName;

    @ApiModelProperty("校区")
    private String campusName;

    @ApiModelProperty("园区")
    private String parkName;

    @ApiModelProperty("楼宇")
    private String buildingName;

    @ApiModelProperty("单元")
    private String unitName;

    @ApiModelProperty("楼层")
    private String floorName;

    @ApiModelProperty("宿舍")
    private String roomName;

    /**
     * 楼宇+单元+楼层+宿舍
     */
    @ApiModelProperty("房间信息（新）")
    private String roomInfoNew;

    @ApiModelProperty("所属院系")
    private String deptName;

    /**
     * ToStringSerializer writes this and the other Long ids as JSON strings, so JavaScript clients
     * do not lose precision on ids above 2^53.
     */
    @ApiModelProperty("区域id")
    @JsonSerialize(using= ToStringSerializer.class)
    private Long areaId;

    @ApiModelProperty("楼层id")
    @JsonSerialize(using=ToStringSerializer.class)
    private Long floorId;

    @ApiModelProperty("房间id")
    @JsonSerialize(using=ToStringSerializer.class)
    private Long roomId;

    @ApiModelProperty("学院ID")
    @JsonSerialize(using=ToStringSerializer.class)
    private Long deptId;

    @ApiModelProperty("专业ID")
    @JsonSerialize(using=ToStringSerializer.class)
    private Long majorId;

    @ApiModelProperty("班级ID")
    @JsonSerialize(using=ToStringSerializer.class)
    private Long classId;

    @ApiModelProperty("房间床位数")
    private String beds;

    @ApiModelProperty("主键合集")
    private String ids;
    /**
     * 是否可以申请
     */
    @ApiModelProperty("是否可以申请")
    private String isApply;

    /**
     * 校区+园区名称
     */
    public String getCampusParkName() {
        return ResouceNameUtil.getCampusParkName(campusName, parkName);
    }

    /**
     * 房间信息 （新）
     */
    public String getRoomInfoNew() {
        // A value set through setRoomInfoNew is likewise ignored here, because this getter
        // rebuilds the text from the four location names on every call.
        return ResouceNameUtil.getBuildingUnitFloorRoomName(buildingName, unitName, floorName, roomName);
    }

}
