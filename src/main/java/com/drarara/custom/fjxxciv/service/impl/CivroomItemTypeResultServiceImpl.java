/*
 * Spring service for per-category score details of spot-check results that adds a single list
 * query on top of the basic CRUD inherited from BasicServiceImpl.
 */
package com.drarara.custom.fjxxciv.service.impl;

import com.drarara.custom.fjxxciv.entity.CivroomItemTypeResult;
import com.drarara.custom.fjxxciv.mapper.CivroomItemTypeResultMapper;
import com.drarara.custom.fjxxciv.service.ICivroomItemTypeResultService;
import com.drarara.custom.fjxxciv.vo.CivroomDeatilVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springframework.stereotype.Service;

/**
 * 抽查结果题目分类得分明细 服务实现类
 *
 */
@Service
public class CivroomItemTypeResultServiceImpl extends BasicServiceImpl<CivroomItemTypeResultMapper, CivroomItemTypeResult> implements ICivroomItemTypeResultService {

	/**
	 * Rows come back as CivroomDeatilVO, the detail view type, filtered by the id and source
	 * given.
	 */
	@Override
	public List<CivroomDeatilVO> getDeatilList(Long id, String source) {
		return baseMapper.getDeatilList(id,source);
	}
}
