/*
 * Data access for InoutRuleArea rows, adding a paged VO query and a delete by rule id to
 * BaseMapper's generic CRUD.
 */
package com.drarara.dormInOut.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.InoutRuleArea;
import com.drarara.dormInOut.vo.InoutRuleAreaVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 规则范围设置 Mapper 接口
 *
 */
public interface InoutRuleAreaMapper extends BaseMapper<InoutRuleArea> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param inoutRuleArea
	 * @return
	 */
	List<InoutRuleAreaVO> selectInoutRuleAreaPage(IPage page, @Param("query") InoutRuleAreaVO inoutRuleArea);

	/**
	 * MyBatis turns the delete's row count into true only when at least one row was removed, so a
	 * rule id with no rows gives false.
	 */
	boolean deleteByRuleId(@Param("ruleId") Long ruleId);

}
