/*
 * Service contract for TeaBedcheck records on BasicService, adding paging, a per-teacher lookup,
 * saving of check parameters and a bedcheck action.
 */
package com.drarara.dormInOut.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.TeaBedcheck;
import com.drarara.dormInOut.vo.TeaBedcheckParamVO;
import com.drarara.dormInOut.vo.TeaBedcheckVO;

import org.springblade.core.mp.basic.BasicService;

/**
 * 记录老师查寝数据 服务类
 *
 */
public interface ITeaBedcheckService extends BasicService<TeaBedcheck> {

	IPage<TeaBedcheckVO> selectTeaBedcheckPage(IPage<TeaBedcheckVO> page, TeaBedcheckVO teaBedcheck);

	/**
	 * The second argument is named paramValue here but day in TeaBedcheckMapper.queryByTea.
	 */
	TeaBedcheck queryByTea(Long teaId, String paramValue);


	void saveCheckDay(String checkDay);

	/**
	 * Takes one TeaBedcheckParamVO, whereas the mapper's saveTeaBedcheckParam takes a key and a
	 * value, and returns a boxed Boolean.
	 */
	Boolean saveTeaBedcheckParam(TeaBedcheckParamVO teaBedcheckParamVO);

	/**
	 * Takes no arguments and returns nothing, so it works only through stored data and side
	 * effects.
	 */
	void bedcheck();
}
