/*
 * Carries one student bed adjustment record to and from the API. It adds student, department, old
 * and new bed, cost, approval and query-filter fields to the inherited entity. Lombok generates
 * accessors for every field except the four composed names. Their hand-written getters build each
 * value from the separate campus, park, building, unit, floor, room and bed name fields. Callers
 * should fill those part fields, because setting a composed field directly does not change what
 * its getter returns.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.basedata.util.ResouceNameUtil;
import com.drarara.dormStay.entity.StudentbedAdjustment;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.secure.annotation.SecureClassFlag;
import org.springblade.core.secure.annotation.SecureFieldFlag;

/**
 * Equality and hash code include the inherited entity fields as well as the ones declared here, so
 * two views of the same record with different display data compare unequal.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "StudentbedAdjustmentVO对象", description = "StudentbedAdjustmentVO对象")
@SecureClassFlag
public class StudentbedAdjustmentVO extends StudentbedAdjustment {
    private static final long serialVersionUID = 1L;


    /**
     * 学生信息
     */
    @ApiModelProperty(value = "学生")
    private String studentInfo;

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
     * 学生性别
     */
    @ApiModelProperty(value = "学生性别")
    private String studentSex;

    /**
     * 学生状态
     */
    @ApiModelProperty(value = "学生状态")
    private String studentState;

    /**
     * 毕业年份
     */
    @ApiModelProperty(value = "毕业年份")
    private String graduateYear;

    /**
     * 入学日期
     */
    @ApiModelProperty(value = "入学日期")
    private String enrollmentDate;

    /**
     * 调整前床位信息
     */
    @ApiModelProperty(value = "原床位")
    private String oldBedInfo;
    /**
     * 调整后床位信息
     */
    @ApiModelProperty(value = "现床位")
    private String newBedInfo;


    @ApiModelProperty(value = "区域id")
    private String areaId;

    @ApiModelProperty(value = "楼层id")
    private String floorId;

    /**
     * Written as a JSON string rather than a number, so 64-bit ids above 2^53 keep their exact
     * value in JavaScript clients; deptId, majorId and classId below follow the same rule.
     */
    @ApiModelProperty(value = "房间id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long roomId;

    /**
     * 快捷查询
     */
    @ApiModelProperty(value = "快捷查询")
    private String queryKey;

    @ApiModelProperty(value = "院系id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long deptId;

    @ApiModelProperty(value = "专业id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long majorId;

    /**
     * Sent as a string like the ids, even though an Integer always fits a JSON number; gradeId
     * does the same.
     */
    @ApiModelProperty(value = "所属年级")
    @JsonSerialize(using = ToStringSerializer.class)
    private Integer grade;


    @ApiModelProperty(value = "班级id")
    @JsonSerialize(using = ToStringSerializer.class)
    private Long classId;


    @ApiModelProperty(value = "院系名称")
    private String deptName;

    @ApiModelProperty(value = "院系代码")
    private String deptCode;

    @ApiModelProperty(value = "专业名称")
    private String majorName;

    @ApiModelProperty(value = "专业代码")
    private String majorCode;

    @ApiModelProperty(value = "班级名称")
    private String className;

    @ApiModelProperty(value = "班级代码")
    private String classCode;

    /**
     * 操作人
     */
    @ApiModelProperty(value = "操作人")
    private String createUserName;

    /**
     * The only field here marked with SecureFieldFlag, which works alongside the SecureClassFlag
     * on the class.
     */
    @SecureFieldFlag
    @ApiModelProperty(value = "手机号")
    private String phone;

    /**
     * Holds several department ids, unlike the single deptId above.
     */
    @ApiModelProperty(value = "学院")
    private List<Long> deptIds;

    @ApiModelProperty(value = "原住宿标准")
    private String oldRoomCost;

    @ApiModelProperty(value = "现住宿标准")
    private String newRoomCost;

    /**
     * 学生部门
     */
    @ApiModelProperty(value = "学生单位ID")
    private String stuDeptId;

    /**
     * 学生部门
     */
    @ApiModelProperty(value = "学生单位名称")
    private String stuDeptName;
    /**
     * 培养层次
     */
    @ApiModelProperty(value = "培养层次")
    private String trainingLevel;

    /**
     * 培养层次
     */
    @ApiModelProperty(value = "培养层次")
    private String trainingLevelName;

    @ApiModelProperty(value = "所属年级查询")
    @JsonSerialize(using = ToStringSerializer.class)
    private Integer gradeId;

    /**
     * 审核状态
     */
    @ApiModelProperty(value = "审核状态")
    private String flowStatus;

    /**
     * 申请时间
     */
    @ApiModelProperty(value = "申请时间")
    private String applyTime;

    /**
     * Parts of the location before the adjustment; the getters below combine campus with park, and
     * building through bed, into oldCampusParkName and oldBedInfoNew.
     */
    @ApiModelProperty(value = "校区")
    private String oldCampusName;
    @ApiModelProperty(value = "园区")
    private String oldParkName;
    @ApiModelProperty(value = "楼宇")
    private String oldBuildingName;
    @ApiModelProperty(value = "单元")
    private String oldUnitName;
    @ApiModelProperty(value = "楼层")
    private String oldFloorName;
    @ApiModelProperty(value = "房间")
    private String oldRoomName;
    @ApiModelProperty(value = "床位")
    private String oldBedName;
    @ApiModelProperty(value = "校区园区")
    private String oldCampusParkName;
    /**
     * Never read by its getter, which always recomputes the value from the five old location
     * parts.
     */
    @ApiModelProperty(value = "床位信息（新）")
    private String oldBedInfoNew;

    /**
     * The same location parts for the bed after the adjustment, feeding newCampusParkName and
     * newBedInfoNew.
     */
    @ApiModelProperty(value = "校区")
    private String newCampusName;
    @ApiModelProperty(value = "园区")
    private String newParkName;
    @ApiModelProperty(value = "楼宇")
    private String newBuildingName;
    @ApiModelProperty(value = "单元")
    private String newUnitName;
    @ApiModelProperty(value = "楼层")
    private String newFloorName;
    @ApiModelProperty(value = "房间")
    private String newRoomName;
    @ApiModelProperty(value = "床位")
    private String newBedName;
    @ApiModelProperty(value = "校区园区")
    private String newCampusParkName;
    @ApiModelProperty(value = "床位信息（新）")
    private String newBedInfoNew;

    /**
     * 当前步骤审批权限
     */
    @ApiModelProperty(value = "当前步骤审批权限")
    private String roleId;

    /**
     * 是否可以审核
     */
    @ApiModelProperty(value = "是否可以审核")
    private String isApprove;

    /**
     * Replaces the Lombok getter, so the composed name is derived from oldCampusName and
     * oldParkName through ResouceNameUtil on every call rather than read from the field.
     */
    public String getOldCampusParkName() {
        return ResouceNameUtil.getCampusParkName(oldCampusName, oldParkName);
    }

    /**
     * Passes the parts to ResouceNameUtil in the order building, unit, floor, room, bed; swapping
     * arguments would change the displayed text.
     */
    public String getOldBedInfoNew() {
        return ResouceNameUtil.getBuildingUnitFloorRoomBedName(oldBuildingName, oldUnitName, oldFloorName, oldRoomName, oldBedName);
    }

    /**
     * Mirrors the old campus and park getter for the new location.
     */
    public String getNewCampusParkName() {
        return ResouceNameUtil.getCampusParkName(newCampusName, newParkName);
    }

    /**
     * Mirrors the old bed getter, using the five new location parts in the same order.
     */
    public String getNewBedInfoNew() {
        return ResouceNameUtil.getBuildingUnitFloorRoomBedName(newBuildingName, newUnitName, newFloorName, newRoomName, newBedName);
    }

	/**
	 * Declared after the getters, but still gets Lombok accessors and takes part in equals like
	 * every other field.
	 */
	@ApiModelProperty(value = "审批状态-示范校")
	private String approvalStatusHh;
}
