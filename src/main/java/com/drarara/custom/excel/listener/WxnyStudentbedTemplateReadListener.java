/*
 * Validates each row of a student bed-assignment spreadsheet against lookup sets and maps supplied
 * by the caller, and passes the accepted rows to the bed service for saving. The constructor
 * receives every lookup up front. verifyHandler then runs per row and builds location keys by
 * joining campus, park, building, optional unit, floor and room names with no separator, checking
 * each key against its set. A row that passes is recorded in two in-file sets so later rows cannot
 * reuse its student or bed, and its student and bed ids are filled in from the maps.
 */
package com.drarara.custom.excel.listener;

import cn.hutool.core.util.StrUtil;

import com.drarara.basedata.excel.listener.ExcelTemplateReadListenerV1;
import com.drarara.custom.excel.template.WxnyStudentbedTemplate;
import com.drarara.custom.service.IWxnyStudentBedService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springblade.core.secure.BladeUser;

/**
 * 学生床位导入模板
 *
 */
public class WxnyStudentbedTemplateReadListener extends ExcelTemplateReadListenerV1<WxnyStudentbedTemplate> {

	/**
	 * Service that persists the rows handed to saveDataBase.
	 */
	private IWxnyStudentBedService wxnyStudentBedService;


	/**
	 * Lookup sets holding ID cards and concatenated location keys; the caller must build their
	 * keys in exactly the concatenated form that verifyHandler produces.
	 */
	private Set<String> stuSet = new HashSet<>();
	private Set<String> campusSet = new HashSet<>();
	private Set<String> parkSet = new HashSet<>();
	private Set<String> buildingSet = new HashSet<>();
	private Set<String> unitSet = new HashSet<>();
	private Set<String> floorSet = new HashSet<>();
	private Set<String> roomsSet = new HashSet<>();
	private Set<String> roomSexSet = new HashSet<>();
	private Set<String> bedNameSet = new HashSet<>();
	/**
	 * These two sets are never passed in and start empty per listener instance, so duplicate
	 * detection covers only rows read by this instance.
	 */
	private Set<String> bedUseSet = new HashSet<>();
	private Set<String> stuUseSet = new HashSet<>();
	/**
	 * Maps an ID card to the sex value that is appended to room keys when matching against
	 * roomSexSet.
	 */
	private Map<String, String> stuSexMap = new HashMap<>();
	/**
	 * Keyed by the full bed key (location plus "_" plus bed name plus "号床"), giving the bed id.
	 */
	private Map<String, Long> bedMap = new HashMap<>();
	private Map<String, Long> stuIdCardMap = new HashMap<>();


	/**
	 * The passed collections replace the field initializers and are stored as given, without
	 * copying.
	 */
	public WxnyStudentbedTemplateReadListener(BladeUser user,IWxnyStudentBedService wxnyStudentBedService,Set<String> stuSet,Set<String> campusSet,Set<String> parkSet,
											  Set<String> buildingSet, Set<String> unitSet, Set<String> floorSet, Set<String> roomsSet, Set<String> roomSexSet,Set<String> bedNameSet,Map<String, String> stuSexMap,
											  Map<String, Long> bedMap,Map<String, Long> stuIdCardMap) {
		super(user);
		this.wxnyStudentBedService = wxnyStudentBedService;
		this.stuSet=stuSet;
		this.campusSet=campusSet;
		this.parkSet=parkSet;
		this.buildingSet=buildingSet;
		this.unitSet=unitSet;
		this.floorSet=floorSet;
		this.roomsSet=roomsSet;
		this.roomSexSet=roomSexSet;
		this.bedNameSet=bedNameSet;
		this.stuSexMap=stuSexMap;
		this.bedMap=bedMap;
		this.stuIdCardMap=stuIdCardMap;
		afterInit();
	}
	@Override
	public String getRedisKeyPrefix(){
		// Scopes the key per user; for example, user id 42 gives "basedata:wxnystudentbed:42".
		return "basedata:wxnystudentbed" + ":" + user.getUserId();
	}

	@Override
	public void afterInit() {
	}

	@Override
	public void importEnd() {

	}


/*
------------------------------------------ 导入保存 ------------------------------------------
*/

	@Override
	public boolean saveDataBase(List<WxnyStudentbedTemplate> successList, BladeUser user) {
		// The service's boolean result is returned unchanged as this method's result.
		return wxnyStudentBedService.importExcel(successList,user);
	}

	/*
------------------------------------------ 数据校验 ------------------------------------------
*/

