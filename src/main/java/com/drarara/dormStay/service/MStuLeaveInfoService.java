/*
 * Declares the service for MStuLeaveInfo records on top of BasicService, adding a submit call and
 * an update taking leavaId and an Integer unUsualType, both returning R.
 */
package com.drarara.dormStay.service;

import com.drarara.dormStay.entity.MStuLeaveInfo;
import com.drarara.dormStay.vo.MStuLeaveInfoVO;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.tool.api.R;

/**
 * 学生离返校登记信息 服务类
 *
 */
public interface MStuLeaveInfoService extends BasicService<MStuLeaveInfo> {

	R submit(MStuLeaveInfoVO mStuLeaveInfoVO);


	R updateUnusualTypeForLeaveInfo(MStuLeaveInfoVO mStuLeaveInfoVO, Long leavaId, Integer unUsualType);
}
