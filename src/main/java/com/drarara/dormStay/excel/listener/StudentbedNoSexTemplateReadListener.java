/*
 * Checks each row of a student-bed Excel import against lookup sets and id maps supplied by the
 * caller, and passes rows to IStudentbedService.importExcel for saving. Location keys are built by
 * joining campus, garden, building, optional unit, floor, room and bed names with no separator.
 * verifyHandler also records each accepted row in per-listener sets, so whether a row passes
 * depends on the rows accepted before it in the same file. Rooms must not mix sexes, whether the
 * earlier occupant was accepted from this file or was already in the room.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springblade.core.secure.BladeUser;

public class StudentbedNoSexTemplateReadListener extends ExcelTemplateReadListenerV1<StudentbedTemplate> {

	// 注入逻辑层对象
	private IStudentbedService studentbedService ;
	/**
	 * The empty initial sets and maps are replaced by the constructor's arguments, so the listener
	 * keeps the caller's own references rather than copies.
	 */
	private Set<String> stuSet = new HashSet<>();
	private Set<String> campusSet = new HashSet<>();
	private Set<String> parkSet = new HashSet<>();
	private Set<String> buildingSet = new HashSet<>();
	private Set<String> unitSet = new HashSet<>();
	private Set<String> floorSet = new HashSet<>();
	private Set<String> roomsSet = new HashSet<>();
	private Set<String> bedNameSet = new HashSet<>();
	/**
	 * bedUseSet, stuUseSet, roomUseSet and emptyRoomSexSet are never passed in; verifyHandler
	 * fills them, and only for rows that pass, to detect clashes within one file.
	 */
	private Set<String> bedUseSet = new HashSet<>();
	private Set<String> stuUseSet = new HashSet<>();
	private Map<String, Long> bedMap = new HashMap<>();
	private Map<String, Long> stuMap = new HashMap<>();
	private Map<String, Long> roomMap = new HashMap<>();
	/**
	 * roomSexSet holds keys of the form room key plus sex, marking which sex an occupied room
	 * accepts.
	 */
	private Set<String> roomSexSet = new HashSet<>();
	private Set<String> roomUseSet = new HashSet<>();
	private Set<String> emptyRoomSexSet = new HashSet<>();

	/**
	 * Only digit counts and dashes are checked, not calendar ranges, so a month of 13 still
	 * matches.
	 */
	private static final String YYYY_MM_DD = "\\d{4}\\-\\d{1,2}\\-\\d{1,2}";


	/**
	 * afterInit runs after every field is assigned, so an override may rely on the lookup data.
	 */
	public StudentbedNoSexTemplateReadListener(BladeUser user,IStudentbedService studentbedService,
											   Set<String> stuSet,Set<String> campusSet, Set<String> parkSet, Set<String> buildingSet,
											   Set<String> unitSet,Set<String> floorSet,Set<String> roomsSet,Set<String> roomSexSet,
											   Set<String> bedNameSet, Map<String, Long> bedMap,
											   Map<String, Long> stuMap, Map<String, Long> roomMap) {
		super(user);
		this.studentbedService = studentbedService;
		this.stuSet = stuSet;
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
		this.roomMap = roomMap;
		this.afterInit();
	}

	@Override
	public String getRedisKeyPrefix() {
		// The prefix includes the user id, which keeps one user's import state apart from
		// another's.
		return "basedata:studentbed:"+user.getUserId();
	}

	@Override
	public void afterInit() {

	}

	@Override
	public void importEnd() {

	}


	@Override
	public boolean saveDataBase(List<StudentbedTemplate> successList, BladeUser user) {
		return studentbedService.importExcel(successList,user);
	}

	/**
	 * 校验日期的类型
	 * @param dateStr
	 * @return
	 */
	public static boolean validDateString(String dateStr) {
		// matches() requires the whole string to fit the pattern, and the pattern is recompiled on
		// every call; a null argument would throw, which is why the caller checks for blank first.
		Pattern p = Pattern.compile(YYYY_MM_DD);
		Matcher m = p.matcher(dateStr);
		return m.matches();
	}
    /**
	 * 校验数据实现方法，更具业务逻辑进行实现
	 * @param entity  模板类实体
	 * @return true校验通过 false校验不通过
	 */
	@Override
	public boolean verifyHandler(StudentbedTemplate entity) {
		// Every check runs and sets isSuccess to false rather than returning, so a single row can
		// collect several error messages.
		boolean isSuccess = true;

		if(StrUtil.isBlank(entity.getStudentNo())){
			setErrorMessage(entity,"[学号]不能为空");
			isSuccess = false;
		}else if (!stuSet.contains(entity.getStudentNo())) {
			setErrorMessage(entity,"【无效数据】:学生学号错误或该学生已有住宿信息");
			isSuccess = false;
		}

		if(StrUtil.isBlank(entity.getCampusName())){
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
		
		if (StrUtil.isBlank(entity.getBuildingName()) ) {
			setErrorMessage(entity,"[楼栋]不能为空");
			isSuccess = false;
		}else if (!buildingSet.contains(entity.getCampusName()+entity.getGardenName()+entity.getBuildingName())) {
			setErrorMessage(entity,"【无效数据】:楼栋信息错误或该楼栋下无可入住床位");
			isSuccess = false;
		}
		
		// The unit is optional and is checked only when it is filled in; a blank unit is simply
		// left out of every longer key.
		if (StrUtil.isNotBlank(entity.getUnitName())  && !unitSet.contains(entity.getCampusName()+entity.getGardenName()+entity.getBuildingName()+entity.getUnitName()) ) {
			setErrorMessage(entity,"【无效数据】:单元信息错误或该单元下无可入住床位");
			isSuccess = false;
		}
		
		if (StrUtil.isBlank(entity.getFloorName())) {
			setErrorMessage(entity,"[楼层]不能为空");
			isSuccess = false;
		}else {
			// The floor key has the unit inserted only when one is given, matching how floorSet
			// was built for rooms with and without units.
			if(StrUtil.isNotBlank(entity.getUnitName())){
				if (!floorSet.contains(entity.getCampusName()+entity.getGardenName()+entity.getBuildingName()+entity.getUnitName()+entity.getFloorName())) {
					setErrorMessage(entity,"【无效数据】:楼层信息错误或该楼层下无可入住床位");
					isSuccess = false;
				}
			}else {
				if (!floorSet.contains(entity.getCampusName()+entity.getGardenName()+entity.getBuildingName()+entity.getFloorName())) {
					setErrorMessage(entity,"【无效数据】:楼层信息错误或该楼层下无可入住床位");
					isSuccess = false;
				}
			}
			
		}
		
		if (StrUtil.isBlank(entity.getRoomName())) {
			setErrorMessage(entity,"[房间]不能为空");
			isSuccess = false;
		}else {
			if(StrUtil.isNotBlank(entity.getUnitName())){
				if (!roomsSet.contains(entity.getCampusName()+entity.getGardenName()+entity.getBuildingName()+entity.getUnitName()+entity.getFloorName()+entity.getRoomName())) {
					setErrorMessage(entity,"【无效数据】:房间信息错误或该房间下无可入住床位");
					isSuccess = false;
				}
			}else {
				if (!roomsSet.contains(entity.getCampusName()+entity.getGardenName()+entity.getBuildingName()+entity.getFloorName()+entity.getRoomName())) {
					setErrorMessage(entity,"【无效数据】:房间信息错误或该房间下无可入住床位");
					isSuccess = false;
				}
			}
		}

		if (StrUtil.isBlank(entity.getBedName())) {
			setErrorMessage(entity,"[床位]不能为空");
			isSuccess = false;
		}else {
			if(StrUtil.isNotBlank(entity.getUnitName())){
				// Bed keys end with "_" plus the bed name plus "号床", so bed 2 in room key
				// "ABC3301" becomes "ABC3301_2号床".
				if (!bedNameSet.contains(entity.getCampusName()+entity.getGardenName()+entity.getBuildingName()+entity.getUnitName()+entity.getFloorName()+entity.getRoomName()+"_"+entity.getBedName()+"号床")) {
					setErrorMessage(entity,"【无效数据】:床位信息错误或该床位已有住宿信息");
					isSuccess = false;
				}
			}else {
				if (!bedNameSet.contains(entity.getCampusName()+entity.getGardenName()+entity.getBuildingName()+entity.getFloorName()+entity.getRoomName()+"_"+entity.getBedName()+"号床")) {
					setErrorMessage(entity,"【无效数据】:床位信息错误或该床位已有住宿信息");
					isSuccess = false;
				}
			}
		}
		if (StrUtil.isNotBlank(entity.getRealTime()) && !validDateString(entity.getRealTime())){
			setErrorMessage(entity,"[入住时间]验证不通过,格式应为yyyy-MM-dd;");
			isSuccess = false;
		}

		if(StrUtil.isBlank(entity.getStudentSex())){
			setErrorMessage(entity,"[性别]不能为空");
			isSuccess = false;
		}

		// The in-file duplicate key is student number plus sex, the same form that is added to
		// stuUseSet once a row passes.
		if(stuUseSet.contains(entity.getStudentNo()+entity.getStudentSex())){
			setErrorMessage(entity,"【无效数据】:导入模板内学生信息重复");
			isSuccess = false;
		}
		// These stay empty when any required part is blank; the room lookup below then uses "" and
		// fails unless roomMap happens to hold an empty key.
		String bedName="";
		String bedFullName = "";
		String roomFullName = "";

		if(StrUtil.isNotBlank(entity.getCampusName())&&StrUtil.isNotBlank(entity.getGardenName())&&
				StrUtil.isNotBlank(entity.getBuildingName())&&StrUtil.isNotBlank(entity.getFloorName())&& StrUtil.isNotBlank(entity.getRoomName())&&StrUtil.isNotBlank(entity.getBedName())&&StrUtil.isNotBlank(entity.getStudentSex())) {
			String unitName="";
			if(StrUtil.isNotBlank(entity.getUnitName())){
				unitName =entity.getUnitName();
			}
			 // Two keys are built from the same parts, both without the sex: bedName is only used
			 // for the in-file duplicate check; bedFullName matches the key format of bedNameSet and
			 // bedMap. A blank unit becomes "" so, e.g., campus A, garden B, building C, floor 3,
			 // room 301, bed 2 gives "ABC3301_2号床".
			 bedName = entity.getCampusName()+entity.getGardenName()+entity.getBuildingName()+unitName+entity.getFloorName()+entity.getRoomName()+"_"+entity.getBedName()+"号床";
			 bedFullName = entity.getCampusName()+entity.getGardenName()+entity.getBuildingName()+unitName+entity.getFloorName()+entity.getRoomName()+"_"+entity.getBedName()+"号床";
			 roomFullName = entity.getCampusName()+entity.getGardenName()+entity.getBuildingName()+unitName+entity.getFloorName()+entity.getRoomName();
			if(bedUseSet.contains(bedName)) {
				setErrorMessage(entity,"【无效数据】:导入模板内住宿床位信息重复");
				isSuccess = false;
			}
		}

		// A null roomId means the joined room key is not in roomMap, and the row is rejected
		// whatever the earlier checks found.
		Long roomId = roomMap.get(roomFullName);

		if(roomId != null){
			//判断同一间寝室和是否男女混寝
			if(roomUseSet.contains(roomFullName)){
				//如果包含当前房间，那么该房间不可能既有男生又有女生
				if(!emptyRoomSexSet.contains(roomFullName+entity.getStudentSex())){
					//模板内已有该房间但性别不同
					setErrorMessage(entity,"【无效数据】:房间可入住性别和学生性别不符");
					isSuccess = false;
				}
			}
			else {
				// The service is asked about the room only the first time it appears among
				// accepted rows; after that, the sex from this file decides. An empty room accepts
				// either sex.
				if(!studentbedService.isEmptyRoom(roomId)){
					//如果不是空房间，那么查询这个房间的性别和学生性别是否相同
					if(!roomSexSet.contains(roomFullName+entity.getStudentSex())){
						//房间已有入住性别且与学生性别不同
						setErrorMessage(entity,"【无效数据】:房间可入住性别和学生性别不符");
						isSuccess = false;
					}
				}
			}
		}
		else {
			setErrorMessage(entity,"【无效数据】:房间信息查询错误");
			isSuccess = false;
		}
		// The in-file sets change only after a row passes, so a rejected row never blocks a later
		// row for the same bed, student or room.
		if(isSuccess) {
			bedUseSet.add(bedName);
			stuUseSet.add(entity.getStudentNo()+entity.getStudentSex());
			roomUseSet.add(roomFullName);
			// Recording room plus sex makes the first accepted row fix the sex for that room for
			// the rest of the file.
			emptyRoomSexSet.add(roomFullName+entity.getStudentSex());
			// If the student or bed key is missing from its map, the id is simply left unset on
			// the row.
			Long stuId = stuMap.get(entity.getStudentNo());
			if(stuId != null){
				entity.setStudentId(stuId);
			}
			Long bedId = bedMap.get(bedFullName);
			if(bedId != null){
				entity.setBedId(bedId);
			}
		}
		
		return isSuccess;
	}
}
