/*
 * Contract for DelayStay rows, adding to BasicService a paged VO query and two flow methods that
 * exchange data as String-to-String maps.
 */
package com.drarara.dormStay.service;

import org.springblade.core.mp.basic.BasicService;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.DelayStay;
import com.drarara.dormStay.vo.DelayStayVO;
import java.util.Map;
import org.springblade.core.tool.api.R;

/**
 * 毕业生延期退宿 服务类
 */
public interface IDelayStayService extends BasicService<DelayStay> {

	IPage<DelayStayVO> selectDelayStayPage(IPage<DelayStayVO> page, DelayStayVO delayStay);

	R flowDelayStay(Map<String, String> applyMap);

	/**
	 * The map comes wrapped in R, keyed by the apply table id.
	 */
	R<Map<String, String>> flowDelayStayDetail(Long applyTableId);

}
