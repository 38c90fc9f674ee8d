/*
 * Turns a bed change approval entity into its view object by copying its properties, and rejects a
 * null copy result rather than passing it on.
 */
package com.drarara.dormStay.wrapper;

import com.drarara.dormStay.entity.BedChangeApprove;
import com.drarara.dormStay.vo.BedChangeApproveVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 调成申请单VO包装类
 *
 */
public class BedChangeApproveWrapper extends BaseEntityWrapper<BedChangeApprove, BedChangeApproveVO>  {

	public static BedChangeApproveWrapper build() {
		return new BedChangeApproveWrapper();
	 }

	@Override
	public BedChangeApproveVO entityVO(BedChangeApprove bedChangeApprove) {
		// requireNonNull throws NullPointerException if BeanUtil.copy returns null.
		BedChangeApproveVO bedChangeApproveVO = Objects.requireNonNull(BeanUtil.copy(bedChangeApprove, BedChangeApproveVO.class));

		return bedChangeApproveVO;
	}

}
