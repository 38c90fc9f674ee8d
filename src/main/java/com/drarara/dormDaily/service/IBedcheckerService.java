package com.drarara.dormDaily.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.entity.Bedchecker;
import com.drarara.dormDaily.vo.BedcheckerVO;

import org.springblade.core.mp.basic.BasicService;

/**
 *  服务类
 *
 */
public interface IBedcheckerService extends BasicService<Bedchecker> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param bedchecker
	 * @return
	 */
	IPage<BedcheckerVO> selectBedcheckerPage(IPage<BedcheckerVO> page, BedcheckerVO bedchecker);

}
