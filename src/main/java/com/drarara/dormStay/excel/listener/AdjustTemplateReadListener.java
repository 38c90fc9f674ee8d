/*
 * Checks each row of a dormitory adjustment spreadsheet against lookup sets the caller builds, and
 * for rows that pass it fills in student, occupancy and bed IDs. Most lookup keys join location
 * names with no separator, from campus down to bed. verifyHandler writes every error it finds onto
 * the row. Two sets start empty and grow as rows pass, so results depend on row order: a later row
 * that reuses a student or bed fails. saveDataBase passes the rows that succeeded to
 * studentbedService.adjImportExcel.
 */
package com.drarara.dormStay.excel.listener;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.excel.listener.ExcelTemplateReadListenerV1;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.excel.template.AdjustTemplate;
import com.drarara.dormStay.service.IStudentbedService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springblade.core.secure.BladeUser;

/**
 * 住宿调整导入模板监听
 **/
public class AdjustTemplateReadListener extends ExcelTemplateReadListenerV1<AdjustTemplate> {

	private IStudentbedService studentbedService;

	/**
	 * These defaults are replaced by the constructor's arguments, except for bedUseSet and
	 * stuUseSet.
	 */
	private Set<String> stuSet = new HashSet<>();// 学生信息

	private Set<String> stuSexSet = new HashSet<>();// 学生性别信息

	private Set<String> campusSet = new HashSet<>();// 校区信息

	private Set<String> parkSet = new HashSet<>();// 园区信息

	private Set<String> buildingSet = new HashSet<>();// 楼栋信息

	private Set<String> unitSet = new HashSet<>();// 单元信息 专门用于携带单元的宿舍

	private Set<String> floorSet = new HashSet<>();// 楼层信息

	private Set<String> roomsSet = new HashSet<>();// 宿舍信息

	private Set<String> roomSexSet = new HashSet<>();// 宿舍属性信息

	private Set<String> bedNameSet = new HashSet<>();// 床位信息

	/**
	 * Holds the full bed keys of rows that have already passed in this import, so the same bed
	 * cannot be given out twice.
	 */
	private Set<String> bedUseSet = new HashSet<>();// 入住床位名称信息

	/**
	 * Holds student number plus sex for rows that have already passed, which catches the same
	 * student appearing twice.
	 */
	private Set<String> stuUseSet = new HashSet<>();// 入住学生名称信息

	/**
	 * Maps a full bed key, in the same format as bedFullName, to the bed ID.
	 */
	private Map<String, Long> bedMap = new HashMap<>();// 床位信息

	/**
	 * Maps a student number to that student's ID.
	 */
	private Map<String, Long> stuMap = new HashMap<>();// 学生信息

	public AdjustTemplateReadListener(BladeUser user, IStudentbedService studentbedService, Set<String> stuSet, Set<String> stuSexSet, Set<String> campusSet, Set<String> parkSet, Set<String> buildingSet, Set<String> unitSet, Set<String> floorSet, Set<String> roomsSet, Set<String> roomSexSet, Set<String> bedNameSet, Map<String, Long> bedMap, Map<String, Long> stuMap) {
		super(user);
		this.studentbedService = studentbedService;
		this.stuSet = stuSet;
		this.stuSexSet = stuSexSet;
		this.campusSet = campusSet;
		this.parkSet = parkSet;
		this.buildingSet = buildingSet;
		this.unitSet = unitSet;
		this.floorSet = floorSet;
		this.roomsSet = roomsSet;
		this.roomSexSet = roomSexSet;
		this.bedNameSet = bedNameSet;
		this.bedMap = bedMap;
		this.stuMap = stuMap;
		// Empty hook, called last, after all the lookup data has been set.
		this.afterInit();
	}

	public String getRedisKeyPrefix() {
		// The prefix is scoped to the importing user, so user 42 gets "basedata:studentbed:42".
		return "basedata:studentbed:" + user.getUserId();
	}

	public void afterInit() {
	}

	public void importEnd() {
    }

	public boolean saveDataBase(List<AdjustTemplate> successList, BladeUser user) {
		// Persistence is left entirely to the service, and its result is returned unchanged.
		return studentbedService.adjImportExcel(successList,user);
	}

