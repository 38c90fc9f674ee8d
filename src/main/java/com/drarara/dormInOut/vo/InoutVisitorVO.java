/*
 * Carries one dorm pass-invitation record as its inherited entity fields, plus display data
 * flattened into one object: the host student's profile, the host's lodging location, the
 * visitor's profile and the visitor's lodging location. Lombok's @Data generates accessors,
 * toString, equals and hashCode, and callSuper makes equals/hashCode include the inherited entity
 * fields, so two views of different records never compare equal just because their extra fields
 * match. Every Long id here is written to JSON as a string, and the visitor fields repeat the
 * student fields one for one.
 */
package com.drarara.dormInOut.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.dormInOut.entity.InoutVisitor;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 *@className InoutVisitorVO
 *@description 宿管通行邀约表视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "InoutVisitorVO对象", description = "宿管通行邀约表")
public class InoutVisitorVO extends InoutVisitor {
    /**
     * Fixed at 1 so Java serialization uses this value instead of a hash computed from the class
     * shape, which would change whenever a field is added.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 快捷查询字段
     */
    @ApiModelProperty(value = "快捷查询关键字")
    private String queryKey;
    /**
     * 学生表字段
     */
    @ApiModelProperty(value = "学号")
    private String studentNo;
    /**
     * The name and profile fields are plain values with no derivation in this class; whatever
     * fills the view supplies them.
     */
    @ApiModelProperty(value = "姓名")
    private String studentName;
    /**
     * Lombok derives the getter, setter and JSON property from the field name as written, so they
     * are getStudenSex, setStudenSex and "studenSex".
     */
    @ApiModelProperty(value = "性别")
    private String studenSex;
    /**
     * ToStringSerializer writes the id as a JSON string, for example 1234567890123456789 becomes
     * "1234567890123456789", so clients that read numbers as doubles keep every digit beyond 2^53.
     */
    @ApiModelProperty(value = "学院ID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long deptId;
    @ApiModelProperty(value = "学院名称")
    private String deptName;
    @ApiModelProperty(value = "专业ID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long majorId;
    @ApiModelProperty(value = "专业名称")
    private String majorName;
    @ApiModelProperty(value = "班级ID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long classId;
    @ApiModelProperty(value = "班级名称")
    private String className;
    /**
     * Boxed Integer, so grade can hold null when it is unknown instead of defaulting to 0.
     */
    @ApiModelProperty(value = "年级")
    private Integer grade;
    /**
     * 住宿数据表字段
     */
    @ApiModelProperty(value = "校区id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long campusId;
    @ApiModelProperty(value = "园区id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long parkId;
    @ApiModelProperty(value = "楼宇id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long buildingId;
    @ApiModelProperty(value = "单元id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long unitId;
    /**
     * Unlike the other location ids, floorId is a String, so the string serializer leaves its JSON
     * form the same as ordinary string output.
     */
    @ApiModelProperty(value = "楼层id")
    @JsonSerialize(using = ToStringSerializer.class)
    private String floorId;
    @ApiModelProperty(value = "房间id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long roomId;
    @ApiModelProperty(value = "床位id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long bedId;
    @ApiModelProperty(value = "校区")
    private String campusName;
    @ApiModelProperty(value = "园区")
    private String parkName;
    @ApiModelProperty(value = "楼宇")
    private String buildingName;
    @ApiModelProperty(value = "单元")
    private String unitName;
    @ApiModelProperty(value = "楼层")
    private String floorName;
    @ApiModelProperty(value = "房间")
    private String roomName;
    @ApiModelProperty(value = "床位")
    private String bedName;
    @ApiModelProperty(value = "床位信息")
    private String bedInfo;
    /**
     * 访客学生表字段
     */
    @ApiModelProperty(value = "访客学号")
    private String visitorNo;
    /**
     * The visitor profile fields mirror the host student fields with a visitor prefix and follow
     * the same rules: Long ids become JSON strings and the grade is a nullable Integer.
     */
    @ApiModelProperty(value = "访客姓名")
    private String visitorName;
    @ApiModelProperty(value = "访客性别")
    private String visitorSex;
    @ApiModelProperty(value = "访客学院ID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long visitorDeptId;
    @ApiModelProperty(value = "访客学院名称")
    private String visitorDeptName;
    @ApiModelProperty(value = "访客专业ID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long visitorMajorId;
    @ApiModelProperty(value = "访客专业名称")
    private String visitorMajorName;
    @ApiModelProperty(value = "访客班级ID")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long visitorClassId;
    @ApiModelProperty(value = "访客班级名称")
    private String visitorClassName;
    @ApiModelProperty(value = "访客年级")
    private Integer visitorGrade;
    /**
     * 访客住宿数据表字段
     */
    @ApiModelProperty(value = "访客校区id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long visitorCampusId;
    /**
     * Visitor lodging ids follow the host lodging pattern, with each Long id serialized as a
     * string.
     */
    @ApiModelProperty(value = "访客园区id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long visitorParkId;
    @ApiModelProperty(value = "访客楼宇id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long visitorBuildingId;
    @ApiModelProperty(value = "访客单元id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long visitorUnitId;
    /**
     * Like floorId, this floor id is a String, so its JSON output is unchanged by the serializer.
     */
    @ApiModelProperty(value = "访客楼层id")
    @JsonSerialize(using = ToStringSerializer.class)
    private String visitorFloorId;
    @ApiModelProperty(value = "访客房间id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long visitorRoomId;
    @ApiModelProperty(value = "访客床位id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long visitorBedId;
    @ApiModelProperty(value = "访客校区")
    private String visitorCampusName;
    @ApiModelProperty(value = "访客园区")
    private String visitorParkName;
    @ApiModelProperty(value = "访客楼宇")
    private String visitorBuildingName;
    @ApiModelProperty(value = "访客单元")
    private String visitorUnitName;
    @ApiModelProperty(value = "访客楼层")
    private String visitorFloorName;
    @ApiModelProperty(value = "访客房间")
    private String visitorRoomName;
    @ApiModelProperty(value = "访客床位")
    private String visitorBedName;
    /**
     * Pairs with bedInfo on the host side and is likewise a free-form string that this class never
     * builds or checks.
     */
    @ApiModelProperty(value = "访客床位信息")
    private String visitorBedInfo;
}
