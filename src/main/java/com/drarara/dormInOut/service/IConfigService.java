/*
 * Service contract over the Config table: BasicService CRUD plus paging and key-based parameter
 * reads and writes.
 */
package com.drarara.dormInOut.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.Config;
import com.drarara.dormInOut.vo.ConfigVO;

import org.springblade.core.mp.basic.BasicService;

/**
 * 属性表 服务类
 *
 */
public interface IConfigService extends BasicService<Config> {

	IPage<ConfigVO> selectConfigPage(IPage<ConfigVO> page, ConfigVO Config);

	/**
	 * Yields the full ConfigVO, whereas getParams below yields only a String value.
	 */
	ConfigVO getParamByKey(String paramKey);

	void setParamByKey(String paramKey, String paramValue);

	String getParams(String paramKey);
}