	@Override
	public boolean verifyHandler(AdjustTemplate entity) {
		// Checks do not stop at the first failure; each one can only clear this flag, so a row
		// collects all of its errors.
		boolean isSuccess = true;

		// 学号验证
		if(StrUtil.isBlank(entity.getStudentNo())){
			setErrorMessage(entity, "[学号]不能为空");
			isSuccess = false;
		} else if(!stuSet.contains(entity.getStudentNo())) {
			setErrorMessage(entity, "【学号】:未查询到有住宿信息的学生");
			isSuccess = false;
		}

		// 性别验证
		if(StrUtil.isBlank(entity.getStudentSex())){
			setErrorMessage(entity, "[性别]不能为空");
			isSuccess = false;
		} else if(!stuSexSet.contains(entity.getStudentNo() + entity.getStudentSex())) {
			setErrorMessage(entity, "【无效数据】:学生性别与入住房间性别不符");
			isSuccess = false;
		}

		// 校区验证
		if(StrUtil.isBlank(entity.getCampusName())){
			setErrorMessage(entity, "[校区]不能为空");
			isSuccess = false;
		} else if(!campusSet.contains(entity.getCampusName())) {
			setErrorMessage(entity, "【无效数据】:校区信息错误");
			isSuccess = false;
		}

		// 园区验证
		if(StrUtil.isBlank(entity.getGardenName())){
			setErrorMessage(entity, "[园区]不能为空");
			isSuccess = false;
		} else if(!parkSet.contains(entity.getCampusName() + entity.getGardenName())) {
			setErrorMessage(entity, "【无效数据】:园区信息错误");
			isSuccess = false;
		}

		// 楼栋验证
		if(StrUtil.isBlank(entity.getBuildingName())){
			setErrorMessage(entity, "[楼栋]不能为空");
			isSuccess = false;
		} else if(!buildingSet.contains(entity.getCampusName() + entity.getGardenName() + entity.getBuildingName())) {
			setErrorMessage(entity, "【无效数据】:楼栋信息错误");
			isSuccess = false;
		}

		// 单元验证
		if(StrUtil.isNotBlank(entity.getUnitName()) && !unitSet.contains(entity.getCampusName() + entity.getGardenName() + entity.getBuildingName() + entity.getUnitName())) {
			setErrorMessage(entity, "【无效数据】:单元信息错误");
			isSuccess = false;
		}

		// 楼层验证
		if(StrUtil.isBlank(entity.getFloorName())){
			setErrorMessage(entity, "[楼层]不能为空");
			isSuccess = false;
		} else if(StrUtil.isNotBlank(entity.getUnitName())){
			// 有单元的宿舍
			if(!floorSet.contains(entity.getCampusName() + entity.getGardenName() + entity.getBuildingName() + entity.getUnitName() + entity.getFloorName())) {
				setErrorMessage(entity, "【无效数据】:楼层信息错误");
				isSuccess = false;
			}
		} else {
			// 无单元的宿舍
			if(!floorSet.contains(entity.getCampusName() + entity.getGardenName() + entity.getBuildingName() + entity.getFloorName())) {
				setErrorMessage(entity, "【无效数据】:楼层信息错误");
				isSuccess = false;
			}
		}

		// 房间验证
		if(StrUtil.isBlank(entity.getRoomName())){
			setErrorMessage(entity, "[房间]不能为空");
			isSuccess = false;
		} else {
			if(StrUtil.isNotBlank(entity.getUnitName())){
				// 有单元的宿舍
				if(!roomsSet.contains(entity.getCampusName() + entity.getGardenName() + entity.getBuildingName() + entity.getUnitName() + entity.getFloorName() + entity.getRoomName())) {
					setErrorMessage(entity, "【无效数据】:房间信息错误");
					isSuccess = false;
				}
				// The same room key with the student's sex added must exist, which ties the room's
				// allowed sex to this student.
				if(!roomSexSet.contains(entity.getCampusName() + entity.getGardenName() + entity.getBuildingName() + entity.getUnitName() + entity.getFloorName() + entity.getRoomName() + entity.getStudentSex())) {
					setErrorMessage(entity, "【无效数据】:房间性别和学生性别不符");
					isSuccess = false;
				}
			} else {
				// 无单元的宿舍
				if(!roomsSet.contains(entity.getCampusName() + entity.getGardenName() + entity.getBuildingName() + entity.getFloorName() + entity.getRoomName())) {
					setErrorMessage(entity, "【无效数据】:房间信息错误或该房间下无可入住床位");
					isSuccess = false;
				}

				if(!roomSexSet.contains(entity.getCampusName() + entity.getGardenName() + entity.getBuildingName() + entity.getFloorName() + entity.getRoomName() + entity.getStudentSex())) {
					setErrorMessage(entity, "【无效数据】:房间可入住性别和学生性别不符");
					isSuccess = false;
				}
			}

		}

		// 床位名验证
		if(StrUtil.isBlank(entity.getBedName())){
			setErrorMessage(entity, "[床位]不能为空");
			isSuccess = false;
		} else {
			if(StrUtil.isNotBlank(entity.getUnitName())){
				// 有单元的宿舍
				if(!bedNameSet.contains(entity.getCampusName() + entity.getGardenName() + entity.getBuildingName() + entity.getUnitName() + entity.getFloorName() + entity.getRoomName() + "_" + entity.getBedName() + "号床")) {
					setErrorMessage(entity, "【无效数据】:床位信息错误");
					isSuccess = false;
				}
			} else {
				// 无单元的宿舍
				if(!bedNameSet.contains(entity.getCampusName() + entity.getGardenName() + entity.getBuildingName() + entity.getFloorName() + entity.getRoomName() + "_" + entity.getBedName() + "号床")) {
					setErrorMessage(entity, "【无效数据】:床位信息错误");
					isSuccess = false;
				}
			}
		}

		// Compares against earlier passing rows only; the first time a student appears, it is not
		// rejected here.
		if(stuUseSet.contains(entity.getStudentNo() + entity.getStudentSex())){
			setErrorMessage(entity, "【无效数据】:导入模板内学生信息重复");
			isSuccess = false;
		}

		// Stays empty only when a required field is blank, and in that case an earlier check has
		// already failed the row, so an empty key is never added to bedUseSet.
		String bedName = "";

		String bedFullName = "";

		if(StrUtil.isNotBlank(entity.getCampusName()) && StrUtil.isNotBlank(entity.getGardenName()) &&
		StrUtil.isNotBlank(entity.getBuildingName()) && StrUtil.isNotBlank(entity.getFloorName()) &&
		StrUtil.isNotBlank(entity.getRoomName()) && StrUtil.isNotBlank(entity.getBedName()) &&
		StrUtil.isNotBlank(entity.getStudentSex())){

			// A blank unit becomes "", so the key takes the same no-unit form used in the checks
			// above.
			String unitName = "";
			if(StrUtil.isNotBlank(entity.getUnitName())){
				unitName = entity.getUnitName();
			}

			// The occupancy key is the full bed name without the sex, the same as bedFullName, the
			// key used for the bedMap lookup.
			bedName = entity.getCampusName() + entity.getGardenName() + entity.getBuildingName() + unitName + entity.getFloorName() + entity.getRoomName() + "_" + entity.getBedName() + "号床";

			bedFullName = entity.getCampusName() + entity.getGardenName() + entity.getBuildingName() + unitName + entity.getFloorName() + entity.getRoomName() + "_" + entity.getBedName() + "号床";

			if(bedUseSet.contains(bedName)){
				setErrorMessage(entity, "【无效数据】:导入模板内住宿床位信息重复");
				isSuccess = false;
			}
		}


		// Only passing rows reserve their bed and student, so a failed row does not block a later
		// row that uses the same bed.
		if(isSuccess){
			/*
			* 条件成功后 根据导入信息修改导入信息里的 床位ID 学生ID以及住宿学生表id
			* 导入模板信息已经验证学生
			* */
			bedUseSet.add(bedName);
			stuUseSet.add(entity.getStudentNo() + entity.getStudentSex());

			// 设置住宿学生表id用于修改状态
			Long stuId = stuMap.get(entity.getStudentNo());
			if (stuId != null){
				entity.setStudentId1(stuId);
				Studentbed bed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, stuId));
				entity.setStudentbedId(bed.getId());
			}

			// 设置床位id用于查询该床位下学生
			Long bedId = bedMap.get(bedFullName);
			if (bedId != null){
				entity.setBedId(bedId);
				Studentbed bed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getBedId, bedId));
				if (bed != null){
					entity.setStudentId2(bed.getStudentId());
				}
			}

		}


		return isSuccess;
	}
}
