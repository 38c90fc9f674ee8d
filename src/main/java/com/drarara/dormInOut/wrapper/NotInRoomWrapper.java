/*
 * Converts a NotInRoom entity to NotInRoomVO by copying same-named properties with BeanUtil;
 * build() returns a new wrapper on each call, so no state is shared between uses.
 */
package com.drarara.dormInOut.wrapper;

import com.drarara.dormInOut.entity.NotInRoom;
import com.drarara.dormInOut.vo.NotInRoomVO;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 不在寝记录 包装类,返回视图层所需的字段
 */
public class NotInRoomWrapper extends BaseEntityWrapper<NotInRoom, NotInRoomVO> {

	public static NotInRoomWrapper build() {
		return new NotInRoomWrapper();
	}

	@Override
	public NotInRoomVO entityVO(NotInRoom notInRoom) {
		return BeanUtil.copy(notInRoom, NotInRoomVO.class);
	}

}
