package com.drarara.stuwork.daily.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.stuwork.daily.entity.HolidayBack;
import com.drarara.stuwork.daily.vo.HolidayBackVO;

import org.springblade.core.mp.basic.BasicService;

/**
 * 销假信息 服务类
 *
 */
public interface IHolidayBackService extends BasicService<HolidayBack> {

	/**
	 * 查询销假信息分页
	 * @param page
	 * @param objectDetail
	 * @return
	 */
	IPage<HolidayBackVO> selectHolidayBackPage(IPage<HolidayBackVO> page, HolidayBackVO objectDetail);

	/**
	 * 修改或者新增销假信息
	 * @param objectDetail
	 * @return
	 */
	boolean saveOrUpdateHolidayBack(HolidayBackVO objectDetail);

	/**
	 * 获取销假信息详情
	 * @param id
	 * @return
	 */
	HolidayBackVO getOneDetail(Long id);

	/**
	 * 查询校历信息分页
	 * @param page
	 * @param objectDetail
	 * @return
	 */
    IPage<HolidayBackVO> selectHolidayPage(IPage<HolidayBackVO> page, HolidayBackVO objectDetail);

}
