/*
 * Contract for DormDealdateFlag rows on BasicService, adding a Long lookup by name and a void
 * update of a version by name.
 */
package com.drarara.dormStay.service;

import org.springblade.core.mp.basic.BasicService;
import com.drarara.dormStay.entity.DormDealdateFlag;

/**
 * 数据处理标记 服务类
 */
public interface IDormDealdateFlagService extends BasicService<DormDealdateFlag> {

	/**
	 * Returns a Long for the given name.
	 */
	Long doDealdateflagByName(String name);

	void updateVerByName(String name, Long ver);

}
