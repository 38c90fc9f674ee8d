/*
 * Extends BaseMapper CRUD on InoutType with a paged VO query, a delete keyed by rule id and an
 * argument-free anomaly-rule list.
 */
package com.drarara.dormInOut.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.InoutType;
import com.drarara.dormInOut.vo.InoutTypeVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 进出考勤考勤类型表 Mapper 接口
 *
 */
public interface InoutTypeMapper extends BaseMapper<InoutType> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param inoutType
	 * @return
	 */
	List<InoutTypeVO> selectInoutTypePage(IPage page, @Param("query") InoutTypeVO inoutType);

	/**
	 * Binds the id as ruleId for the SQL. The boolean is true when at least one type row was
	 * removed.
	 */
	boolean deleteByRuleId(@Param("ruleId") Long id);

	/**
	 * Takes no arguments, so every call returns the same set for the data currently stored.
	 */
	List<InoutTypeVO> getUnusualRuleList();

}
