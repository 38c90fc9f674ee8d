/*
 * Checks each row of a student-bed Excel import against lookup sets and maps supplied by the
 * caller, then passes accepted rows to the student-bed service for saving. Lookups use keys made
 * by joining names with no separator, and every check here rebuilds the same strings, so a row
 * passes only when its joined names match exactly. verifyHandler runs every check on a row rather
 * than stopping at the first failure. It records the beds and students of accepted rows so that
 * later rows in the same import cannot reuse them. For an accepted row it also fills in the
 * student and bed ids from the maps.
 */
package com.drarara.dormStay.excel.listener;

import cn.hutool.core.util.StrUtil;

import com.drarara.basedata.excel.listener.ExcelTemplateReadListenerV1;
import com.drarara.dormStay.excel.template.StudentbedTemplate;
import com.drarara.dormStay.service.IStudentbedService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springblade.core.secure.BladeUser;

/**
 * The duplicate-tracking sets live on the instance, so they cover only the rows this listener
 * instance sees.
 */
public class StudentbedTemplateReadListener extends ExcelTemplateReadListenerV1<StudentbedTemplate> {
	private IStudentbedService studentbedService;
	private Set<String> stuSet = new HashSet<>();    // 学生集合:key->学号
	private Set<String> stuSexSet = new HashSet<>(); // key->学号+性别
	private Set<String> campusSet = new HashSet<>();        // 校区集合:key-校区名
	private Set<String> parkSet = new HashSet<>();          // 园区集合:key-校区名+园区名
	private Set<String> buildingSet = new HashSet<>();      // 楼栋集合:key-校区名+园区名+楼栋名
	private Set<String> unitSet = new HashSet<>();          // 单元集合:key-校区名+园区名+楼栋名+单元名
	private Set<String> floorSet = new HashSet<>();         // 楼层集合：key-校区名+园区名 +楼栋名+楼层名(有单元:校区名+园区名 +楼栋名+单元名+楼层名)
	private Set<String> roomsSet = new HashSet<>();         // 房间集合:key-校区名+园区名 +楼栋名+楼层名+房间名(有单元:校区名+园区名 +楼栋名+单元名+楼层名+房间名)
	private Set<String> roomSexSet = new HashSet<>();       // 房间性别集合,校区名+园区名+楼栋名+楼层名+房间名+性别(有单元：校区名+园区名 +楼栋名+单元名+楼层名+房间名+性别)
	private Set<String> bedNameSet = new HashSet<>();       // 床位集合:key-校区名+园区名+楼栋名+楼层名+房间名+"_"+床位名+"号床"(有单元:校区名+园区名+楼栋名+单元名+楼层名+房间名+"_"+床位名+"号床"),目的是验证床位是否已用.
	/**
	 * Unlike the sets above, this set and stuUseSet are not taken from the constructor; they start
	 * empty and grow only with rows that pass verifyHandler.
	 */
	private Set<String> bedUseSet = new HashSet<>();        // 床位占用集合:key-床位全名+性别
	private Set<String> stuUseSet = new HashSet<>();        // 学生是否重复:key-学号+性别
	/**
	 * Maps the full bed key built in verifyHandler to a bed id; for example, campus "A", garden
	 * "B", building "C", floor "3", room "301" and bed "2" give the key "ABC3301_2号床".
	 */
	private Map<String, Long> bedMap = new HashMap<>();
	/**
	 * Maps a student number to a student id.
	 */
	private Map<String, Long> stuMap = new HashMap<>();

	/**
	 * Stores the caller's collections by reference, so verification reads the caller's own sets
	 * and maps; afterInit runs last, once every field is set.
	 */
	public StudentbedTemplateReadListener(BladeUser user, IStudentbedService studentbedService, Set<String> stuSet, Set<String> stuSexSet, Set<String> campusSet, Set<String> parkSet, Set<String> buildingSet, Set<String> unitSet, Set<String> floorSet, Set<String> roomsSet, Set<String> roomSexSet, Set<String> bedNameSet, Map<String, Long> bedMap, Map<String, Long> stuMap) {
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
		this.afterInit();
	}

	@Override
	public String getRedisKeyPrefix() {
		// The prefix ends with the importing user's id, which keeps each user's import keys apart.
		return "basedata:studentbed:"+ user.getUserId();
	}

	@Override
	public void afterInit(){

	}

	@Override
	public void importEnd(){

	}

