/*
 * Data carrier for a civilized-dormitory application as shown to clients. It extends the Civilized
 * entity with location names, students, flow records, remarks and filter inputs such as a query
 * key and a room id list. Each field is a plain value set and read through its accessor, except
 * two. The campus-park name and the building-unit-floor-room name are rebuilt by their getters
 * from the component names on every call. equals, hashCode and toString read all fields through
 * the getters, and equals and hashCode also fold in the parent's result. Three Long ids are
 * written to JSON as strings.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.drarara.basedata.util.ResouceNameUtil;
import com.drarara.dormStay.entity.Civilized;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * 视图实体类
 */
@ApiModel(value = "CivilizedVO对象", description = "文明宿舍申请管理")
public class CivilizedVO extends Civilized {
	/**
	 * Explicit serialization version id, so Java serialization does not compute one from the class
	 * shape and adding fields alone does not change it.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Free-text search key; nothing in this class links it to another field.
	 */
	@ApiModelProperty(value="快捷查询关键字")
	private String queryKey;

	/**
	 * Stored as set. Unlike roomInfoNew it is not recomputed from the name fields, so the two can
	 * disagree.
	 */
	@ApiModelProperty(value="寝室详情")
	private String roomFullName;

	@ApiModelProperty(value="学生")
	private List<CivilizedStuVO> stuList;

	/**
	 * ToStringSerializer makes Jackson write this Long as a JSON string, e.g. 1234567890123456789
	 * becomes "1234567890123456789", so clients that parse numbers as doubles keep every digit;
	 * flowStep and buildingId are handled the same way.
	 */
	@ApiModelProperty(value="区域")
	@JsonSerialize(using= ToStringSerializer.class)
	private Long areaId;

	/**
	 * Numeric step id. flowStepName is a separate field, and nothing in this class keeps the two
	 * in step.
	 */
	@ApiModelProperty(value="流程步骤")
	@JsonSerialize(using= ToStringSerializer.class)
	private Long flowStep;

	@ApiModelProperty(value="楼宇管理员")
	private String buildingAdmin;

	@ApiModelProperty(value="寝室学生")
	private String roomStudent;

	/**
	 * Building id; buildingName is a separate display name that this class never reconciles with
	 * it.
	 */
	@ApiModelProperty(value="楼宇")
	@JsonSerialize(using= ToStringSerializer.class)
	private Long buildingId;
	@ApiModelProperty(value="流程")
	private List<CivilizedFlowVO> flowList;

	/**
	 * The string serializer is not applied to this list, so its elements go through Jackson's
	 * default Long handling.
	 */
	@ApiModelProperty(value="房间主键集合")
	private List<Long> roomIdList;

	@ApiModelProperty(value="批次名称")
	private String batchName;

	@ApiModelProperty(value="流程状态")
	private String flowStepName;

	@ApiModelProperty(value="辅导员意见")
	private String teacherRemark;

	@ApiModelProperty(value="园区管理中心意见")
	private String parkRemark;
	/**
	 * Component names: campusName and parkName feed getCampusParkName, and buildingName, unitName,
	 * floorName and roomName feed getRoomInfoNew; a null component is passed on to ResouceNameUtil
	 * as is.
	 */
	@ApiModelProperty(value="校区")
	private String campusName;
	@ApiModelProperty(value="园区")
	private String parkName;
	@ApiModelProperty(value="楼宇")
	private String buildingName;
	@ApiModelProperty(value="单元")
	private String unitName;
	@ApiModelProperty(value="楼层")
	private String floorName;
	@ApiModelProperty(value="房间")
	private String roomName;
	/**
	 * Only written by setCampusParkName. The getter, equals, hashCode and toString all use the
	 * value computed from campusName and parkName instead.
	 */
	@ApiModelProperty(value="校区园区")
	private String campusParkName;
	/**
	 * Only written by setRoomInfoNew. Every reader uses the value computed from the four
	 * building-to-room names instead.
	 */
	@ApiModelProperty(value="房间信息（新）")
	private String roomInfoNew;

