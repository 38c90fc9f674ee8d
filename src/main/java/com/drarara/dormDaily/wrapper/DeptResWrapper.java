/*
 * Maps a DeptRes entity to a DeptResVO by copying matching properties with BeanUtil.copy, so
 * fields only the VO has stay null. build() gives a fresh wrapper on each call.
 */
package com.drarara.dormDaily.wrapper;

import com.drarara.dormDaily.entity.DeptRes;
import com.drarara.dormDaily.vo.DeptResVO;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * DeptRes 数据包装类
 */
public class DeptResWrapper extends BaseEntityWrapper<DeptRes, DeptResVO> {

	public static DeptResWrapper build() {
		return new DeptResWrapper();
	}

	@Override
	public DeptResVO entityVO(DeptRes deptRes) {
		return BeanUtil.copy(deptRes, DeptResVO.class);
	}

}
