/*
 * Adds two VO queries bound under the name query to the inherited BaseMapper CRUD on InoutRule: a
 * paged one taking IPage and an unpaged list.
 */
package com.drarara.dormInOut.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.InoutRule;
import com.drarara.dormInOut.vo.InoutRuleVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 进出考勤考勤规则表 Mapper 接口
 *
 */
public interface InoutRuleMapper extends BaseMapper<InoutRule> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param inoutRule
	 * @return
	 */
	List<InoutRuleVO> selectInoutRulePage(IPage page, @Param("query") InoutRuleVO inoutRule);

	/**
	 * Uses the same query binding as the paged method but without IPage, so every matching rule
	 * comes back at once.
	 */
	List<InoutRuleVO> getInoutRuleList(@Param("query") InoutRuleVO inoutRuleVO);

}
