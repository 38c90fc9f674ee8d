/*
 * Pages out-of-school batches and fills in each row's student count from a remote personnel-set
 * client, keyed by the batch id. It also exposes a per-user check that is passed straight to the
 * mapper.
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
import org.springblade.core.tool.api.R;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 出校批次表 服务实现类
 *
 */
@Service


public class OutSchoolBatchServiceImpl extends BasicServiceImpl<OutSchoolBatchMapper, OutSchoolBatch> implements IOutSchoolBatchService {
	@Autowired
	private IPersonnelSetClient personnelSetClient;

	@Override
	public IPage<OutSchoolBatchVO> selectOutSchoolBatchPage(IPage<OutSchoolBatchVO> page, OutSchoolBatchVO outSchoolBatch) {
		if(StrUtil.isNotBlank(outSchoolBatch.getQueryKey())){
			outSchoolBatch.setQueryKey("%" + outSchoolBatch.getQueryKey() + "%");
		}
		List<OutSchoolBatchVO> list = baseMapper.selectOutSchoolBatchPage(page, outSchoolBatch);
		list.stream().forEach(item->{
			// One remote call is made per row on the page; the count is set only when the call
			// succeeds with non-null data, otherwise stuNum keeps whatever the mapper returned.
			R<Integer> r = personnelSetClient.getCntBySetId(item.getId());
			if(r != null && r.isSuccess() && r.getData() != null) {
				int stuNum = r.getData();
				item.setStuNum(stuNum);
			}
		});
		return page.setRecords(list);
	}

	@Override
	public Integer checkOutSchool(Long userId) {
		// The result comes straight from the mapper query for the given user id.
		return baseMapper.checkOutSchool(userId);
	}

}
