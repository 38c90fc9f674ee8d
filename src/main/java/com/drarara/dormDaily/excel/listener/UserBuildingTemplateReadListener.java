/*
 * Validates each imported spreadsheet row that links a teacher number to a place in the campus,
 * garden, building, unit, floor and room hierarchy, then fills in the teacher id and the id of the
 * most specific place given. The caller supplies the lookup sets and id maps. Their keys are the
 * level names joined together from campus downward, and each row is checked by building the same
 * joined key. Rows that pass are handed to the user service as one list by saveDataBase.
 */
package com.drarara.dormDaily.excel.listener;

import cn.hutool.core.util.StrUtil;

import com.drarara.basedata.entity.TeacherCache;
import com.drarara.basedata.excel.listener.ExcelTemplateReadListenerV1;
import com.drarara.dormDaily.excel.template.UserBuildingTemplate;
import com.drarara.dormDaily.service.IUserService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springblade.core.secure.BladeUser;

public class UserBuildingTemplateReadListener extends ExcelTemplateReadListenerV1<UserBuildingTemplate> {

	private IUserService userService;

	/**
	 * The key set is used to check the row's teacher number, and the cached value supplies the
	 * teacher id once the row passes.
	 */
	private Map<String, TeacherCache> teacherMapNoToTeacher = new HashMap<>();

	/**
	 * Each set holds joined path keys for one level. For example, campus "A", garden "B" and
	 * building "C" give the key "ABC" in buildingSet.
	 */
	private Set<String> campusSet = new HashSet<>();
	private Set<String> parkSet = new HashSet<>();
	private Set<String> buildingSet = new HashSet<>();
	private Set<String> unitSet = new HashSet<>();
	private Set<String> floorSet = new HashSet<>();
	private Set<String> roomSet = new HashSet<>();

	/**
	 * These maps take the same joined keys as the sets and map them to ids, and verifyHandler
	 * reads them only after every check has passed.
	 */
	private Map<String, Long> buildingMap = new HashMap<>();
	private Map<String, Long> unitMap = new HashMap<>();
	private Map<String, Long> floorMap = new HashMap<>();
	private Map<String, Long> roomMap = new HashMap<>();

	/**
	 * Four digits, a hyphen, one or two digits, a hyphen, one or two digits; matches() requires
	 * the whole string to fit.
	 */
	private static final String YYYY_MM_DD = "\\d{4}\\-\\d{1,2}\\-\\d{1,2}";

	public UserBuildingTemplateReadListener(BladeUser user, IUserService userService, Map<String, TeacherCache> teacherMapNoToTeacher,
											Set<String> campusSet, Set<String> parkSet, Set<String> buildingSet, Set<String> unitSet, Set<String> floorSet, Set<String> roomSet,
											Map<String, Long> buildingMap, Map<String, Long> unitMap, Map<String, Long> floorMap, Map<String, Long> roomMap) {
		super(user);
		this.userService = userService;
		this.teacherMapNoToTeacher = teacherMapNoToTeacher;
		this.campusSet = campusSet;
		this.parkSet = parkSet;
		this.buildingSet = buildingSet;
		this.unitSet = unitSet;
		this.floorSet = floorSet;
		this.roomSet = roomSet;
		this.buildingMap = buildingMap;
		this.unitMap = unitMap;
		this.floorMap = floorMap;
		this.roomMap = roomMap;
		// Runs only after every field is assigned, so an override can rely on the supplied sets
		// and maps.
		this.afterInit();
	}

	@Override
	public String getRedisKeyPrefix() {
		// The user id scopes the key prefix, so imports by different users get separate keys.
		return "dorm:userBuilding:" + user.getUserId();
	}


	@Override
	public void afterInit() {

	}

	@Override
	public void importEnd() {

	}

	@Override
	public boolean saveDataBase(List<UserBuildingTemplate> successList, BladeUser user) {
		// Stores the rows that passed verification in one call and returns the service's result
		// flag.
		return userService.importExcel(successList, user);
	}

	public static boolean validDateString(String dateStr) {
		// The pattern is compiled on every call, and a null string throws from matcher().
		Pattern p = Pattern.compile(YYYY_MM_DD);
		Matcher m = p.matcher(dateStr);
		return m.matches();
	}

