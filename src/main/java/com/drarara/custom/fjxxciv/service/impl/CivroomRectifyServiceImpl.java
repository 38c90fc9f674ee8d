/*
 * Service for the dormitory rectification flow that turns a search keyword into a LIKE pattern,
 * runs paged or full-list mapper queries, and for export replaces dictionary codes with their
 * display labels. The keyword is written back into the caller's VO, so that object holds the
 * wrapped pattern once a call returns.
 */
package com.drarara.custom.fjxxciv.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.fjxxciv.entity.CivroomRectify;
import com.drarara.custom.fjxxciv.mapper.CivroomRectifyMapper;
import com.drarara.custom.fjxxciv.service.ICivroomRectifyService;
import com.drarara.custom.fjxxciv.template.CivRoomRectifyExportTemplate;
import com.drarara.custom.fjxxciv.vo.CivroomRectifyVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.DictBizCache;
import org.springblade.system.cache.DictCache;
import org.springframework.stereotype.Service;

/**
 * 服务宿舍整改流程 服务实现类
 *
 */
@Service
public class CivroomRectifyServiceImpl extends BasicServiceImpl<CivroomRectifyMapper, CivroomRectify> implements ICivroomRectifyService {

	@Override
	public IPage<CivroomRectifyVO> selectCivroomRectifyPage(IPage<CivroomRectifyVO> page, CivroomRectifyVO civroomFivestar) {
		// Wraps a non-blank keyword for a SQL LIKE, so "abc" becomes "%abc%". A blank or null
		// keyword is left as it is.
		if (StrUtil.isNotBlank(civroomFivestar.getQueryKey())) {
			civroomFivestar.setQueryKey("%" + civroomFivestar.getQueryKey() + "%");
		}
		// The mapper gets the page object as well as the filter, and the returned rows are set as
		// the page's records.
		return page.setRecords(baseMapper.selectCivroomRectifyPage(page, civroomFivestar));
	}

	@Override
	public IPage<CivroomRectifyVO> selectCivroomRectifyIngPage(IPage<CivroomRectifyVO> page, CivroomRectifyVO civroomFivestar) {
		if (StrUtil.isNotBlank(civroomFivestar.getQueryKey())) {
			civroomFivestar.setQueryKey("%" + civroomFivestar.getQueryKey() + "%");
		}
		return page.setRecords(baseMapper.selectCivroomRectifyIngPage(page, civroomFivestar));
	}

	@Override
	public List<CivRoomRectifyExportTemplate> exportExcelByQuery(CivroomRectifyVO civroomFivestar) {
		if (StrUtil.isNotBlank(civroomFivestar.getQueryKey())) {
			civroomFivestar.setQueryKey("%" + civroomFivestar.getQueryKey() + "%");
		}
		List<CivRoomRectifyExportTemplate> list = baseMapper.selectCivRoomRectifyList(civroomFivestar);
		// Each code is swapped for its label from the system dictionaries. Blank fields are
		// skipped, so they keep their original value.
		list.stream().forEach(vo -> {
			if (StringUtil.isNotBlank(vo.getSchoolYear())) {
				String value = DictCache.getValue("school_year", vo.getSchoolYear());
				vo.setSchoolYear(value);
			}
			if (StringUtil.isNotBlank(vo.getSchoolTerm())) {
				String value = DictCache.getValue("school_term", vo.getSchoolTerm());
				vo.setSchoolTerm(value);
			}
			if (StringUtil.isNotBlank(vo.getApprovalStatus())) {
				String value = DictBizCache.getValue("civroomRectify_approval_status", vo.getApprovalStatus());
				vo.setApprovalStatus(value);
			}
		});
		return list;
	}

	/**
	 * Returns the mapper's answer for the student's room id unchanged.
	 */
	@Override
	public Long getRoomIdByStuId(Long studentId) {
		return baseMapper.getRoomIdByStuId(studentId);
	}
}
