/*
 * Pages and deletes inspection honor records. The page query puts % around the query key for LIKE
 * matching before the mapper runs, and deletion goes through the base removeById inside a
 * transaction.
 */
package com.drarara.dormDaily.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.entity.InspectionHonor;
import com.drarara.dormDaily.mapper.InspectionHonorMapper;
import com.drarara.dormDaily.service.IInspectionHonorService;
import com.drarara.dormDaily.vo.InspectionHonorVO;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 检查荣誉 服务实现类
 *
 */
@Service
public class InspectionHonorServiceImpl extends BasicServiceImpl<InspectionHonorMapper, InspectionHonor> implements IInspectionHonorService {

	@Override
	public IPage<InspectionHonorVO> selectInspectionHonorPage(IPage<InspectionHonorVO> page, InspectionHonorVO inspectionHonor) {
		// A blank key is left unchanged, so no wildcard-only filter is sent to the mapper.
		if (StrUtil.isNotBlank(inspectionHonor.getQueryKey())) {
			inspectionHonor.setQueryKey("%" + inspectionHonor.getQueryKey() + "%");
		}
		return page.setRecords(baseMapper.selectInspectionHonorPage(page, inspectionHonor));
	}

	/**
	 * Rolls back on any Exception, checked ones included, and returns what removeById reports.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public boolean deleteById(Long id) {
		return removeById(id);
	}
}
