/*
 * Turns counselor adjustment application entities into TeaChangeStubedVO objects by copying the
 * inherited fields, leaving the added display fields unset.
 */
package com.drarara.dormStay.wrapper;

import com.drarara.dormStay.entity.TeaChangeStubed;
import com.drarara.dormStay.vo.TeaChangeStubedVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 辅导员调整住宿申请表包装类,返回视图层所需的字段
 *
 */
public class TeaChangeStubedWrapper extends BaseEntityWrapper<TeaChangeStubed, TeaChangeStubedVO>  {

	/**
	 * Static factory that creates a new wrapper on each call.
	 */
	public static TeaChangeStubedWrapper build() {
		return new TeaChangeStubedWrapper();
 	}

	/**
	 * Copies only the properties the entity and view share, so the names, type and status labels
	 * and bed ids added by the view object stay null here; a null copy throws a
	 * NullPointerException.
	 */
	@Override
	public TeaChangeStubedVO entityVO(TeaChangeStubed teaChangeStubed) {
		TeaChangeStubedVO teaChangeStubedVO = Objects.requireNonNull(BeanUtil.copy(teaChangeStubed, TeaChangeStubedVO.class));
		return teaChangeStubedVO;
	}

}
