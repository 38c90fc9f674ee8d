package com.drarara.dormDaily.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.entity.InspectionHonor;
import com.drarara.dormDaily.vo.InspectionHonorVO;

import org.springblade.core.mp.basic.BasicService;

/**
 * 流动红旗 服务类
 *
 */
public interface IInspectionHonorService extends BasicService<InspectionHonor> {

	/**
	 * 分页列表
	 *
	 * @param honored
	 * @return
	 */
	IPage<InspectionHonorVO> selectInspectionHonorPage(IPage<InspectionHonorVO> page, InspectionHonorVO honored);

	/**
	 * 取消流动红旗
	 *
	 * @param id
	 * @return
	 */
	boolean deleteById(Long id);
}
