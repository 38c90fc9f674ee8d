/*
 * Checks each row of a device spreadsheet import and passes the accepted rows to the device
 * service for saving. The constructor stores the service and then loads the model dictionary,
 * which verifyHandler uses on every row. verifyHandler records errors on the row, replaces the
 * typed model with its dictionary value and fills areaId from the joined location names. As a
 * result, the rows that reach saveDataBase carry resolved ids instead of sheet text.
 */
package com.drarara.dormDev.excel.listener;

import cn.hutool.core.util.StrUtil;

import com.drarara.basedata.excel.listener.ExcelTemplateReadListenerV1;
import com.drarara.dormDev.excel.template.DevInfoTemplate;
import com.drarara.dormDev.service.IDevInfoService;

import java.util.List;
import java.util.Map;

import org.springblade.core.secure.BladeUser;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.DictBizCache;

/**
 * 设备信息导入监听器
 */
public class DevInfoTemplateReadListener extends ExcelTemplateReadListenerV1<DevInfoTemplate> {

	private IDevInfoService infoService;

	private Map<String, String> modelMap;

	public DevInfoTemplateReadListener(BladeUser user, IDevInfoService infoService) {
		super(user);
		this.infoService = infoService;
		// Must run after infoService is set, because verifyHandler reads modelMap; if modelMap
		// stayed null, any row with a model value would throw.
		this.afterInit();
	}

	@Override
	public String getRedisKeyPrefix() {
		return "dormstay:devinfo:" + user.getUserId();
	}

	@Override
	public void afterInit() {
		modelMap = DictBizCache.getValueKeyMap("dev_model");
	}

	@Override
	public void importEnd() {

	}

	@Override
	public boolean saveDataBase(List<DevInfoTemplate> successList, BladeUser user) {
		return infoService.importExcel(successList, user);
	}

	@Override
	public boolean verifyHandler(DevInfoTemplate entity) {
		// Every check runs even after one fails, so all the problems in a row are recorded
		// together.
		boolean isSuccess = true;
		if (StrUtil.isBlank(entity.getSerialNumber())) {
			setErrorMessage(entity, "[序列号]不能为空");
			isSuccess = false;
		}

		if (StrUtil.isBlank(entity.getModelId())) {
			setErrorMessage(entity, "[型号]不能为空");
			isSuccess = false;
		} else if (!modelMap.containsKey(entity.getModelId())) {
			setErrorMessage(entity, "[型号]型号错误");
			isSuccess = false;
		} else {
			entity.setModelId(modelMap.get(entity.getModelId()));
		}

		if (StrUtil.isBlank(entity.getName())) {
			setErrorMessage(entity, "[设备名称]不能为空");
			isSuccess = false;
		}

		// Joins the names with no separators and leaves the unit out when it is blank; a missing
		// floor or room adds nothing. Example: campus A, garden B, building C, no unit, floor 3
		// and no room give ABC3; with unit U1 the result is ABCU13.
		String areaName = "";
		if (StringUtil.isNotBlank(entity.getUnitName())) {
			areaName = entity.getCampusName() + entity.getGardenName() + entity.getBuildingName() + entity.getUnitName() + StrUtil.nullToEmpty(entity.getFloorName()) + StrUtil.nullToEmpty(entity.getRoomName());
		} else {
			areaName = entity.getCampusName() + entity.getGardenName() + entity.getBuildingName() + StrUtil.nullToEmpty(entity.getFloorName()) + StrUtil.nullToEmpty(entity.getRoomName());
		}
		// A null id means that no area matched the joined name.
		Long areaId = infoService.queryAreaByName(areaName);
		if (areaId == null) {
			isSuccess = false;
			setErrorMessage(entity,"[区域]区域信息错误请检查");
		} else {
			entity.setAreaId(areaId);
		}

		return isSuccess;
	}
}
