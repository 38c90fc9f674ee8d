/*
 * Checks each row of a weekly-inspection Excel import and turns its display text into stored codes
 * before the rows are saved. The constructor stores the service and the two clients, then runs
 * afterInit to build three lookup maps from text to code: school years from the calendar client,
 * and terms and check results from dictionary caches. verifyHandler checks one row against those
 * maps and the room client. It fills in the room id and the codes only when the whole row passes.
 * saveDataBase hands the passing rows to the inspection-week service.
 */
package com.drarara.dormDaily.excel.listener;

import cn.hutool.core.util.StrUtil;

import com.drarara.basedata.dto.RoomsDTO;
import com.drarara.basedata.excel.listener.ExcelTemplateReadListenerV1;
import com.drarara.basedata.feign.IRoomsClient;
import com.drarara.basedata.feign.ISchoolCalendarClient;
import com.drarara.basedata.vo.RoomsVO;
import com.drarara.dormDaily.excel.template.InspectionWeekImportTemplate;
import com.drarara.dormDaily.service.IInspectionWeekService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springblade.core.secure.BladeUser;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springblade.system.cache.DictBizCache;
import org.springblade.system.cache.DictCache;

/**
 * @Description: 每周检查读取类
 */
public class InspectionWeekTemplateReadListener extends ExcelTemplateReadListenerV1<InspectionWeekImportTemplate> {

	/**
	 * 每周检查接口
	 */
	private IInspectionWeekService inspectionWeekService;
	/** 房间信息接口 **/
	private IRoomsClient roomsClient;
	/**
	 * 校历信息接口
	 */
	private ISchoolCalendarClient schoolCalendarClient;
	/**
	 * 合法的学年Map
	 */
	private Map<String, String> schoolYearVKMap;

	/**
	 * 合法的学期Map
	 */
	private Map<String, String> schoolSemesterVKMap;

	/**
	 * 合法的检查结果Map
	 */
	private Map<String, String> checkResultVKMap;

	public InspectionWeekTemplateReadListener(BladeUser user, IInspectionWeekService inspectionWeekService,IRoomsClient roomsClient,
		ISchoolCalendarClient schoolCalendarClient) {
		// afterInit must run after the clients are assigned, because it calls
		// schoolCalendarClient; calling it earlier would use a null client.
		super(user);
		this.inspectionWeekService = inspectionWeekService;
		this.roomsClient = roomsClient;
		this.schoolCalendarClient = schoolCalendarClient;
		afterInit();
	}

	@Override
	public String getRedisKeyPrefix() {
		// The key includes the importing user's id, so each user's import data is kept under a
		// different key.
		return "basedata:inspectionWeek:" + user.getUserId();
	}

	@Override
	public void afterInit() {
		/** 获取学年 */
		R<Map<String, String>> schoolYearMap = schoolCalendarClient.getSchoolYearMap("000000");
		// Stays empty if the call returns nothing or fails, and then every school-year cell fails
		// the check in verifyHandler.
		Map<String, String> map = new HashMap<>();
		/** 判断返回结果集R本身是否为空 **/
		if (Func.isNotEmpty(schoolYearMap) && schoolYearMap.isSuccess()) {
			/** 获取返回的学年信息 **/
			Map<String, String> data = schoolYearMap.getData();
			// Swaps keys and values so a cell's display text can be looked up, e.g. entry
			// ("A","B") becomes ("B","A"); if two keys share one value, the last one put wins.
			for (String key : data.keySet()) {
				/** 转换Map **/
				map.put(data.get(key), key);
			}
		}
		this.schoolYearVKMap = map;
		// Both dictionary maps also go from display text to key, matching the form of the
		// school-year map.
		this.schoolSemesterVKMap = DictCache.getValueKeyMap("school_term");
		this.checkResultVKMap = DictBizCache.getValueKeyMap("inspection_result");
	}

	@Override
	public void importEnd() {

	}

	@Override
	public boolean saveDataBase(List<InspectionWeekImportTemplate> successList, BladeUser user) {
		// Returns the service's result as is.
		return inspectionWeekService.importExcel(successList,user);
	}

