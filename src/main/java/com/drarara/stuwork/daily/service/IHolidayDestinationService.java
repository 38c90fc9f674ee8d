package com.drarara.stuwork.daily.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.stuwork.daily.dto.HolidayDestinationDTO;
import com.drarara.stuwork.daily.entity.HolidayDestination;
import com.drarara.stuwork.daily.vo.HolidayDestinationVO;

import org.springblade.core.mp.basic.BasicService;

/**
 * 目的地审核信息 服务类
 *
 */
public interface IHolidayDestinationService extends BasicService<HolidayDestination> {

	/**
	 * 查询目的地审核信息分页
	 * @param page
	 * @param objectDetail
	 * @return
	 */
	IPage<HolidayDestinationVO> selectHolidayDestinationPage(IPage<HolidayDestinationVO> page, HolidayDestinationDTO objectDetail);

	/**
	 * 获取一条目的地审核详情
	 * @param id
	 * @return
	 */
	HolidayDestinationVO getOneDetail(Long id);

	/**
	 * Declared with the entity type rather than the VO, so callers pass a HolidayDestination
	 * directly; the boolean reports whether the write succeeded.
	 */
	boolean saveOrUpdate(HolidayDestination objectDetail);

	/**
	 * 查询校历分页
	 * @param page
	 * @param objectDTO
	 * @return
	 */

    IPage<HolidayDestinationVO> selectHolidayPage(IPage<HolidayDestinationVO> page, HolidayDestinationDTO objectDTO);

}
