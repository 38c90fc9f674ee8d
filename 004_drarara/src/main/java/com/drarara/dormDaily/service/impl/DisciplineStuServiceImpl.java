/*
 * Serves a paged discipline-student search. The search key is wrapped in SQL LIKE wildcards, then
 * the page and filter go to the mapper's custom query, and its list becomes the page's records.
 */
package com.drarara.dormDaily.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.entity.DisciplineStu;
import com.drarara.dormDaily.mapper.DisciplineStuMapper;
import com.drarara.dormDaily.service.IDisciplineStuService;
import com.drarara.dormDaily.vo.DisciplineStuVO;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springframework.stereotype.Service;

@Service
public class DisciplineStuServiceImpl extends BasicServiceImpl<DisciplineStuMapper, DisciplineStu> implements IDisciplineStuService {

	@Override
	public IPage<DisciplineStuVO> selectDisciplineStuPage(IPage<DisciplineStuVO> page, DisciplineStuVO disciplineStu) {
		// Changes the caller's VO in place; a blank or null key is passed on untouched.
		if(StrUtil.isNotBlank(disciplineStu.getQueryKey())){
			disciplineStu.setQueryKey("%" + disciplineStu.getQueryKey() + "%");
		}
		return page.setRecords(baseMapper.selectDisciplineStuPage(page, disciplineStu));
	}

}
