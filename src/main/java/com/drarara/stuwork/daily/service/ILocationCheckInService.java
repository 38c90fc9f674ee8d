package com.drarara.stuwork.daily.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.stuwork.daily.entity.LocationCheckIn;
import com.drarara.stuwork.daily.vo.LocationCheckInVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

/**
 * 日常服务签到位置表 服务类
 *
 */
public interface ILocationCheckInService extends BasicService<LocationCheckIn> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param locationCheckIn
	 * @return
	 */
	IPage<LocationCheckInVO> selectLocationCheckInPage(IPage<LocationCheckInVO> page, LocationCheckInVO locationCheckIn);

	/**
	 * 获取指定类别中心的签到位置
	 *
	 * @param type 服务类型
	 * @return 位置信息
	 */
	List<LocationCheckInVO> getByType(String type);

	/**
	 * 提交位置列表
	 * @param locations  位置列表
	 * @return
	 */
	boolean submitLocations(List<LocationCheckInVO> locations);

}
