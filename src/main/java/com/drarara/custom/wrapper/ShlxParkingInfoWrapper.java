/*
 * Converts a parking-info entity into its view object by copying properties, with build() handing
 * out a fresh wrapper for each use.
 */
package com.drarara.custom.wrapper;

import com.drarara.custom.entity.ShlxParkingInfo;
import com.drarara.custom.vo.ShlxParkingInfoVO;

import java.util.Objects;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.utils.BeanUtil;

/**
 * 定制-停车信息包装类,返回视图层所需的字段
 *
 */
public class ShlxParkingInfoWrapper extends BaseEntityWrapper<ShlxParkingInfo, ShlxParkingInfoVO>  {

	public static ShlxParkingInfoWrapper build() {
		return new ShlxParkingInfoWrapper();
 	}

	@Override
	public ShlxParkingInfoVO entityVO(ShlxParkingInfo shlxParkingInfo) {
		// requireNonNull makes a null copy result fail at once with a NullPointerException instead
		// of letting null reach the caller.
		ShlxParkingInfoVO shlxParkingInfoVO = Objects.requireNonNull(BeanUtil.copy(shlxParkingInfo, ShlxParkingInfoVO.class));

		return shlxParkingInfoVO;
	}


}
