/*
 * Service over RoomCheck rows. It finds a room's record, adds or drops a room focus by id, and
 * pages rooms using the BedcheckQueryVO filter it shares with bed checks.
 */
package com.drarara.dormDaily.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.entity.RoomCheck;
import com.drarara.dormDaily.vo.BedcheckQueryVO;
import com.drarara.dormDaily.vo.RoomCheckVO;

import org.springblade.core.mp.basic.BasicService;

/**
 *  服务类
 *
 */
public interface IRoomCheckService extends BasicService<RoomCheck> {

	RoomCheck queryByRoomId(Long id);

	Boolean saveRoomFocus(Long id);

	Boolean delRoomFocus(Long id);

	IPage<RoomCheckVO> selectRoomPage(IPage<RoomCheckVO> page, BedcheckQueryVO roomCheck);
}
