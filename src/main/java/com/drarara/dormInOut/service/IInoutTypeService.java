package com.drarara.dormInOut.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.InoutType;
import com.drarara.dormInOut.vo.InoutTypeVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

/**
 * 出入次数 服务类
 *
 */
public interface IInoutTypeService extends BasicService<InoutType> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param inoutType
	 * @return
	 */
	IPage<InoutTypeVO> selectInoutTypePage(IPage<InoutTypeVO> page, InoutTypeVO inoutType);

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

	/**
	 * 获取三次未归统计规则
	 * @return
	 */
	List<InoutTypeVO> getUnusualRuleList();

	/**
	 * 获取app三次未归统计规则
	 * @return
	 */
	List<InoutTypeVO> getAppUnusualRuleList();
}
