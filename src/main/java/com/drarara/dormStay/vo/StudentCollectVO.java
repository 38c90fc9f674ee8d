/*
 * Extends the StudentCollect entity with student, organisation and dormitory-location fields for
 * API views, with Lombok @Data supplying accessors and @EqualsAndHashCode(callSuper = true)
 * including the parent's fields in equality. Two hand-written getters build display labels from
 * the separate location name fields through ResouceNameUtil, so callers fill those names and then
 * read the labels. Long ids and grade carry ToStringSerializer, so JSON renders them as strings,
 * which keeps ids above 2^53 exact for JavaScript clients.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.basedata.util.ResouceNameUtil;
import com.drarara.dormStay.entity.StudentCollect;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.secure.annotation.SecureClassFlag;
import org.springblade.core.secure.annotation.SecureFieldFlag;

/**
 * StudentCollectVO对象
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "StudentCollectVO对象", description = "StudentCollectVO对象")
@SecureClassFlag
public class StudentCollectVO extends StudentCollect {
	/**
	 * Pins the serialization version instead of letting the JVM derive one from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Because this method exists, Lombok generates no getter for campusParkName, so the returned
	 * value always comes from campusName and parkName; a value passed to setCampusParkName is
	 * stored but never read back here.
	 */
	public String getCampusParkName(){
		// campusName and parkName are fields declared further down, which Java allows; how a null
		// part is rendered is decided inside ResouceNameUtil.
		return ResouceNameUtil.getCampusParkName(campusName,parkName);
	}

	/**
	 * Same pattern as getCampusParkName: the bedInfoNew field is bypassed, and Jackson serializes
	 * this computed label because it reads through getters.
	 */
	public String getBedInfoNew(){
		// Arguments run from the widest location unit to the narrowest: building, unit, floor,
		// room, bed.
		return ResouceNameUtil.getBuildingUnitFloorRoomBedName(buildingName,unitName,floorName,roomName,bedName);
	}

    /**学生信息 */
    @ApiModelProperty("学生信息")
    private String studentInfo;
    /**学生姓名 */
    @ApiModelProperty("学生姓名")
    private String studentName;
    /**学生学号 */
    @ApiModelProperty("学生学号")
    private String studentNo;
    /**学生性别 */
    @ApiModelProperty("学生性别")
    private String studentSex;
    /**电话 */
    @ApiModelProperty("电话")
    @SecureFieldFlag
    private String phone;
    /**校区id */
    @ApiModelProperty("校区id")
    @JsonSerialize(using= ToStringSerializer.class)
    private String campusId;
    /**园区id */
    @ApiModelProperty("园区id")
    @JsonSerialize(using= ToStringSerializer.class)
    private String parkId;
    /**楼宇id */
    @ApiModelProperty("楼宇id")
    @JsonSerialize(using= ToStringSerializer.class)
    private String buildingId;
    /**单元id */
    @ApiModelProperty("单元id")
    @JsonSerialize(using= ToStringSerializer.class)
    private String unitId;
    /**区域id */
    @ApiModelProperty("区域id")
    @JsonSerialize(using= ToStringSerializer.class)
    private String areaId;
    /**楼层id */
    @ApiModelProperty("楼层id")
    @JsonSerialize(using= ToStringSerializer.class)
    private String floorId;
    /**房间id */
    @ApiModelProperty("房间id")
    @JsonSerialize(using= ToStringSerializer.class)
    private Long roomId;
    /**房间性别 */
    @ApiModelProperty("房间性别")
    @JsonSerialize(using= ToStringSerializer.class)
    private Long roomSex;
    /**床位信息 */
    @ApiModelProperty("床位信息")
    private String bedInfo;
    /**快捷查询 */
    @ApiModelProperty("快捷查询")
    private String queryKey;
    /**院系id */
    @ApiModelProperty("院系id")
    @JsonSerialize(using= ToStringSerializer.class)
    private Long deptId;
    /**专业id */
    @ApiModelProperty("专业id")
    @JsonSerialize(using= ToStringSerializer.class)
    private Long majorId;
    /**所属年级 */
    @ApiModelProperty("所属年级")
    @JsonSerialize(using= ToStringSerializer.class)
    private Integer grade;
    /**班级id */
    @ApiModelProperty("班级id")
    @JsonSerialize(using= ToStringSerializer.class)
    private Long classId;
    /**院系名称 */
    @ApiModelProperty("院系名称")
    private String deptName;
    /**专业名称 */
    @ApiModelProperty("专业名称")
    private String majorName;
    /**班级名称 */
    @ApiModelProperty("班级名称")
    private String className;
    /**被选次数 */
    @ApiModelProperty("被选次数")
    private int collectCount;
    /**区域id列表 */
    private List<Long> areaIds;
    /**房间信息 */
    @ApiModelProperty("房间名称")
    private String roomInfo;
    /**状态名称 */
    @ApiModelProperty("状态名称")
    private String collectStateName;
   /**是否异常*/
   @ApiModelProperty("是否异常")
   private String unusual;
   /**床位重复人数**/
	@ApiModelProperty("床位重复人数")
	private String repeatCnt;
	/**学院*/
	@ApiModelProperty("学院")
	private List<Long> deptIds;

	/**
	 * The name fields after photo are the inputs to the two computed getters above, so set them
	 * before the object is serialized, since the labels are derived at read time.
	 */
	@ApiModelProperty("照片")
	private String photo;
	/**
	 * 校区
	 */
	@ApiModelProperty("校区")
	private String campusName;
	/**
	 * 园区
	 */
	@ApiModelProperty("园区")
	private String parkName;
	/**
	 * 楼宇
	 */
	@ApiModelProperty("楼宇")
	private String buildingName;
	/**
	 * 单元
	 */
	@ApiModelProperty("单元")
	private String unitName;
	/**
	 * 楼层
	 */
	@ApiModelProperty("楼层")
	private String floorName;
	/**
	 * 房间
	 */
	@ApiModelProperty("房间")
	private String roomName;
	/**
	 * 床位
	 */
	@ApiModelProperty("床位")
	private String bedName;
	/**
	 * 校区园区
	 */
	@ApiModelProperty("校区园区")
	private String campusParkName;
	/**
	 * 床位信息（新）
	 */
	@ApiModelProperty("床位信息（新）")
	private String bedInfoNew;
	/**
	 * 个人电话
	 */
	@ApiModelProperty("个人电话")
	private String personalTel;
}
