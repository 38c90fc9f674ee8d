package com.drarara.custom.fjxxciv.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.fjxxciv.entity.CivroomTerm;
import com.drarara.custom.fjxxciv.template.CivTermExportTemplate;
import com.drarara.custom.fjxxciv.vo.CivroomMonthVO;
import com.drarara.custom.fjxxciv.vo.CivroomResultVO;
import com.drarara.custom.fjxxciv.vo.CivroomTermVO;
import org.springblade.core.mp.basic.BasicService;

import java.util.List;

/**
 * 服务宿舍五星评价 服务类
 */
public interface ICivroomTermService extends BasicService<CivroomTerm> {

	/**
	 * 自定义分页
	 */
	IPage<CivroomTermVO> selectCivroomTermPage(IPage<CivroomTermVO> page, CivroomTermVO civroomTerm);

	/**
	 * 查询最近一期评价
	 */
	CivroomTermVO queryLastTerm(Long userId);

	/**
	 * 查询全部评价
	 */
	List<CivroomTermVO> queryAllTerm(Long userId);

	/**
	 * 查询历史检查记录
	 */
	List<CivroomResultVO> queryHistory(Long userId, String checkTime);

	/**
	 * 查询五星推荐宿舍
	 */
	List<CivroomTermVO> queryFiveStar(String schoolYear, String schoolTerm, String sql);

	/**
	 * 导出
	 */
	List<CivTermExportTemplate> exportExcelByQuery(CivroomMonthVO cm);
}
