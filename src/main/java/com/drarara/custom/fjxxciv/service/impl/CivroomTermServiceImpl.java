/*
 * Service for dormitory five-star term ratings. It offers paged and per-user queries, a history of
 * spot-check results with codes turned into labels, and an export whose type, year and term codes
 * are swapped for dictionary labels. Keyword searches are wrapped for LIKE on the VO the caller
 * passes in.
 */
package com.drarara.custom.fjxxciv.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.fjxxciv.entity.CivroomTerm;
import com.drarara.custom.fjxxciv.mapper.CivroomTermMapper;
import com.drarara.custom.fjxxciv.service.ICivroomTermService;
import com.drarara.custom.fjxxciv.template.CivTermExportTemplate;
import com.drarara.custom.fjxxciv.vo.CivroomMonthVO;
import com.drarara.custom.fjxxciv.vo.CivroomResultVO;
import com.drarara.custom.fjxxciv.vo.CivroomTermVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.DictBizCache;
import org.springblade.system.cache.DictCache;
import org.springframework.stereotype.Service;

/**
 * 服务宿舍五星评价 服务实现类
 *
 */
@Service
public class CivroomTermServiceImpl extends BasicServiceImpl<CivroomTermMapper, CivroomTerm> implements ICivroomTermService {

	@Override
	public IPage<CivroomTermVO> selectCivroomTermPage(IPage<CivroomTermVO> page, CivroomTermVO civroomTerm) {
		// A non-blank keyword such as "abc" becomes "%abc%" on the caller's object.
		if (StrUtil.isNotBlank(civroomTerm.getQueryKey())) {
			civroomTerm.setQueryKey("%" + civroomTerm.getQueryKey() + "%");
		}
		return page.setRecords(baseMapper.selectCivroomTermPage(page, civroomTerm));
	}

	@Override
	public CivroomTermVO queryLastTerm(Long userId) {
		return baseMapper.queryLastTerm(userId);
	}

	@Override
	public List<CivroomTermVO> queryAllTerm(Long userId) {
		return baseMapper.queryAllTerm(userId);
	}

	/**
	 * Standalone entry point that splits a fixed hyphenated string and prints its two parts. No
	 * service method calls it.
	 */
	public static void main(String[] arg){
		String time = "2023-10";
		String [] arr = time.split("-");
		System.out.println("1-----"+arr[0]);
		System.out.println("1-----"+arr[1]);

	}

	/**
	 * A non-blank checkTime must contain a hyphen, because the part after it is read. The mapper
	 * is then queried with the whole checkTime string.
	 */
	@Override
	public List<CivroomResultVO> queryHistory(Long userId,String checkTime) {
		String schoolYear = "";
		String month = "";
		if(StringUtil.isNotBlank(checkTime)){
			String [] arr = checkTime.split("-");
			schoolYear = arr[0];
			month = arr[1];

		}
		List<CivroomResultVO> list =  baseMapper.queryHistoryByCheckTime(userId,checkTime);
		list.stream().forEach(vo -> {
			// For a problem, the label here is looked up by the result value, whereas the result
			// service looks it up by the spot type. Other types show the result as text.
			if("2".equals(vo.getCheckType())){//是问题
				String value = DictBizCache.getValue("FJXX_CIVROOM_SPOT_TYPE", vo.getResult());
				vo.setResultValue(value);
			}else {
				vo.setResultValue(String.valueOf(vo.getResult()));
			}
			// Year, term and month are converted only when they are not blank, so empty fields
			// stay empty.
			if(StringUtil.isNotBlank(vo.getSchoolYear())){
				String value = DictCache.getValue("school_year", vo.getSchoolYear());
				vo.setSchoolYear(value);
			}
			if(StringUtil.isNotBlank(vo.getSchoolTerm())){
				String value = DictCache.getValue("school_term", vo.getSchoolTerm());
				vo.setSchoolTerm(value);
			}
			if(StringUtil.isNotBlank(vo.getSchoolMonth())){
				String value = DictCache.getValue("month", vo.getSchoolMonth());
				vo.setSchoolMonth(value);
			}
		});
		return list;
	}

	@Override
	public List<CivroomTermVO> queryFiveStar(String schoolYear, String schoolTerm,String sql) {
		// The sql argument is forwarded to the mapper unchanged.
		return baseMapper.queryFiveStar(schoolYear,schoolTerm,sql);
	}

	@Override
	public List<CivTermExportTemplate> exportExcelByQuery(CivroomMonthVO cm) {
		// Wraps the keyword for LIKE on the month VO before the full, unpaged list query runs.
		if (StrUtil.isNotBlank(cm.getQueryKey())) {
			cm.setQueryKey("%" + cm.getQueryKey() + "%");
		}
		List<CivTermExportTemplate> list = baseMapper.selectCivroomTermList(cm);
		list.stream().forEach(vo -> {
			// The term type gets its label from the business dictionary, while year and term use
			// the system dictionary. Blank codes are left untouched.
			if(StringUtil.isNotBlank(vo.getTermType())){
				String value = DictBizCache.getValue("FJXX_CIVROOM_TYPE", vo.getTermType());
				vo.setTermType(value);
			}
			if(StringUtil.isNotBlank(vo.getSchoolYear())){
				String value = DictCache.getValue("school_year", vo.getSchoolYear());
				vo.setSchoolYear(value);
			}
			if(StringUtil.isNotBlank(vo.getSchoolTerm())){
				String value = DictCache.getValue("school_term", vo.getSchoolTerm());
				vo.setSchoolTerm(value);
			}
		});

		return list;
	}
}