	@Override
	public boolean saveDataBase(List<StudentbedTemplate> successList, BladeUser user) {
		// Hands the list and the user to studentbedService.importExcel and returns its result
		// unchanged.
		return studentbedService.importExcel(successList, user);
	}

	@Override
	public boolean verifyHandler(StudentbedTemplate entity) {
		// Starts true and can only change to false, so any failed check below rejects the row
		// while later checks still run and add their own messages.
		boolean isSuccess = true;
		if(StrUtil.isBlank(entity.getStudentNo())) {
			setErrorMessage(entity,"[学号]不能为空");
			isSuccess = false;
		}else if (!stuSet.contains(entity.getStudentNo())) {
			setErrorMessage(entity,"【无效数据】:学生学号错误或该学生已有住宿信息");
			isSuccess = false;
		}
		if(StrUtil.isBlank(entity.getStudentSex())){
			setErrorMessage(entity,"[性别]不能为空");
			isSuccess = false;
		}else if (!stuSexSet.contains(entity.getStudentNo() + entity.getStudentSex())) {
			setErrorMessage(entity,"【无效数据】:学生性别与入住房间性别不符或该学生已有住宿信息");
			isSuccess = false;
		}
		if(StrUtil.isBlank(entity.getCampusName())) {
			setErrorMessage(entity,"[校区]不能为空");
			isSuccess = false;
		}else if (!campusSet.contains(entity.getCampusName())) {
			setErrorMessage(entity,"【无效数据】:校区信息错误或该校区下无可入住床位");
			isSuccess = false;
		}
		if(StrUtil.isBlank(entity.getGardenName())){
			setErrorMessage(entity,"[园区]不能为空");
			isSuccess = false;
		}else if (!parkSet.contains(entity.getCampusName() + entity.getGardenName())) {
			setErrorMessage(entity,"【无效数据】:园区信息错误或该园区下无可入住床位");
			isSuccess = false;
		}
		if(StrUtil.isBlank(entity.getBuildingName())){
			setErrorMessage(entity,"[楼栋]不能为空");
			isSuccess = false;
		}else if(!buildingSet.contains(entity.getCampusName() + entity.getGardenName() + entity.getBuildingName())){
			setErrorMessage(entity,"【无效数据】:楼栋信息错误或该楼栋下无可入住床位");
			isSuccess = false;
		}
		// The unit is optional: a blank unit skips this check, and the floor, room and bed keys
		// below then leave the unit name out.
		if(StrUtil.isNotBlank(entity.getUnitName())) {
			if (!unitSet.contains(entity.getCampusName() + entity.getGardenName() + entity.getBuildingName() + entity.getUnitName())) {
				setErrorMessage(entity, "【无效数据】:单元信息错误或该单元下无可入住床位");
				isSuccess = false;
			}
		}
		if(StrUtil.isBlank(entity.getFloorName())){
			setErrorMessage(entity,"[楼层]不能为空");
			isSuccess = false;
		}else if(StrUtil.isNotBlank(entity.getUnitName())){
			if (!floorSet.contains(entity.getCampusName() + entity.getGardenName() + entity.getBuildingName() + entity.getUnitName() + entity.getFloorName())) {
				setErrorMessage(entity, "【无效数据】:楼层信息错误或该楼层下无可入住床位");
				isSuccess = false;
			}
		}else if(!floorSet.contains(entity.getCampusName() + entity.getGardenName() + entity.getBuildingName() + entity.getFloorName())){
			setErrorMessage(entity,"【无效数据】:楼层信息错误或该楼层下无可入住床位");
			isSuccess = false;
		}
		if(StrUtil.isBlank(entity.getRoomName())){
			setErrorMessage(entity,"[房间]不能为空");
			isSuccess = false;
		}else if(StrUtil.isNotBlank(entity.getUnitName())){
			if (!roomsSet.contains(entity.getCampusName() + entity.getGardenName() + entity.getBuildingName() + entity.getUnitName() + entity.getFloorName() + entity.getRoomName())) {
				setErrorMessage(entity, "【无效数据】:房间信息错误或该房间下无可入住床位");
				isSuccess = false;
			}
			// The room-sex key adds the student's sex to the room key, so a room listed only for
			// the other sex fails here even when the room itself exists.
			if (!roomSexSet.contains(entity.getCampusName()+entity.getGardenName()+entity.getBuildingName()+entity.getUnitName()+entity.getFloorName()+entity.getRoomName()+entity.getStudentSex())) {
				setErrorMessage(entity, "【无效数据】:房间可入住性别和学生性别不符");
				isSuccess = false;
			}
		}else{
			if(!roomsSet.contains(entity.getCampusName() + entity.getGardenName() + entity.getBuildingName() + entity.getFloorName() + entity.getRoomName())){
				setErrorMessage(entity,"【无效数据】:房间信息错误或该房间下无可入住床位");
				isSuccess = false;
			}
			if(!roomSexSet.contains(entity.getCampusName()+entity.getGardenName()+entity.getBuildingName()+entity.getFloorName()+entity.getRoomName()+entity.getStudentSex())){
				setErrorMessage(entity,"【无效数据】:房间可入住性别和学生性别不符");
				isSuccess = false;
			}
		}
		if(StrUtil.isBlank(entity.getBedName())){
			setErrorMessage(entity, "[床位]不能为空");
			isSuccess = false;
		}else{
			if(StrUtil.isNotBlank(entity.getUnitName())){
				if(!bedNameSet.contains(entity.getCampusName() + entity.getGardenName() + entity.getBuildingName() + entity.getUnitName() + entity.getFloorName() + entity.getRoomName() + "_" + entity.getBedName() + "号床")){
					setErrorMessage(entity,"【无效数据】:床位信息错误或该床位已有住宿信息");
					isSuccess = false;
				}
			}else{
				if(!bedNameSet.contains(entity.getCampusName() + entity.getGardenName() + entity.getBuildingName() + entity.getFloorName() + entity.getRoomName() + "_" + entity.getBedName() + "号床")){
					setErrorMessage(entity,"【无效数据】:床位信息错误或该床位已有住宿信息");
					isSuccess = false;
				}
			}
		}

		// Checked only against rows this listener has already accepted; a first occurrence that
		// failed is never recorded, so a later copy of it can still pass.
		if (stuUseSet.contains(entity.getStudentNo() + entity.getStudentSex())) {
			setErrorMessage(entity,"【无效数据】:导入模板内学生信息重复");
			isSuccess = false;
		}

		String bedName = "";
		String bedFullName = "";
		// The bed key is built only when every part except the unit is present; otherwise bedName
		// stays empty, but an earlier check has then already set isSuccess to false.
		if(StrUtil.isNotBlank(entity.getCampusName()) && StrUtil.isNotBlank(entity.getGardenName()) && StrUtil.isNotBlank(entity.getBuildingName()) && StrUtil.isNotBlank(entity.getFloorName()) && StrUtil.isNotBlank(entity.getRoomName()) && StrUtil.isNotBlank(entity.getBedName()) && StrUtil.isNotBlank(entity.getStudentSex())){
			String unitName = "";
			if(StrUtil.isNotBlank(entity.getUnitName())){
				unitName = entity.getUnitName();
			}
			// A blank unit adds an empty string, so this key matches the form without a unit that
			// the bedNameSet check uses.
			bedName = entity.getCampusName() + entity.getGardenName() + entity.getBuildingName() + unitName + entity.getFloorName() + entity.getRoomName() +"_"+ entity.getBedName() + "号床";
			bedFullName = entity.getCampusName() + entity.getGardenName() + entity.getBuildingName() + unitName + entity.getFloorName() + entity.getRoomName() +"_"+ entity.getBedName() + "号床";
			// The bed key leaves out the sex, so two rows naming the same bed are refused whatever
			// their sex values.
			if (bedUseSet.contains(bedName)) {
				setErrorMessage(entity,"【无效数据】:导入模板内住宿床位信息重复");
				isSuccess = false;
			}
		}

		// 正常数据这里处理无业务冲突的数据，把住宿信息和房床信息存放起来
		if(isSuccess){
			// Only accepted rows are recorded, and because every blank case above rejects the row,
			// the key added here is always a complete bed key.
			bedUseSet.add(bedName);
			stuUseSet.add(entity.getStudentNo() + entity.getStudentSex());
			// A missing map entry leaves the id unset and does not fail the row.
			Long stuId = stuMap.get(entity.getStudentNo());
			if(stuId != null){
				entity.setStudentId(stuId);
			}
			Long bedId = bedMap.get(bedFullName);
			if(bedId != null){
				entity.setBedId(bedId);
			}
		}
		// The return value tells the caller whether this row passed.
		return isSuccess;
	}
}