	// Derived from campusName and parkName; the stored field is ignored
	public String getCampusParkName(){
		// Recomputed on every call, so the result follows the latest setCampusName and
		// setParkName; what comes back for null or empty parts is decided by ResouceNameUtil.
		return ResouceNameUtil.getCampusParkName(campusName,parkName);
	}

	// Derived from building, unit, floor and room names; the stored field is ignored
	public String getRoomInfoNew(){
		// Argument order is building, unit, floor, room. Swapping any two changes the combined
		// name, and equals and hashCode see the new value at once.
		return ResouceNameUtil.getBuildingUnitFloorRoomName(buildingName,unitName,floorName,roomName);
	}
	@ApiModelProperty(value="申请人")
	private String createUserName;

	public String getQueryKey() {
		return queryKey;
	}

	public String getRoomFullName() {
		return roomFullName;
	}

	/**
	 * Returns the stored list itself, not a copy; null until setStuList is called.
	 */
	public List<CivilizedStuVO> getStuList() {
		return stuList;
	}

	public Long getAreaId() {
		return areaId;
	}

	public Long getFlowStep() {
		return flowStep;
	}

	public String getBuildingAdmin() {
		return buildingAdmin;
	}

	public String getRoomStudent() {
		return roomStudent;
	}

	public Long getBuildingId() {
		return buildingId;
	}

	public List<CivilizedFlowVO> getFlowList() {
		return flowList;
	}

	public List<Long> getRoomIdList() {
		return roomIdList;
	}

	public String getBatchName() {
		return batchName;
	}

	public String getFlowStepName() {
		return flowStepName;
	}

	public String getTeacherRemark() {
		return teacherRemark;
	}

	public String getParkRemark() {
		return parkRemark;
	}

	public String getCampusName() {
		return campusName;
	}

	public String getParkName() {
		return parkName;
	}

	public String getBuildingName() {
		return buildingName;
	}

	public String getUnitName() {
		return unitName;
	}

	public String getFloorName() {
		return floorName;
	}

