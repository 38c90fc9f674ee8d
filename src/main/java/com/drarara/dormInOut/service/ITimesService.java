package com.drarara.dormInOut.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.Times;
import com.drarara.dormInOut.vo.TimesVO;
import java.util.List;
import org.springblade.core.mp.basic.BasicService;

/**
 * 异常时间段 服务类
 */
public interface ITimesService extends BasicService<Times> {

	/**
	 * 自定义分页
	 */
	IPage<TimesVO> selectTimesPage(IPage<TimesVO> page, TimesVO times);

	/**
	 * 按类型(1 工作日 2 周末)查询时间段
	 */
	List<Times> selectTimesByType(String type);

}
