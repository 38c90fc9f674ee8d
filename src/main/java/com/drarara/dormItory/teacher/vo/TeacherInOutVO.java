/*
 * Staff dormitory entry/exit view object built on AuthCoreRecord. Query filters (quick key, start
 * and end time strings, area, department, staff type) travel with result fields. The results are
 * staff name and number, phone, organisation, campus, park, building and device names, plus
 * per-staff entry counts with a rank. Area, department and staff IDs serialize as JSON strings.
 */
package com.drarara.dormItory.teacher.vo;

import com.drarara.dormItory.baseInOut.entity.AuthCoreRecord;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * 教职工出入宿舍 视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "TeacherInOutVO对象", description = "教职工出入宿舍")
public class TeacherInOutVO extends AuthCoreRecord {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "快捷查询关键字")
	private String queryKey;

	@ApiModelProperty(value = "查询开始时间")
	private String startTime;

	@ApiModelProperty(value = "查询结束时间")
	private String endTime;

	@ApiModelProperty(value = "区域id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long areaId;

	@ApiModelProperty(value = "院系id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long deptId;

	@ApiModelProperty(value = "教职工id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long teacherId;

	@ApiModelProperty(value = "姓名")
	private String teacherName;

	@ApiModelProperty(value = "工号")
	private String teacherNo;

	@ApiModelProperty(value = "联系电话")
	private String phone;

	@ApiModelProperty(value = "所属机构")
	private String deptName;

	/**
	 * Staff type appears three times, as a single code, a list of codes and a display name, and
	 * this class does not derive any one from another.
	 */
	@ApiModelProperty(value = "学工队伍类型")
	private String type;

	@ApiModelProperty(value = "学工队伍类型")
	private List<String> typeList;

	@ApiModelProperty(value = "学工队伍类型")
	private String typeName;

	@ApiModelProperty(value = "进出类型")
	private String ioFlagName;

	@ApiModelProperty(value = "校区")
	private String campusName;

	@ApiModelProperty(value = "园区")
	private String parkName;

	@ApiModelProperty(value = "楼宇")
	private String buildingName;

	@ApiModelProperty(value = "进出设备")
	private String deviceName;

	/**
	 * The entry count and rank are boxed, so rows without statistics leave them null.
	 */
	@ApiModelProperty(value = "进宿舍次")
	private Integer teacherInNum;

	@ApiModelProperty(value = "排名")
	private Integer rank;
}
