/*
 * Carries one student's alarm-level record for display, extending the stored entity with student,
 * department, major, class and dormitory names and ids. Most fields are plain values, with
 * accessors generated by Lombok. Two getters are hand-written and derive their values from other
 * fields on each call.
 */
package com.drarara.dormItory.student.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.basedata.util.ResouceNameUtil;
import com.drarara.dormItory.student.entity.ItoryStuAlarmLevel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 
视图实体类 
	
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "ItoryStuAlarmLevelVO对象", description = "学生预警等级表")
public class ItoryStuAlarmLevelVO extends ItoryStuAlarmLevel{
	
	private static final long serialVersionUID = 1L;
    @ApiModelProperty("快捷查询关键字")
    private String queryKey;
    @ApiModelProperty("预警等级")
    private String alarmLevel;
    @ApiModelProperty("预警等级")
    private String alarmLevelName;
    @ApiModelProperty("姓名")
    private String studentName;
    @ApiModelProperty("学号")
    private String studentNo;
    @ApiModelProperty("性别")
    private String sex;
    @ApiModelProperty("学院")
    private String deptName;
    @ApiModelProperty("专业")
    private String majorName;
    @ApiModelProperty("班级")
    private String className;
    @ApiModelProperty("年级")
    private String grade;
    @ApiModelProperty("住宿信息")
    private String bedInfo;
    @ApiModelProperty("区域id")
    @JsonSerialize(using = ToStringSerializer.class)
    private String areaId;
    @ApiModelProperty("楼层id")
    @JsonSerialize(using = ToStringSerializer.class)
    private String floorId;
    @ApiModelProperty("房间id")
    @JsonSerialize(using = ToStringSerializer.class)
    private String roomId;
    /**
     * Serialized as a JSON string, so JavaScript clients don't lose precision on Long ids above
     * 2^53. The same applies to majorId and classId.
     */
    @ApiModelProperty("院系id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long deptId;
    @ApiModelProperty("专业id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long majorId;
    @ApiModelProperty("班级id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long classId;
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
    @ApiModelProperty("房间")
    private String roomName;
    @ApiModelProperty("床位")
    private String bedName;
    /**
     * The getter below ignores this field, so a value set through the setter is never returned or
     * serialized.
     */
    @ApiModelProperty("校区园区")
    private String campusParkName;
    /**
     * Lombok skips generating this getter because it is written here. Callers and Jackson
     * therefore always get the combined name that ResouceNameUtil builds from campusName and
     * parkName.
     */
    public String getCampusParkName() {
        return ResouceNameUtil.getCampusParkName(campusName,parkName);
    }
    @ApiModelProperty(value = "床位信息（新）")
    private String bedInfoNew;
    /**
     * Built on each call from the five location names, passed in building, unit, floor, room, bed
     * order. It does not depend on bedInfo, and any stored bedInfoNew value is never read.
     */
    public String getBedInfoNew() {
        return ResouceNameUtil.getBuildingUnitFloorRoomBedName(buildingName,unitName,floorName,roomName,bedName);
    }

}
