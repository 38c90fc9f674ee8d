package com.drarara.custom.service;

import com.drarara.custom.entity.MRoomelec;

import org.springblade.core.mp.basic.BasicService;

/**
 * 房间电量 服务类
 *
 */
public interface IMRoomelecService extends BasicService<MRoomelec> {


	/**
	 * 同步房间电量记录
	 */
	void syncRoomElec();

}
