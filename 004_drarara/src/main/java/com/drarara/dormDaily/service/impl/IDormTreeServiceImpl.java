/*
 * Spring service implementing the dorm tree contract on BasicServiceImpl, which supplies
 * DormTreeMapper as its baseMapper and the inherited CRUD methods for DormTreeVO rows.
 */
package com.drarara.dormDaily.service.impl;

import com.drarara.basedata.vo.ResourceTreeVO;
import com.drarara.dormDaily.mapper.DormTreeMapper;
import com.drarara.dormDaily.service.IDormTreeService;
import com.drarara.dormDaily.vo.DormTreeVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springframework.stereotype.Service;

@Service
public class IDormTreeServiceImpl extends BasicServiceImpl<DormTreeMapper, DormTreeVO> implements IDormTreeService {


	@Override
	public List<ResourceTreeVO> getDormTree(String type,String levelType) {
		return null;
	}
}
