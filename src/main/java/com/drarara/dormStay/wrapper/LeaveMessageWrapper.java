/*
 * Maps leave message entities to view objects; the factory gives a fresh wrapper and entityVO does
 * a straight property copy with no extra fields.
 */
package com.drarara.dormStay.wrapper;

import com.drarara.dormStay.entity.LeaveMessage;
import com.drarara.dormStay.vo.LeaveMessageVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 离校留言表包装类,返回视图层所需的字段
 *
 * @see org.springblade.core.mp.support.BaseEntityWrapper
 *
 */
public class LeaveMessageWrapper extends BaseEntityWrapper<LeaveMessage, LeaveMessageVO>  {

    public static LeaveMessageWrapper build() {
        return new LeaveMessageWrapper();
    }

    @Override
	public LeaveMessageVO entityVO(LeaveMessage leaveMessage) {
		// Fails fast with NullPointerException when the copy yields null.
		LeaveMessageVO leaveMessageVO = Objects.requireNonNull(BeanUtil.copy(leaveMessage, LeaveMessageVO.class));
		return leaveMessageVO;
    }

}
