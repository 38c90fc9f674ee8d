/*
 * Manages leave-school batch settings: a paged batch list with keyword search and a student count
 * per batch, a per-user eligibility count, and a lookup of one batch by school year and term.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.feign.IPersonnelSetClient;
import com.drarara.dormStay.entity.OutSchoolBatch;
import com.drarara.dormStay.mapper.OutSchoolBatchMapper;
import com.drarara.dormStay.service.IOutSchoolBatchService;
import com.drarara.dormStay.vo.OutSchoolBatchVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 离校批次设置 服务实现类
 *
 */
@Service
public class OutSchoolBatchServiceImpl extends BasicServiceImpl<OutSchoolBatchMapper, OutSchoolBatch> implements IOutSchoolBatchService {

	@Autowired
	private IPersonnelSetClient personnelSetClient;
	
	@Override
	public IPage<OutSchoolBatchVO> selectOutSchoolBatchPage(IPage<OutSchoolBatchVO> page, OutSchoolBatchVO outSchoolBatch) {
		if(StrUtil.isNotBlank(outSchoolBatch.getQueryKey())) {
			// A non-blank key becomes a contains pattern, so "2023" becomes "%2023%", and it is
			// written back onto the passed VO.
			outSchoolBatch.setQueryKey("%"+outSchoolBatch.getQueryKey()+"%");
		}
		List<OutSchoolBatchVO> list = baseMapper.selectOutSchoolBatchPage(page, outSchoolBatch);
		// Each batch on the page gets its student count from one extra query by batch id.
		list.stream().forEach(vo ->{
			Integer stuNum = baseMapper.getCntBySetId(vo.getId());
			vo.setStuNum(stuNum);
		});
		return page.setRecords(list);
	}

	/**
	 * @description 是否可以申请离校
	 */
	@Override
	public Integer checkOutSchool(Long userId) {
		// The mapper's count is returned unchanged; what a given number means is left to the
		// caller.
		return baseMapper.checkOutSchool(userId);
	}
	
	@Override
	public OutSchoolBatchVO selectTime(String schoolYear,String schoolTerm) {
		return baseMapper.selectTime(schoolYear,schoolTerm);
	}

}
