/*
 * Pages and exports civilised-room star applications. Both paths first wrap a non-blank queryKey
 * in % for LIKE matching before calling the mapper. The export then replaces the stored codes with
 * display labels from the business and system dictionary caches.
 */
package com.drarara.custom.fjxxciv.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.fjxxciv.entity.CivroomChiefApply;
import com.drarara.custom.fjxxciv.mapper.CivroomChiefApplyMapper;
import com.drarara.custom.fjxxciv.service.ICivroomChiefApplyService;
import com.drarara.custom.fjxxciv.template.CivFiveChiefApplyExportTemplate;
import com.drarara.custom.fjxxciv.vo.CivroomChiefApplyVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.DictBizCache;
import org.springblade.system.cache.DictCache;
import org.springframework.stereotype.Service;

/**
 * 宿舍创建文明宿舍星级申请 服务实现类
 */
@Service
public class CivroomChiefApplyServiceImpl extends BasicServiceImpl<CivroomChiefApplyMapper, CivroomChiefApply> implements ICivroomChiefApplyService {

	@Override
	public IPage<CivroomChiefApplyVO> selectCivroomChiefApplyPage(IPage<CivroomChiefApplyVO> page, CivroomChiefApplyVO civroomFivestar) {
		// The VO is modified in place, so reusing the same object wraps queryKey in % a second
		// time.
		if (StrUtil.isNotBlank(civroomFivestar.getQueryKey())){
			civroomFivestar.setQueryKey("%"+civroomFivestar.getQueryKey()+"%");
		}
		return page.setRecords(baseMapper.selectCivroomChiefApplyPage(page, civroomFivestar));
	}

	@Override
	public List<CivFiveChiefApplyExportTemplate> exportExcelByQuery(CivroomChiefApplyVO civroomFivestar){
		if (StrUtil.isNotBlank(civroomFivestar.getQueryKey())){
			civroomFivestar.setQueryKey("%"+civroomFivestar.getQueryKey()+"%");
		}
		// The export reads the whole filtered list with no paging and returns that same list after
		// changing its items.
		List<CivFiveChiefApplyExportTemplate> list = baseMapper.selectCivroomChiefApplyList(civroomFivestar);
		list.stream().forEach(vo ->{
			// A code field is translated only when it is non-blank. termType and approvalStatus go
			// through DictBizCache under FJXX_CIVROOM_TYPE and flow_approval_status, and
			// schoolYear and schoolTerm go through DictCache. Blank fields are exported unchanged.
			if (StringUtil.isNotBlank(vo.getTermType())){
				String value = DictBizCache.getValue("FJXX_CIVROOM_TYPE", vo.getTermType());
				vo.setTermType(value);
			}
			if (StringUtil.isNotBlank(vo.getSchoolYear())){
				String value = DictCache.getValue("school_year", vo.getSchoolYear());
				vo.setSchoolYear(value);
			}
			if (StringUtil.isNotBlank(vo.getSchoolTerm())){
				String value = DictCache.getValue("school_term", vo.getSchoolTerm());
				vo.setSchoolTerm(value);
			}
			if (StringUtil.isNotBlank(vo.getApprovalStatus())){
				String value = DictBizCache.getValue("flow_approval_status", vo.getApprovalStatus());
				vo.setApprovalStatus(value);
			}
		});
		return list;
	}

}
