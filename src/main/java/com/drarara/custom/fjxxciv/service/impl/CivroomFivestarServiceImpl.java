/*
 * Serves five-star dormitory records. The paged query and the Excel export both go through
 * CivroomFivestarMapper after the quick-search key is wrapped in % wildcards for a LIKE match. The
 * export then replaces stored dictionary codes with display labels before the rows are written
 * out.
 */
package com.drarara.custom.fjxxciv.service.impl;

import cn.hutool.core.util.StrUtil;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.fjxxciv.entity.CivroomFivestar;
import com.drarara.custom.fjxxciv.mapper.CivroomFivestarMapper;
import com.drarara.custom.fjxxciv.service.ICivroomFivestarService;
import com.drarara.custom.fjxxciv.template.CivFiveExportTemplate;
import com.drarara.custom.fjxxciv.vo.CivroomFivestarVO;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.DictBizCache;
import org.springblade.system.cache.DictCache;
import org.springframework.stereotype.Service;

import java.util.List;

/**
 * 宿舍五星级 服务实现类
 */
@Service
public class CivroomFivestarServiceImpl extends BasicServiceImpl<CivroomFivestarMapper, CivroomFivestar> implements ICivroomFivestarService {

	@Override
	public IPage<CivroomFivestarVO> selectCivroomFivestarPage(IPage<CivroomFivestarVO> page, CivroomFivestarVO civroomFivestar) {
		// The key is rewritten inside the passed object, so passing the same VO twice wraps it
		// twice: "abc" first becomes "%abc%" and then "%%abc%%". A blank key is left untouched, so
		// it adds no filter.
		if (StrUtil.isNotBlank(civroomFivestar.getQueryKey())) {
			civroomFivestar.setQueryKey("%" + civroomFivestar.getQueryKey() + "%");
		}
		return page.setRecords(baseMapper.selectCivroomFivestarPage(page, civroomFivestar));
	}

	@Override
	public List<CivFiveExportTemplate> exportExcelByQuery(CivroomFivestarVO vo) {
		if (StrUtil.isNotBlank(vo.getQueryKey())) {
			vo.setQueryKey("%" + vo.getQueryKey() + "%");
		}
		// This uses the same wildcard rule as paging but no page object, so the mapper returns
		// every matching row.
		List<CivFiveExportTemplate> list = baseMapper.selectCivroomFivestarList(vo);
		list.stream().forEach(t -> {
			if (StringUtil.isNotBlank(t.getTermType())) {
				// Blank codes stay as they are. Rating type and approval status take labels from
				// the business dictionary (DictBizCache), while school year and term come from the
				// system dictionary (DictCache).
				t.setTermType(DictBizCache.getValue("FJXX_CIVROOM_TYPE", t.getTermType()));
			}
			if (StringUtil.isNotBlank(t.getSchoolYear())) {
				t.setSchoolYear(DictCache.getValue("school_year", t.getSchoolYear()));
			}
			if (StringUtil.isNotBlank(t.getSchoolTerm())) {
				t.setSchoolTerm(DictCache.getValue("school_term", t.getSchoolTerm()));
			}
			if (StringUtil.isNotBlank(t.getApprovalStatus())) {
				t.setApprovalStatus(DictBizCache.getValue("flow_approval_status", t.getApprovalStatus()));
			}
		});
		return list;
	}
}
