package com.drarara.dormInOut.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.InoutRule;
import com.drarara.dormInOut.vo.InoutRuleVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.tool.api.R;

/**
 * 回舍规则 服务类
 */
public interface IInoutRuleService extends BasicService<InoutRule> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param inoutRule
	 * @return
	 */
	IPage<InoutRuleVO> selectInoutRulePage(IPage<InoutRuleVO> page, InoutRuleVO inoutRule);

	/**
	 * 获取规则列表（含类型信息）
	 *
	 * @param inoutRulevo
	 * @return
	 */
	List<InoutRuleVO> getInoutRuleList(InoutRuleVO inoutRulevo);

	/**
	 * 获取入离舍规则设置详情
	 *
	 * @param inoutRule
	 * @return
	 */
	InoutRuleVO getDetail(InoutRuleVO inoutRule);

	/**
	 * 新增或修改
	 *
	 * @param inoutRuleVO
	 * @return
	 */
	R submit(InoutRuleVO inoutRuleVO);

	/**
	 * 根据主键删除
	 *
	 * @param id
	 * @return
	 */
	boolean deleteById(Long id);

}