	@Override
	public boolean verifyHandler(UserBuildingTemplate entity) {
		// Checks do not stop at the first failure, so one row can collect errors for several
		// columns; the row fails if any check fails.
		boolean isSuccess = true;
		if (StrUtil.isBlank(entity.getTeacherNo())) {
			this.setErrorMessage(entity, "[工号]不能为空");
			isSuccess = false;
		} else if (!teacherMapNoToTeacher.keySet().contains(entity.getTeacherNo())) {
			this.setErrorMessage(entity, "【无效数据】:工号错误");
			isSuccess = false;
		}
		if (StrUtil.isBlank(entity.getCampusName())) {
			this.setErrorMessage(entity, "[校区]不能为空");
			isSuccess = false;
		} else if (!campusSet.contains(entity.getCampusName())) {
			this.setErrorMessage(entity, "【无效数据】:校区信息错误");
			isSuccess = false;
		}
		if (StrUtil.isBlank(entity.getGardenName())) {
			this.setErrorMessage(entity, "[园区]不能为空");
			isSuccess = false;
		} else {
			// The garden key includes the campus name, so a garden that exists only under another
			// campus fails here.
			if (!parkSet.contains(entity.getCampusName() + entity.getGardenName())) {
				this.setErrorMessage(entity, "【无效数据】:园区信息错误");
				isSuccess = false;
			}
		}
		if (StrUtil.isBlank(entity.getBuildingName())) {
			this.setErrorMessage(entity, "[楼栋]不能为空");
			isSuccess = false;
		} else {
			if (!buildingSet.contains(entity.getCampusName() + entity.getGardenName() + entity.getBuildingName())) {
				this.setErrorMessage(entity, "【无效数据】:楼栋信息错误");
				isSuccess = false;
			}
		}
		// Unit, floor and room are optional, and a blank value skips that level's check.
		if (StrUtil.isNotBlank(entity.getUnitName())) {
			if (!unitSet.contains(entity.getCampusName() + entity.getGardenName() + entity.getBuildingName() + entity.getUnitName())) {
				this.setErrorMessage(entity, "【无效数据】:单元信息错误");
				isSuccess = false;
			}
		}
		if (StrUtil.isNotBlank(entity.getFloorName())) {
			if (StrUtil.isNotBlank(entity.getUnitName())) {
				if (!floorSet.contains(entity.getCampusName() + entity.getGardenName() + entity.getBuildingName() + entity.getUnitName() + entity.getFloorName())) {
					this.setErrorMessage(entity, "【无效数据】:楼层信息错误");
					isSuccess = false;
				}
			} else {
				// With no unit the key skips the unit part, matching how keys are formed for
				// buildings without units.
				if (!floorSet.contains(entity.getCampusName() + entity.getGardenName() + entity.getBuildingName() + entity.getFloorName())) {
					this.setErrorMessage(entity, "【无效数据】:楼层信息错误");
					isSuccess = false;
				}
			}
		}
		if (StrUtil.isNotBlank(entity.getRoomName())) {
			if (StrUtil.isNotBlank(entity.getUnitName())) {
				if (!roomSet.contains(entity.getCampusName() + entity.getGardenName() + entity.getBuildingName() + entity.getUnitName() + entity.getFloorName() + entity.getRoomName())) {
					this.setErrorMessage(entity, "【无效数据】:房间信息错误");
					isSuccess = false;
				}
			} else {
				// The room key has no unit part here, but it still includes the floor name.
				if (!roomSet.contains(entity.getCampusName() + entity.getGardenName() + entity.getBuildingName() + entity.getFloorName() + entity.getRoomName())) {
					this.setErrorMessage(entity, "【无效数据】:房间信息错误");
					isSuccess = false;
				}
			}
		}
		if (isSuccess) {
			TeacherCache teacherCache = teacherMapNoToTeacher.get(entity.getTeacherNo());
			if (teacherCache != null) {
				entity.setTeacherId(teacherCache.getId());
			}
			// the most specific level given (building, unit, floor, room) determines the id
			String buildingName = entity.getCampusName() + entity.getGardenName() + entity.getBuildingName();
			// Each later level that is given overwrites the id. For example, "A", "B", "C" with
			// unit "1" and no floor or room ends as unitMap.get("ABC1").
			entity.setBuildingId(buildingMap.get(buildingName));

			if (StrUtil.isNotBlank(entity.getUnitName())) {
				buildingName = buildingName + entity.getUnitName();
				entity.setBuildingId(unitMap.get(buildingName));
			}
			if (StrUtil.isNotBlank(entity.getFloorName())) {
				buildingName = buildingName + entity.getFloorName();
				entity.setBuildingId(floorMap.get(buildingName));
			}
			if (StrUtil.isNotBlank(entity.getRoomName())) {
				buildingName = buildingName + entity.getRoomName();
				entity.setBuildingId(roomMap.get(buildingName));
			}
		}

		return isSuccess;
	}

}
