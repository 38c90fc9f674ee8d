/*
 * Queries student discipline records. Both methods delegate to the mapper, and the paged query
 * first wraps the free-text key in % for a LIKE match.
 */
package com.drarara.dormDaily.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.entity.DisciplineStu;
import com.drarara.dormDaily.mapper.DisciplineStuMapper;
import com.drarara.dormDaily.service.IDisciplineStuService;
import com.drarara.dormDaily.vo.DisciplineStuVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springframework.stereotype.Service;

/**
 * 学生违纪 服务实现类
 */
@Service
public class DisciplineStuServiceImpl extends BasicServiceImpl<DisciplineStuMapper, DisciplineStu> implements IDisciplineStuService {

	@Override
	public IPage<DisciplineStuVO> selectDisciplineStuPage(IPage<DisciplineStuVO> page, DisciplineStuVO disciplineStu) {
		// For example, "Li" becomes "%Li%". A blank or null key is passed on unchanged.
		if(StrUtil.isNotBlank(disciplineStu.getQueryKey())){
			disciplineStu.setQueryKey("%"+disciplineStu.getQueryKey()+"%");
		}
		// The mapper gets the page for its limits, and its rows are set as that same page's
		// records.
		return page.setRecords(baseMapper.selectDisciplineStuPage(page, disciplineStu));
	}

	@Override
	public List<DisciplineStuVO> queryStuByDiscipline(Long id) {
		return baseMapper.queryStuByDiscipline(id);
	}
}
