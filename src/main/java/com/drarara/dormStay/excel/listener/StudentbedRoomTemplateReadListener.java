/*
 * Validates rows of a student-bed assignment Excel import against lookup sets and maps that the
 * caller builds and passes to the constructor, and saves the accepted rows through
 * IStudentbedService.importRoomExcel. verifyHandler only matches string keys: the student number,
 * number plus sex, the room name, room name plus sex, and the room-and-bed form "room_N号床". Errors
 * build up on the row instead of ending the check early. bedUseSet and stuUseSet belong to the
 * listener and grow as rows pass, so a student or bed repeated within one file is rejected.
 * Accepted rows receive their student id and bed id from stuMap and bedMap.
 */
package com.drarara.dormStay.excel.listener;

import cn.hutool.core.util.StrUtil;

import com.drarara.basedata.excel.listener.ExcelTemplateReadListenerV1;
import com.drarara.dormStay.excel.template.StudentbedRoomTemplate;
import com.drarara.dormStay.service.IStudentbedService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springblade.core.secure.BladeUser;

/**
 * 学生床位导入读取监听器
 */
public class StudentbedRoomTemplateReadListener extends ExcelTemplateReadListenerV1<StudentbedRoomTemplate> {

	private IStudentbedService studentbedService;

	/**
	 * The empty defaults on this and the other caller-supplied collections are replaced in the
	 * constructor; only bedUseSet and stuUseSet keep their own sets.
	 */
	private Set<String> stuSet = new HashSet<>();

	private Set<String> stuSexSet = new HashSet<>();

	private Set<String> roomsSet = new HashSet<>();

	private Set<String> roomSexSet = new HashSet<>();

	private Set<String> bedNameSet = new HashSet<>();

	/**
	 * Bed keys of rows already accepted in this file.
	 */
	private Set<String> bedUseSet = new HashSet<>();

	/**
	 * Student number plus sex of rows already accepted in this file.
	 */
	private Set<String> stuUseSet = new HashSet<>();

	private Map<String, Long> bedMap = new HashMap<>();

	private Map<String, Long> stuMap = new HashMap<>();

	public StudentbedRoomTemplateReadListener(BladeUser user,IStudentbedService studentbedService,Set<String> stuSet,Set<String> stuSexSet,
	Set<String> roomsSet,Set<String> roomSexSet,Set<String> bedNameSet,Map<String, Long> bedMap,Map<String, Long> stuMap) {
		super(user);
		this.studentbedService = studentbedService;
		this.stuSet = stuSet;
		this.stuSexSet = stuSexSet;
		this.roomsSet = roomsSet;
		this.roomSexSet = roomSexSet;
		this.bedNameSet = bedNameSet;
		this.bedMap = bedMap;
		this.stuMap = stuMap;
		afterInit();
	}

	@Override
	public String getRedisKeyPrefix() {
		return "basedata:studentroombed:" + user.getUserId();
	}

	@Override
	public void afterInit() {
	}

	@Override
	public void importEnd() {
	}

	@Override
	public boolean saveDataBase(List<StudentbedRoomTemplate> successList, BladeUser user) {
		return studentbedService.importRoomExcel(successList,user);
	}

	@Override
	public boolean verifyHandler(StudentbedRoomTemplate entity) {
		boolean isSuccess = true;
		if(StrUtil.isBlank(entity.getStudentNo())){
			setErrorMessage(entity,"[学号]不能为空");
			isSuccess = false;
		}else {
			if(!stuSet.contains(entity.getStudentNo())){
				setErrorMessage(entity,"【无效数据】:学生学号错误或该学生已有住宿信息");
				isSuccess = false;
			}
		}
		if(StrUtil.isBlank(entity.getStudentSex())){
			setErrorMessage(entity,"[性别]不能为空");
			isSuccess = false;
		}
		else{
			// The key joins number and sex with no separator, e.g. "2020001" and "男" give
			// "2020001男".
			if(!stuSexSet.contains(entity.getStudentNo() + entity.getStudentSex())){
				setErrorMessage(entity,"【无效数据】:学生性别与入住房间性别不符或该学生已有住宿信息");
				isSuccess = false;
			}
		}
		if(StrUtil.isBlank(entity.getRoomName())){
			setErrorMessage(entity,"[房间]不能为空");
			isSuccess = false;
		}else {
			if(!roomsSet.contains(entity.getRoomName())){
				setErrorMessage(entity,"【无效数据】:房间信息错误或该房间下无可入住床位");
				isSuccess = false;
			}
			// Checked alongside the room-name check, so one row can report both a wrong room and a
			// sex mismatch.
			if(!roomSexSet.contains(entity.getRoomName() + entity.getStudentSex())){
				setErrorMessage(entity,"【无效数据】:房间可入住性别和学生性别不符");
				isSuccess = false;
			}
		}
		if(StrUtil.isBlank(entity.getBedName())){
			setErrorMessage(entity,"[床位]不能为空");
			isSuccess = false;
		}else {
			// For room "A101" and bed "2" the key is "A101_2号床"; the bed column holds only the
			// number.
			if(!bedNameSet.contains(entity.getRoomName() + "_" + entity.getBedName() + "号床") ){
				setErrorMessage(entity,"【无效数据】:床位信息错误或该床位已有住宿信息");
				isSuccess = false;
			}
		}
		// Runs even when earlier fields are blank, because the key is built from whatever the
		// number and sex hold.
		if(stuUseSet.contains(entity.getStudentNo() + entity.getStudentSex())) {
			setErrorMessage(entity, "【无效数据】:导入模板内学生信息重复");
			isSuccess = false;
		}
		// These stay empty when room, bed or sex is blank, but such rows have already failed, so
		// an accepted row always has a non-empty key.
		String bedName = "";
		String bedFullName = "";
		if(StrUtil.isNotBlank(entity.getRoomName()) && StrUtil.isNotBlank(entity.getBedName()) &&StrUtil.isNotBlank(entity.getStudentSex())){
			// Duplicate-bed key without the sex, e.g. room "A101", bed "2" gives "A101_2号床",
			// whatever the sex; bedFullName has the same form to match bedMap keys.
			bedName = entity.getRoomName()+"_" + entity.getBedName() + "号床";
			bedFullName = entity.getRoomName()+"_" + entity.getBedName() + "号床";
			if(bedUseSet.contains(bedName)) {
				setErrorMessage(entity, "【无效数据】:导入模板内住宿床位信息重复");
				isSuccess = false;
			}
		}
		if(isSuccess){
			bedUseSet.add(bedName);
			stuUseSet.add(entity.getStudentNo() + entity.getStudentSex());
			Long stuId = stuMap.get(entity.getStudentNo());
			// The student id is set only when stuMap has the number; otherwise the row keeps
			// whatever id it already held.
			if(stuId != null) {
				entity.setStudentId(stuId);
			}
			// bedFullName has the same form as the bedNameSet keys, so the bed id comes from the
			// same room-and-bed string.
			Long bedId = bedMap.get(bedFullName);
			if(bedId != null) {
				entity.setBedId(bedId);
			}
		}
		return isSuccess;
	}





}
