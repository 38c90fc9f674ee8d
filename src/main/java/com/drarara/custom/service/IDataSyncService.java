/*
 * Declares one entry point that pulls base data, driven by a map of string parameters.
 */
package com.drarara.custom.service;

import java.util.Map;

import org.springblade.core.tool.api.R;

public interface IDataSyncService {

	/**
	 * 拉取基础信息的任务
	 * @param map
	 * @return
	 */
    R syncPullBaseData(Map<String, String> map);
}
