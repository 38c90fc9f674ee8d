package com.drarara.dormDaily.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.entity.StayDelay;
import com.drarara.dormDaily.vo.StayDelayVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

/**
 * 晚归主表 服务类
 */
public interface IStayDelayService extends BasicService<StayDelay> {

	/**
	 * 分页查询
	 * @param page 分页条件
	 * @param stayDelay 查询条件
	 * @return
	 */
	IPage<StayDelayVO> selectStayDelayPage(IPage<StayDelayVO> page, StayDelayVO stayDelay);

	/**
	 * 晚归详情小程序
	 * @param id
	 * @return
	 */
	List<StayDelayVO> stayDelayDetail(Long id);


}
