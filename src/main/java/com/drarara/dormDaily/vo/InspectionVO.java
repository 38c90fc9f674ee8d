/*
 * Carries one dormitory hygiene inspection between the web layer and queries, serving both as
 * filter criteria (time range, score bounds, class, department, paging) and as a result row with
 * location names, student and checker details, and nested bed and room deduction lists. Lombok
 * @Data generates accessors for every field except campusParkName and roomInfoNew, whose
 * hand-written getters derive their values from other name fields through ResouceNameUtil. Long
 * ids marked with ToStringSerializer reach JSON clients as strings rather than numbers.
 */
package com.drarara.dormDaily.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.basedata.util.ResouceNameUtil;
import com.drarara.dormDaily.entity.Inspection;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;
import java.util.Map;

/**
 * Because callSuper is true, equals and hashCode also compare the fields inherited from
 * Inspection, so two VOs with identical extra fields but different entity data are unequal.
 */
@ApiModel(value = "InspectionVO对象", description = "卫生检查")
@Data
@EqualsAndHashCode(callSuper = true)
public class InspectionVO extends Inspection {
	private static final long serialVersionUID = 1L;
	/**
	 * 快捷查询
	 */
	@ApiModelProperty(value = "快捷查询")
	private String queryKey;
    @ApiModelProperty("房间信息")
    private String roomInfo;
	/**
     * 年级
     */
	@ApiModelProperty("年级")
    private  String grade;
	/**
     * 校区
     */
	@ApiModelProperty("校区")
    private  String campusName;
	/**
     * 园区
     */
	@ApiModelProperty("园区")
    private  String parkName;
	/**
     * 楼宇
     */
	@ApiModelProperty("楼宇")
    private  String buildingName;
	/**
     * 单元
     */
	@ApiModelProperty("单元")
    private  String unitName;
	/**
     * 楼层
     */
	@ApiModelProperty("楼层")
    private  String floorName;
	/**
     * 房间
     */
	@ApiModelProperty("房间")
    private  String roomName;
	/**
     * 院系
     */
	@ApiModelProperty("院系")
    private  String deptName;
	/**
	 * 及格情况
	 */
	@ApiModelProperty(value = "及格情况")
	private String passInfo;
	/*
	得分
	 */
	@ApiModelProperty(value = "得分")
	private Integer score;
    /**
     * 班级id
     */
    @ApiModelProperty("班级Id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long classId;

    /**
     * 专业id
     */
    @ApiModelProperty("专业Id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long majorId;
    /**
     * 学院id
     */
    @ApiModelProperty("学院Id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long deptId;
    /**
     * 班级Ids
     */
    @ApiModelProperty("班级Ids")
    private  String classIds;
    @ApiModelProperty("班级Ids")
    private  List classIdList;
    /**
     * 班级名称
     */
    @ApiModelProperty("班级名称")
    private  String className;
	/**
     * 宿舍检查主键
     */
    @ApiModelProperty("宿舍检查Id")
    @JsonSerialize(using= ToStringSerializer.class)
    private  Long inspectionId;
	/**
     * 总得分
     */
    @ApiModelProperty("总得分")
    private  Integer totalPoint;
	/**
     * 区域id
     */
    @ApiModelProperty("区域id")
    @JsonSerialize(using= ToStringSerializer.class)

    private  String areaId;
	/**
     * 楼层id
     */
    @ApiModelProperty("楼层id")
    @JsonSerialize(using= ToStringSerializer.class)
    private  String floorId;
	/**
	 * Serialized as a JSON string, like the other Long ids carrying ToStringSerializer.
	 */
	@ApiModelProperty("房间id")
	@JsonSerialize(using= ToStringSerializer.class)
	private  Long roomId;
	/**
     * 检查人姓名
     */
    @ApiModelProperty("检查人姓名")
    private  String checkUserName;
	/**
     * 检查时间
     */
    @ApiModelProperty("检查时间")
    private  String selectTime;
	/**
     * 检查月份
     */
    @ApiModelProperty("检查月份")
    private  String checkMonth;
	/**
     * 检查周次
     */
    @ApiModelProperty("检查周次")
    private  String checkWeek;
    /**
     * Kept apart from inspectionBed, which has the same element type; filling one list leaves the
     * other untouched.
     */
    @ApiModelProperty("床位检查列表")
    private List<InspectionBedVO> listBed;
    /**
     * Kept apart from inspectionRoom, which has the same element type; filling one list leaves the
     * other untouched.
     */
    @ApiModelProperty("房间扣分详情")
    private List<InspectionRoomVO> listInspectionRoom;
    @ApiModelProperty("检查结果")
    private  String level;
    @ApiModelProperty("检查结果查询回传")
    private  String levelValue;
    /**
     * Together with levelMax, these bounds are separate from score and totalPoint, so setting them
     * changes no score field.
     */
    @ApiModelProperty("检查结果查询最小分值")
    private  Integer levelMin;
    @ApiModelProperty("检查结果查询最大分值")
    private  Integer levelMax;
    /**
     * Held as free text; no date format is checked in this class.
     */
    @ApiModelProperty(value = "查询开始时间")
    private String startTime;
    @ApiModelProperty(value = "查询结束时间")
    private String endTime;
    /**
     * The fully qualified name is needed because a bare Class here would resolve to
     * java.lang.Class.
     */
    @ApiModelProperty("辅导员带班情况")
    private  List<com.drarara.basedata.entity.Class> classList;
    //学号/学生姓名
    @ApiModelProperty("学号/姓名")
    private String studentInfo;
    //性别
    @ApiModelProperty("性别")
    private String sex;
    //排序
    @ApiModelProperty("排序")
    private String byOrder;
    //分数段
    @ApiModelProperty("分数段")
    private String scoreLevel;
    //分数段
	@ApiModelProperty("分数段")
	private  List<Map> scoreList;
    @ApiModelProperty("学生id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long studentId;
    @ApiModelProperty("学院id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long checkDeptId;
    //日期
    @ApiModelProperty("日期")
    private String date;
    /**
     * Unlike classId, these Long elements have no ToStringSerializer, so JSON writes them as plain
     * numbers.
     */
    @ApiModelProperty("班级")
    private List<Long> classLongIds;
	@ApiModelProperty("公共区域扣分明细")
	private List<InspectionRoomVO> inspectionRoom;
	@ApiModelProperty("个人")
	private List<InspectionBedVO> inspectionBed;
	/**
	 * The list form of the deduction types; the items string below is a separate field and is not
	 * derived from it.
	 */
	@ApiModelProperty("扣分类型")
	private List<String> itemList;
	//扣分类型
	@ApiModelProperty("扣分类型")
	private String items;

	@ApiModelProperty("得分等级")
	private String pointsLevelName;

	@ApiModelProperty("姓名")
	private String studentName;
	//学号
	@ApiModelProperty("学号")
	private String studentNo;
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
	 * The stored value is never read, because the getter below recomputes the result, so calling
	 * the setter changes neither getter output nor serialized JSON.
	 */
	@ApiModelProperty("校区园区")
	private String campusParkName;

	/**
	 * Replaces the Lombok getter and combines campusName and parkName on every call, so both must
	 * be set before the value is read or serialized.
	 */
	public String getCampusParkName(){
		return ResouceNameUtil.getCampusParkName(campusName,parkName);
	}

	@ApiModelProperty("房间信息（新）")
	private String roomInfoNew;

	/**
	 * Builds the text from buildingName, unitName, floorName and roomName on each call, ignoring
	 * the roomInfoNew field and the older roomInfo field.
	 */
	public String getRoomInfoNew(){
		return ResouceNameUtil.getBuildingUnitFloorRoomName(buildingName,unitName,floorName,roomName);
	}

	@ApiModelProperty("检查人学工号")
	private String teacherNo;

	/**
	 * The checker's key, serialized as a string like the other Long ids.
	 */
	@ApiModelProperty("检查人主键")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long userId;

	@ApiModelProperty("权限过滤")
	private String sql;

	@ApiModelProperty("辅导员")
	private String tutorName;

	//班级id
	@ApiModelProperty("班级id")
	@JsonSerialize(using = ToStringSerializer.class)
	private String queryClassId;
	//专业id
	@ApiModelProperty("专业id")
	@JsonSerialize(using = ToStringSerializer.class)
	private String queryMajorId;

	//学院id
	@ApiModelProperty("学院id")
	@JsonSerialize(using = ToStringSerializer.class)
	private String queryDeptId;

	//检查学期编码
	@ApiModelProperty("检查学期编码")
	@JsonSerialize(using = ToStringSerializer.class)
	private String schoolTermCode;

	/**
	 * The field is already a String, so ToStringSerializer writes the same text a default
	 * serializer would.
	 */
	@ApiModelProperty("平均分等级")
	@JsonSerialize(using = ToStringSerializer.class)
	private String avgScoreGrade;

	@ApiModelProperty("计算规则")
	@JsonSerialize(using = ToStringSerializer.class)
	private String sumWay;

	/**
	 * Stored as text rather than a boolean, so callers compare string values.
	 */
	@ApiModelProperty("是否已检查")
	private String isCheck;

	@ApiModelProperty("检查范围类型")
	private String scopeType;
}