	@Override
	public boolean verifyHandler(InspectionWeekImportTemplate entity) {
		boolean isSuccess = true;

		// No check returns early, so each failing check adds its own message and one row can
		// report several problems at once.
		if (StrUtil.hasBlank(entity.getRoomName())) {
			setErrorMessage(entity, "[房间]不能为空");
			isSuccess = false;
		}
		if (StrUtil.hasBlank(entity.getFloorName())) {
			setErrorMessage(entity, "[楼层]不能为空");
			isSuccess = false;
		}
		if (StrUtil.hasBlank(entity.getBuildingName())) {
			setErrorMessage(entity, "[楼栋]不能为空");
			isSuccess = false;
		}
		if (StrUtil.hasBlank(entity.getParkName())) {
			setErrorMessage(entity, "[园区]不能为空");
			isSuccess = false;
		}
		if (StrUtil.hasBlank(entity.getCampusName())) {
			setErrorMessage(entity, "[校区]不能为空");
			isSuccess = false;
		}
		/** 验证房间是否存在 **/
		RoomsDTO roomsDTO = new RoomsDTO();
		roomsDTO.setRoomName(entity.getRoomName());
		roomsDTO.setFloorName(entity.getFloorName());
		// A blank unit leaves the unit unset on the query instead of sending an empty string.
		if (StrUtil.isNotBlank(entity.getUnitName())) {
			roomsDTO.setUnitName(entity.getUnitName());
		}
		roomsDTO.setBuildingName(entity.getBuildingName());
		roomsDTO.setGardenName(entity.getParkName());
		roomsDTO.setCampusName(entity.getCampusName());
		// The room lookup runs even when required location fields are blank, so those rows can get
		// "房间信息有误" as well.
		R res = roomsClient.checkRoomInfo(roomsDTO);

		if (res.isSuccess()) {
			RoomsVO roomsVO = (RoomsVO) res.getData();
			if (!roomsVO.getIsExist()) {
				isSuccess = false;
				setErrorMessage(entity, "房间信息有误");
			} else {
				// The room id is set only when the room exists.
				entity.setRoomId(roomsVO.getId());
			}
		} else {
			isSuccess = false;
			setErrorMessage(entity, "房间信息有误");
		}

		//字典验证
		// 校验检查结果
		if (StrUtil.hasBlank(entity.getCheckResult())) {
			setErrorMessage(entity, "[检查结果]不能为空");
			isSuccess = false;
		} else if (!this.checkResultVKMap.containsKey(entity.getCheckResult())) {
			setErrorMessage(entity, "[检查结果]填写错误;");
			isSuccess = false;
		}
		/** 学年校验 **/
		if (StrUtil.hasBlank(entity.getSchoolYear())) {
			setErrorMessage(entity, "[学年]不能为空");
			isSuccess = false;
		} else if (!this.schoolYearVKMap.containsKey(entity.getSchoolYear())){
			setErrorMessage(entity, "[学年]填写错误;");
			isSuccess = false;
		}
		/** 学期校验 **/
		if (StrUtil.hasBlank(entity.getSchoolSemester())) {
			setErrorMessage(entity, "[学期]不能为空");
			isSuccess = false;
		} else if (!this.schoolSemesterVKMap.containsKey(entity.getSchoolSemester())){
			setErrorMessage(entity, "[学期]填写错误;");
			isSuccess = false;
		}
		/** 校验检查周次 **/
		if (StrUtil.hasBlank(entity.getCheckWeek())) {
			// The week is only checked for being blank; its format and range are not checked.
			setErrorMessage(entity, "[检查周次]不能为空");
			isSuccess = false;
		}
		// Since isSuccess is true here, each of the three map lookups below is known to hit, so
		// none returns null.
		if (isSuccess) {
			/** 初始化相关code值 **/
			entity.setCheckResultCode(Integer.parseInt(this.checkResultVKMap.get(entity.getCheckResult())));
			entity.setSchoolSemesterCode(this.schoolSemesterVKMap.get(entity.getSchoolSemester()));
			entity.setSchoolYearCode(this.schoolYearVKMap.get(entity.getSchoolYear()));
		}

		return isSuccess;
	}
}
