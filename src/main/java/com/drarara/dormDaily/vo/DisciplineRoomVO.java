/*
 * Carries one dormitory discipline record together with the display names a list or detail view
 * shows and the filter values a search sends in. Lombok generates the accessors, equals and
 * hashCode for every field here, and equals and hashCode also include the fields inherited from
 * DisciplineRoom. Each Long id is written to JSON as a string, which keeps values above 2^53 exact
 * in JavaScript clients. Two location labels are not stored: their getters build them from
 * separate name fields through ResouceNameUtil. The name fields must therefore be filled before
 * serialization, or the labels are built from nulls.
 */
package com.drarara.dormDaily.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.basedata.util.ResouceNameUtil;
import com.drarara.dormDaily.entity.DisciplineRoom;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.oss.model.BladeFile;

/**
 * 宿舍违纪表视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "DisciplineRoomVO对象", description = "宿舍违纪表")
public class DisciplineRoomVO extends DisciplineRoom {
	/**
	 * Fixes the Java serialization version, so changing this value makes instances serialized
	 * earlier unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Fields from here on extend the entity with display names and with search inputs such as the
	 * keyword, time range, id lists, scopes, paging values and the permission filter text. Because
	 * equals and hashCode cover them, two views of the same record with different filters or
	 * labels compare as unequal.
	 */
	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

	/**
	 * 学年名称
	 */
	@ApiModelProperty(value = "学年")
	private String schoolYearName;
	/**
	 * 学期名称
	 */
	@ApiModelProperty(value = "学期")
	private String schoolSemesterName;
	/**
	 * 学年value
	 */
	@ApiModelProperty(value = "学年")
	private String schoolYearValue;
	/**
	 * 违纪类型名称
	 */
	@ApiModelProperty(value = "违纪类型")
	private String disciplineTypeName;

	/**
	 * 学生姓名
	 */
	@ApiModelProperty(value = "学生姓名")
	private String studentName;

	/**
	 * 学生学号
	 */
	@ApiModelProperty(value = "学生学号")
	private String studentNo;

	/**
	 * 房间名称
	 */
	@ApiModelProperty(value = "房间名称")
	private String roomInfo;

	/**
	 * 违纪对象
	 */
	@ApiModelProperty(value = "违纪对象")
	private String disciplineStu;

	/**
	 * 违纪对象
	 */
	@ApiModelProperty(value = "违纪对象")
	private String disciplineObj;

	/**
	 * 违纪事项名称
	 */
	@ApiModelProperty(value = "违纪事项名称")
	private String itemName;

	/**
	 * 登记人姓名
	 */
	@ApiModelProperty(value = "登记人姓名")
	private String createUserName;

	/**
	 * 修改人姓名
	 */
	@ApiModelProperty(value = "修改人姓名")
	private String updateUserName;

	/**
	 * 区域id
	 */
	@ApiModelProperty(value = "区域Id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long areaId;

	/**
	 * 楼层id
	 */
	@ApiModelProperty(value = "楼层Id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long floorId;

	/**
	 * 房间id
	 */
	@ApiModelProperty(value = "楼层Id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long roomId;

	/**
	 * 违纪时间
	 */
	@ApiModelProperty(value = "违纪时间")
	private String strTime;

	/**
	 * 班级名称list
	 */
	@ApiModelProperty(value = "班级名称list")
	private List<Map<String, Object>> classList;

	/**
	 * 学院id
	 */
	@ApiModelProperty(value = "学院id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long checkDeptId;
	/**
	 * 学院id
	 */
	@ApiModelProperty(value = "学院id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long deptId;
	/**
	 * 专业id
	 */
	@ApiModelProperty(value = "专业id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long majorId;
	/**
	 * 班级id
	 */
	@ApiModelProperty(value = "班级id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long classId;
	/**
	 * 班级
	 */
	@ApiModelProperty(value = "班级")
	private List<Long> classLongIds;

	/**
	 * 违纪次数
	 */
	@ApiModelProperty(value = "违纪次数")
	private String disciplineNum;
	/**
	 * 分页
	 */
	@ApiModelProperty(value = "分页")
	private Integer size;
	/**
	 * 分页
	 */
	@ApiModelProperty(value = "分页")
	private Integer current;
	/**
	 * 违纪学生集合
	 */
	@ApiModelProperty(value = "违纪学生id")
	private String studentIds;
	/**
	 * 开始时间
	 */
	@ApiModelProperty(value = "违纪时间")
	private String startTime;
	/**
	 * 结束时间
	 */
	@ApiModelProperty(value = "违纪时间")
	private String endTime;
	/**
	 * 校区
	 */
	@ApiModelProperty(value = "校区")
	private String campusName;
	/**
	 * 园区
	 */
	@ApiModelProperty(value = "园区")
	private String parkName;
	/**
	 * 楼宇
	 */
	@ApiModelProperty(value = "楼宇")
	private String buildingName;
	/**
	 * 单元
	 */
	@ApiModelProperty(value = "单元")
	private String unitName;
	/**
	 * 楼层
	 */
	@ApiModelProperty(value = "楼层")
	private String floorName;
	/**
	 * 房间
	 */
	@ApiModelProperty(value = "房间")
	private String roomName;
	/**
	 * 校区园区
	 */
	@ApiModelProperty(value = "校区园区")
	private String campusParkName;
	/**
	 * 房间信息（新）
	 */
	@ApiModelProperty(value = "房间信息（新）")
	private String roomInfoNew;

	/**
	 * 违纪查询时间
	 */
	@ApiModelProperty(value = "违纪查询时间")
	private String checkTime;
	/**
	 * 院系
	 */
	@ApiModelProperty(value = "院系")
	private String deptName;
	/**
	 * 专业
	 */
	@ApiModelProperty(value = "专业")
	private String majorName;
	/**
	 * 班级
	 */
	@ApiModelProperty(value = "班级")
	private String className;
	/**
	 * 年级
	 */
	@ApiModelProperty(value = "年级")
	private String grade;
	/**
	 * 辅导员工号
	 */
	@ApiModelProperty(value = "辅导员工号")
	private String teacherNo;
	/**
	 * 辅导员姓名
	 */
	@ApiModelProperty(value = "辅导员姓名")
	private String teacherName;
	/**
	 * 辅导员电话
	 */
	@ApiModelProperty(value = "辅导员电话")
	private String teacherPhone;
	/**
	 * 辅导员查询
	 */
	@ApiModelProperty(value = "辅导员查询")
	private String queryTeaKey;
	/**
	 * 楼宇
	 */
	@ApiModelProperty(value = "楼宇")
	private List<Long> buildingIds;
	/**
	 * 权限过滤
	 */
	@ApiModelProperty(value = "权限过滤")
	private String sql;
	/**
	 *辅导员确认附件集合
	 */
	@ApiModelProperty(value = "辅导员确认附件集合")
	private List<BladeFile> attachmentList;

	/**
	 * 楼宇检查范围
	 */
	@ApiModelProperty(value = "楼宇检查范围")
	private List<Long> buildingScope;

	/**
	 * 学院检查范围
	 */
	@ApiModelProperty(value = "学院检查范围")
	private List<Long> deptScope;

	/**
	 * Lombok does not generate a getter that is already declared, so this method replaces it. The
	 * stored campusParkName field is never read here, and a value set through the setter is
	 * ignored by reads and by JSON output. The label is rebuilt on every call from campusName and
	 * parkName.
	 */
	public String getCampusParkName(){
		// Passes the campus name first and the park name second.
		return ResouceNameUtil.getCampusParkName(this.campusName, this.parkName);
	}

	/**
	 * Replaces the Lombok getter in the same way, so roomInfoNew always reflects the four current
	 * location names rather than any value set directly.
	 */
	public String getRoomInfoNew() {
		// Passes the names from the largest unit to the smallest: building, unit, floor, room.
		return ResouceNameUtil.getBuildingUnitFloorRoomName(this.buildingName, this.unitName, this.floorName, this.roomName);
	}
}
