/*
 * Maps a Config entity to ConfigVO with a BeanUtil property copy and adds no fields of its own.
 */
package com.drarara.dormInOut.wrapper;

import com.drarara.dormInOut.entity.Config;
import com.drarara.dormInOut.vo.ConfigVO;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 配置信息 包装类,返回视图层所需的字段
 *
 */
public class ConfigWrapper extends BaseEntityWrapper<Config, ConfigVO>  {

	public static ConfigWrapper build() {
		return new ConfigWrapper();
	}

	@Override
	public ConfigVO entityVO(Config config) {
		// Nothing is added after the copy, so the VO holds just the entity's values.
		ConfigVO configVO = BeanUtil.copy(config, ConfigVO.class);

		return configVO;
	}

}
