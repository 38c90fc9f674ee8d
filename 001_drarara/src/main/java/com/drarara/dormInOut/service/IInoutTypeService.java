package com.drarara.dormInOut.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.InoutType;
import com.drarara.dormInOut.vo.InoutTypeVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

/**
 * 入离舍类型信息 服务类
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
	 * 根据主键删除
	 *
	 * @param id
	 * @return
	 */
	boolean deleteById(Long id);

	/**
	 * 根据规则ID删除
	 *
	 * @param ruleId
	 * @return
	 */
	boolean deleteByRuleId(Long ruleId);

	/**
	 * 获取不正常规则
	 *
	 * @return
	 */
	List<InoutTypeVO> getUnusualRuleList();

}
