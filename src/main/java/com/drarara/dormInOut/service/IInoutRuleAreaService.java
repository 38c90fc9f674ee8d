package com.drarara.dormInOut.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.InoutRuleArea;
import com.drarara.dormInOut.vo.InoutRuleAreaVO;

import org.springblade.core.mp.basic.BasicService;

/**
 * 出入区域 服务类
 *
 */
public interface IInoutRuleAreaService extends BasicService<InoutRuleArea> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param inoutRuleArea
	 * @return
	 */
	IPage<InoutRuleAreaVO> selectInoutRuleAreaPage(IPage<InoutRuleAreaVO> page, InoutRuleAreaVO inoutRuleArea);

	/**
	 * 根据ID删除记录
	 * @param id
	 * @return
	 */
	boolean deleteById(Long id);

	/**
	 * 根据ruleId删除记录
	 * @param ruleId
	 * @return
	 */
	boolean deleteByRuleId(Long ruleId);

}
