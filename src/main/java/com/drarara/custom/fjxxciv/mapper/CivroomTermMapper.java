/*
 * MyBatis-Plus mapper for rating periods: a paged VO query and an export query bound as "query",
 * plus lookups by spot or room returning period or result VOs.
 */
package com.drarara.custom.fjxxciv.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.fjxxciv.entity.CivroomTerm;
import com.drarara.custom.fjxxciv.template.CivTermExportTemplate;
import com.drarara.custom.fjxxciv.vo.CivroomMonthVO;
import com.drarara.custom.fjxxciv.vo.CivroomResultVO;
import com.drarara.custom.fjxxciv.vo.CivroomTermVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 文明寝室评比周期表 Mapper 接口
 */
public interface CivroomTermMapper extends BaseMapper<CivroomTerm> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param civroomTerm
	 * @return
	 */
	List<CivroomTermVO> selectCivroomTermPage(IPage page, @Param("query") CivroomTermVO civroomTerm);

	/**
	 * Returns a single VO, so the statement must yield at most one row.
	 */
	CivroomTermVO queryLastTerm(Long spotId);

	List<CivroomTermVO> queryAllTerm(Long spotId);

	List<CivroomResultVO> queryHistory(Long spotId, String startTime, String endTime);

	/**
	 * Takes a room id and a string sjc, both unannotated.
	 */
	List<CivroomResultVO> queryHistoryByCheckTime(Long roomId,String sjc);

	List<CivroomTermVO> queryFiveStar(String roomType,String sql,String paramsql);

	/**
	 * Filters with a CivroomMonthVO rather than the term VO used by the paged query, bound as
	 * "query" through the fully qualified annotation.
	 */
	List<CivTermExportTemplate> selectCivroomTermList(@org.apache.ibatis.annotations.Param("query") CivroomMonthVO civroomMonthVO);
}