	public String getRoomName() {
		return roomName;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public void setQueryKey(final String queryKey) {
		this.queryKey = queryKey;
	}

	public void setRoomFullName(final String roomFullName) {
		this.roomFullName = roomFullName;
	}

	/**
	 * Stores the caller's list without copying. Since hashCode reads it, adding students after
	 * this object is placed in a HashSet changes its hash, and the set may no longer find it.
	 */
	public void setStuList(final List<CivilizedStuVO> stuList) {
		this.stuList = stuList;
	}

	public void setAreaId(final Long areaId) {
		this.areaId = areaId;
	}

	public void setFlowStep(final Long flowStep) {
		this.flowStep = flowStep;
	}

	public void setBuildingAdmin(final String buildingAdmin) {
		this.buildingAdmin = buildingAdmin;
	}

	public void setRoomStudent(final String roomStudent) {
		this.roomStudent = roomStudent;
	}

	public void setBuildingId(final Long buildingId) {
		this.buildingId = buildingId;
	}

	public void setFlowList(final List<CivilizedFlowVO> flowList) {
		this.flowList = flowList;
	}

	/**
	 * Keeps the given reference. A null list is equal only to another null list in equals.
	 */
	public void setRoomIdList(final List<Long> roomIdList) {
		this.roomIdList = roomIdList;
	}

	public void setBatchName(final String batchName) {
		this.batchName = batchName;
	}

	public void setFlowStepName(final String flowStepName) {
		this.flowStepName = flowStepName;
	}

	public void setTeacherRemark(final String teacherRemark) {
		this.teacherRemark = teacherRemark;
	}

	public void setParkRemark(final String parkRemark) {
		this.parkRemark = parkRemark;
	}

	public void setCampusName(final String campusName) {
		this.campusName = campusName;
	}

	public void setParkName(final String parkName) {
		this.parkName = parkName;
	}

	public void setBuildingName(final String buildingName) {
		this.buildingName = buildingName;
	}

	public void setUnitName(final String unitName) {
		this.unitName = unitName;
	}

	public void setFloorName(final String floorName) {
		this.floorName = floorName;
	}

	public void setRoomName(final String roomName) {
		this.roomName = roomName;
	}

	/**
	 * The value stored here is never read back by any method of this class, because
	 * getCampusParkName builds its result from campusName and parkName.
	 */
	public void setCampusParkName(final String campusParkName) {
		this.campusParkName = campusParkName;
	}

	/**
	 * As with campusParkName, the stored value is never read, because getRoomInfoNew rebuilds it
	 * from the four name fields.
	 */
	public void setRoomInfoNew(final String roomInfoNew) {
		this.roomInfoNew = roomInfoNew;
	}

	public void setCreateUserName(final String createUserName) {
		this.createUserName = createUserName;
	}

	@Override
	public String toString() {
		// Lists only the fields declared here, not the inherited Civilized ones. campusParkName
		// and roomInfoNew show the computed names, not what their setters stored.
		return "CivilizedVO(queryKey=" + this.getQueryKey() + ", roomFullName=" + this.getRoomFullName() + ", stuList=" + this.getStuList() + ", areaId=" + this.getAreaId() + ", flowStep=" + this.getFlowStep() + ", buildingAdmin=" + this.getBuildingAdmin() + ", roomStudent=" + this.getRoomStudent() + ", buildingId=" + this.getBuildingId() + ", flowList=" + this.getFlowList() + ", roomIdList=" + this.getRoomIdList() + ", batchName=" + this.getBatchName() + ", flowStepName=" + this.getFlowStepName() + ", teacherRemark=" + this.getTeacherRemark() + ", parkRemark=" + this.getParkRemark() + ", campusName=" + this.getCampusName() + ", parkName=" + this.getParkName() + ", buildingName=" + this.getBuildingName() + ", unitName=" + this.getUnitName() + ", floorName=" + this.getFloorName() + ", roomName=" + this.getRoomName() + ", campusParkName=" + this.getCampusParkName() + ", roomInfoNew=" + this.getRoomInfoNew() + ", createUserName=" + this.getCreateUserName() + ")";
	}

	@Override
	public boolean equals(final Object o) {
		// The same instance is equal without reading any field.
		if (o == this) return true;
		// Rejects null and any object that is not a CivilizedVO, including a plain Civilized.
		if (!(o instanceof CivilizedVO)) return false;
		final CivilizedVO other = (CivilizedVO) o;
		// Asks the other object whether it accepts this one. A subclass whose canEqual accepts
		// only its own type returns false here, keeping a.equals(b) and b.equals(a) in agreement.
		if (!other.canEqual((Object) this)) return false;
		// The inherited fields are settled by the parent's equals before the fields declared here
		// are checked.
		if (!super.equals(o)) return false;
		final Object this$areaId = this.getAreaId();
		final Object other$areaId = other.getAreaId();
		// Null-safe pattern used for every field below. Two nulls match, a null and a non-null
		// differ, and otherwise the value's own equals decides; Long compares by value, so two
		// distinct Long objects holding 5 are equal.
		if (this$areaId == null ? other$areaId != null : !this$areaId.equals(other$areaId)) return false;
		final Object this$flowStep = this.getFlowStep();
		final Object other$flowStep = other.getFlowStep();
		if (this$flowStep == null ? other$flowStep != null : !this$flowStep.equals(other$flowStep)) return false;
		final Object this$buildingId = this.getBuildingId();
		final Object other$buildingId = other.getBuildingId();
		if (this$buildingId == null ? other$buildingId != null : !this$buildingId.equals(other$buildingId))
			return false;
		final Object this$queryKey = this.getQueryKey();
		final Object other$queryKey = other.getQueryKey();
		if (this$queryKey == null ? other$queryKey != null : !this$queryKey.equals(other$queryKey)) return false;
		final Object this$roomFullName = this.getRoomFullName();
		final Object other$roomFullName = other.getRoomFullName();
		if (this$roomFullName == null ? other$roomFullName != null : !this$roomFullName.equals(other$roomFullName))
			return false;
		final Object this$stuList = this.getStuList();
		final Object other$stuList = other.getStuList();
		// Lists compare by List.equals: same size and equal elements in the same order, so [a, b]
		// and [b, a] differ.
		if (this$stuList == null ? other$stuList != null : !this$stuList.equals(other$stuList)) return false;
		final Object this$buildingAdmin = this.getBuildingAdmin();
		final Object other$buildingAdmin = other.getBuildingAdmin();
		if (this$buildingAdmin == null ? other$buildingAdmin != null : !this$buildingAdmin.equals(other$buildingAdmin))
			return false;
		final Object this$roomStudent = this.getRoomStudent();
		final Object other$roomStudent = other.getRoomStudent();
		if (this$roomStudent == null ? other$roomStudent != null : !this$roomStudent.equals(other$roomStudent))
			return false;
		final Object this$flowList = this.getFlowList();
		final Object other$flowList = other.getFlowList();
		if (this$flowList == null ? other$flowList != null : !this$flowList.equals(other$flowList)) return false;
		final Object this$roomIdList = this.getRoomIdList();
		final Object other$roomIdList = other.getRoomIdList();
		if (this$roomIdList == null ? other$roomIdList != null : !this$roomIdList.equals(other$roomIdList))
			return false;
		final Object this$batchName = this.getBatchName();
		final Object other$batchName = other.getBatchName();
		if (this$batchName == null ? other$batchName != null : !this$batchName.equals(other$batchName)) return false;
		final Object this$flowStepName = this.getFlowStepName();
		final Object other$flowStepName = other.getFlowStepName();
		if (this$flowStepName == null ? other$flowStepName != null : !this$flowStepName.equals(other$flowStepName))
			return false;
		final Object this$teacherRemark = this.getTeacherRemark();
		final Object other$teacherRemark = other.getTeacherRemark();
		if (this$teacherRemark == null ? other$teacherRemark != null : !this$teacherRemark.equals(other$teacherRemark))
			return false;
		final Object this$parkRemark = this.getParkRemark();
		final Object other$parkRemark = other.getParkRemark();
		if (this$parkRemark == null ? other$parkRemark != null : !this$parkRemark.equals(other$parkRemark))
			return false;
		final Object this$campusName = this.getCampusName();
		final Object other$campusName = other.getCampusName();
		if (this$campusName == null ? other$campusName != null : !this$campusName.equals(other$campusName))
			return false;
		final Object this$parkName = this.getParkName();
		final Object other$parkName = other.getParkName();
		if (this$parkName == null ? other$parkName != null : !this$parkName.equals(other$parkName)) return false;
		final Object this$buildingName = this.getBuildingName();
		final Object other$buildingName = other.getBuildingName();
		if (this$buildingName == null ? other$buildingName != null : !this$buildingName.equals(other$buildingName))
			return false;
		final Object this$unitName = this.getUnitName();
		final Object other$unitName = other.getUnitName();
		if (this$unitName == null ? other$unitName != null : !this$unitName.equals(other$unitName)) return false;
		final Object this$floorName = this.getFloorName();
		final Object other$floorName = other.getFloorName();
		if (this$floorName == null ? other$floorName != null : !this$floorName.equals(other$floorName)) return false;
		final Object this$roomName = this.getRoomName();
		final Object other$roomName = other.getRoomName();
		if (this$roomName == null ? other$roomName != null : !this$roomName.equals(other$roomName)) return false;
		// Compares the derived names. Two objects with the same campusName and parkName match here
		// even if different strings were passed to setCampusParkName.
		final Object this$campusParkName = this.getCampusParkName();
		final Object other$campusParkName = other.getCampusParkName();
		if (this$campusParkName == null ? other$campusParkName != null : !this$campusParkName.equals(other$campusParkName))
			return false;
		final Object this$roomInfoNew = this.getRoomInfoNew();
		final Object other$roomInfoNew = other.getRoomInfoNew();
		if (this$roomInfoNew == null ? other$roomInfoNew != null : !this$roomInfoNew.equals(other$roomInfoNew))
			return false;
		final Object this$createUserName = this.getCreateUserName();
		final Object other$createUserName = other.getCreateUserName();
		if (this$createUserName == null ? other$createUserName != null : !this$createUserName.equals(other$createUserName))
			return false;
		// Reached only when the parent check and every field declared here agree.
		return true;
	}

	@Override
	protected boolean canEqual(final Object other) {
		// Accepts CivilizedVO and any subclass; equals calls this on the other object to keep the
		// relation symmetric.
		return other instanceof CivilizedVO;
	}

	@Override
	public int hashCode() {
		// Each field updates the running value as result = result * 59 + fieldHash, and int
		// overflow wraps around silently.
		final int PRIME = 59;
		// Seeded with the parent's hash so inherited fields count, matching the super.equals call
		// in equals.
		int result = super.hashCode();
		final Object $areaId = this.getAreaId();
		// A null field contributes 43; e.g. with super.hashCode() = 1 and areaId null, result = 1
		// * 59 + 43 = 102.
		result = result * PRIME + ($areaId == null ? 43 : $areaId.hashCode());
		final Object $flowStep = this.getFlowStep();
		result = result * PRIME + ($flowStep == null ? 43 : $flowStep.hashCode());
		final Object $buildingId = this.getBuildingId();
		result = result * PRIME + ($buildingId == null ? 43 : $buildingId.hashCode());
		final Object $queryKey = this.getQueryKey();
		result = result * PRIME + ($queryKey == null ? 43 : $queryKey.hashCode());
		final Object $roomFullName = this.getRoomFullName();
		result = result * PRIME + ($roomFullName == null ? 43 : $roomFullName.hashCode());
		final Object $stuList = this.getStuList();
		result = result * PRIME + ($stuList == null ? 43 : $stuList.hashCode());
		final Object $buildingAdmin = this.getBuildingAdmin();
		result = result * PRIME + ($buildingAdmin == null ? 43 : $buildingAdmin.hashCode());
		final Object $roomStudent = this.getRoomStudent();
		result = result * PRIME + ($roomStudent == null ? 43 : $roomStudent.hashCode());
		final Object $flowList = this.getFlowList();
		result = result * PRIME + ($flowList == null ? 43 : $flowList.hashCode());
		final Object $roomIdList = this.getRoomIdList();
		result = result * PRIME + ($roomIdList == null ? 43 : $roomIdList.hashCode());
		final Object $batchName = this.getBatchName();
		result = result * PRIME + ($batchName == null ? 43 : $batchName.hashCode());
		final Object $flowStepName = this.getFlowStepName();
		result = result * PRIME + ($flowStepName == null ? 43 : $flowStepName.hashCode());
		final Object $teacherRemark = this.getTeacherRemark();
		result = result * PRIME + ($teacherRemark == null ? 43 : $teacherRemark.hashCode());
		final Object $parkRemark = this.getParkRemark();
		result = result * PRIME + ($parkRemark == null ? 43 : $parkRemark.hashCode());
		final Object $campusName = this.getCampusName();
		result = result * PRIME + ($campusName == null ? 43 : $campusName.hashCode());
		final Object $parkName = this.getParkName();
		result = result * PRIME + ($parkName == null ? 43 : $parkName.hashCode());
		final Object $buildingName = this.getBuildingName();
		result = result * PRIME + ($buildingName == null ? 43 : $buildingName.hashCode());
		final Object $unitName = this.getUnitName();
		result = result * PRIME + ($unitName == null ? 43 : $unitName.hashCode());
		final Object $floorName = this.getFloorName();
		result = result * PRIME + ($floorName == null ? 43 : $floorName.hashCode());
		final Object $roomName = this.getRoomName();
		result = result * PRIME + ($roomName == null ? 43 : $roomName.hashCode());
		// Uses the same derived names that equals compares, so equal objects always produce equal
		// hashes.
		final Object $campusParkName = this.getCampusParkName();
		result = result * PRIME + ($campusParkName == null ? 43 : $campusParkName.hashCode());
		final Object $roomInfoNew = this.getRoomInfoNew();
		result = result * PRIME + ($roomInfoNew == null ? 43 : $roomInfoNew.hashCode());
		final Object $createUserName = this.getCreateUserName();
		result = result * PRIME + ($createUserName == null ? 43 : $createUserName.hashCode());
		// Field order affects the number: swapping two lines above changes the hash but not which
		// objects are equal.
		return result;
	}
}