	@Override
	public boolean verifyHandler(WxnyStudentbedTemplate entity) {
		// No check returns early, so a bad row gets one setErrorMessage call for each failing
		// check rather than only the first.
		boolean isSuccess=true;
		// 身份证号不能为空
		if (StrUtil.isBlank(entity.getIdCard())) {
			setErrorMessage(entity,"[身份证号]不能为空");
            isSuccess = false;
		} else {
			// 待分配学生是否合法
			if (!stuSet.contains(entity.getIdCard())){
				setErrorMessage(entity,"【无效数据】:学生身份证号错误或该学生已有住宿信息");
				isSuccess = false;
			}
		}
		//校区不能为空
		if (StrUtil.isBlank(entity.getCampusName())) {
			setErrorMessage(entity,"[校区]不能为空");
			isSuccess = false;
		} else {
			// 校区是否合法
			if (!campusSet.contains(entity.getCampusName())){
				setErrorMessage(entity,"【无效数据】:校区信息错误或该校区下无可入住床位");
				isSuccess = false;
			}
		}
		//园区不能为空
		if (StrUtil.isBlank(entity.getParkName())) {
			setErrorMessage(entity,"[园区]不能为空");
			isSuccess = false;
		} else {
			// 园区是否合法
			if (!parkSet.contains(entity.getCampusName()+entity.getParkName())){
				setErrorMessage(entity,"【无效数据】:园区信息错误或该园区下无可入住床位");
				isSuccess = false;
			}
		}
		//楼栋不能为空
		if (StrUtil.isBlank(entity.getBuildingName())) {
			setErrorMessage(entity,"[楼栋]不能为空");
			isSuccess = false;
		} else {
			// 楼栋是否合法
			if (!buildingSet.contains(entity.getCampusName()+entity.getParkName()+entity.getBuildingName())){
				setErrorMessage(entity,"【无效数据】:楼栋信息错误或该楼栋下无可入住床位");
				isSuccess = false;
			}
		}
		//单元(不必填)，填写时校验
		if (StrUtil.isNotBlank(entity.getUnitName())) {
			// 单元是否合法
			if (!unitSet.contains(entity.getCampusName()+entity.getParkName()+entity.getBuildingName()+entity.getUnitName())){
				setErrorMessage(entity,"【无效数据】:单元信息错误或该单元下无可入住床位");
				isSuccess = false;
			}
		}
		//楼层不能为空--分为单元和没单元2种情况
		if (StrUtil.isBlank(entity.getFloorName())) {
			setErrorMessage(entity,"[楼层]不能为空");
			isSuccess = false;
		} else {
			// With a unit, the unit name sits between building and floor in the key; without one
			// it is simply omitted.
			if (StrUtil.isNotBlank(entity.getUnitName())) { // 有单元
				// 楼层是否合法
				if (!floorSet.contains(entity.getCampusName()+entity.getParkName()+entity.getBuildingName()+entity.getUnitName()+entity.getFloorName())){
					setErrorMessage(entity,"【无效数据】:楼层信息错误或该楼层下无可入住床位");
					isSuccess = false;
				}
			}else { //没单元
				// 楼层是否合法
				if (!floorSet.contains(entity.getCampusName()+entity.getParkName()+entity.getBuildingName()+entity.getFloorName())){
					setErrorMessage(entity,"【无效数据】:楼层信息错误或该楼层下无可入住床位");
					isSuccess = false;
				}
			}

		}
		//房间不能为空-分为单元和没单元2种情况
		if (StrUtil.isBlank(entity.getRoomName())){
			setErrorMessage(entity,"[房间]不能为空");
			isSuccess = false;
		}else {
			if (StrUtil.isNotBlank(entity.getUnitName())) { // 有单元
				// 房间是否合法
				if (!roomsSet.contains(entity.getCampusName()+entity.getParkName()+entity.getBuildingName()+entity.getUnitName()+entity.getFloorName()+entity.getRoomName())) {
					setErrorMessage(entity,"【无效数据】:房间信息错误或该房间下无可入住床位");
					isSuccess = false;
				}
				// 房间可入住性别与学生性别一致：房间key+学生性别存在于roomSexSet中则符合，否则不符合
				if (!roomSexSet.contains(entity.getCampusName()+entity.getParkName()+entity.getBuildingName()+entity.getUnitName()+entity.getFloorName()+entity.getRoomName()+stuSexMap.get(entity.getIdCard()))) {
					setErrorMessage(entity,"【无效数据】:房间可入住性别和学生性别不符");
					isSuccess = false;
				}
			}else { //没单元
				// 房间是否合法
				if (!roomsSet.contains(entity.getCampusName() + entity.getParkName() + entity.getBuildingName() + entity.getFloorName() + entity.getRoomName())) {
					setErrorMessage(entity, "【无效数据】:房间信息错误或该房间下无可入住床位");
					isSuccess = false;
				}
				// 房间可入住性别与学生性别一致：房间key+学生性别存在于roomSexSet中则符合，否则不符合
				if (!roomSexSet.contains(entity.getCampusName() + entity.getParkName() + entity.getBuildingName() + entity.getFloorName() + entity.getRoomName() + stuSexMap.get(entity.getIdCard()))) {
					setErrorMessage(entity, "【无效数据】:房间可入住性别和学生性别不符");
					isSuccess = false;
				}
			}
		}

		//床位不能为空-分为单元和没单元2种情况
		if (StrUtil.isBlank(entity.getBedName())) {
			setErrorMessage(entity,"[床位]不能为空");
			isSuccess = false;
		} else {
			if (StrUtil.isNotBlank(entity.getUnitName())) { // 有单元
				// 床位是否合法
				if (!bedNameSet.contains(entity.getCampusName()+entity.getParkName()+entity.getBuildingName()+entity.getUnitName()+entity.getFloorName()+entity.getRoomName()+"_"+entity.getBedName()+"号床")){
					setErrorMessage(entity,"【无效数据】:床位信息错误或该床位已有住宿信息");
					isSuccess = false;
				}
			}else { //没单元
				// 床位是否合法
				if (!bedNameSet.contains(entity.getCampusName()+entity.getParkName()+entity.getBuildingName()+entity.getFloorName()+entity.getRoomName()+"_"+entity.getBedName()+"号床")){
					setErrorMessage(entity,"【无效数据】:床位信息错误或该床位已有住宿信息");
					isSuccess = false;
				}
			}
		}
		//导入文件内同一学生仅能占用一个床位(身份证号唯一验证)
		if(stuUseSet.contains(entity.getIdCard())){
			setErrorMessage(entity,"【无效数据】:导入模板内学生信息重复");
			isSuccess = false;
		}
		// Both keys stay empty unless all required location fields are filled; blank required
		// fields already set isSuccess to false, so the empty key is never added.
		String bedName = "";
		String bedFullName = "";
		// 字段全满的情况，生成床位全名，用于判断是否重复
		if (StrUtil.isNotBlank(entity.getCampusName())&&StrUtil.isNotBlank(entity.getParkName())&&
			StrUtil.isNotBlank(entity.getBuildingName())&&StrUtil.isNotBlank(entity.getFloorName())&&StrUtil.isNotBlank(entity.getRoomName())&&StrUtil.isNotBlank(entity.getBedName())){
			String unitName = "";
			if (StrUtil.isNotBlank(entity.getUnitName())){
				unitName = entity.getUnitName();
			}
			// A blank unit contributes an empty string, making this key match the no-unit form
			// used in the bedNameSet check.
			bedName = entity.getCampusName()+entity.getParkName()+entity.getBuildingName()+ unitName + entity.getFloorName() + entity.getRoomName() + "_" + entity.getBedName() + "号床";
			bedFullName = entity.getCampusName()+entity.getParkName()+entity.getBuildingName()+ unitName + entity.getFloorName() + entity.getRoomName() + "_" + entity.getBedName() + "号床";
			// 导入模板内同一床位仅能分配给一个学生
			if(bedUseSet.contains(bedFullName)){
				setErrorMessage(entity,"【无效数据】:导入模板内住宿床位信息重复");
				isSuccess = false;
			}
		}

		// Only passing rows reserve their bed and student, so a rejected row does not block a
		// later valid row that uses the same bed.
		if(isSuccess){
			// 记录已使用的床位和学生，用于模板内去重
			bedUseSet.add(bedName);
			stuUseSet.add(entity.getIdCard());
			// Students are keyed by ID card alone, as is the in-file duplicate check.
			Long stuId = stuIdCardMap.get(entity.getIdCard());
			// If the ID card has no mapped id, studentId is left unset on the entity.
			if (stuId != null){
				entity.setStudentId(stuId);
			}
			// Looks up the bed id using the same full key that was checked against bedUseSet.
			Long bedId = bedMap.get(bedFullName);
			if (bedId !=null){
				entity.setBedId(bedId);
			}
		}
		// True only when every check above passed.
		return isSuccess;
	}
}
