/*
 * Pages JshyStuKqInfoVO records by passing the page and the filter VO to the mapper's
 * selectJshyStuKqInfoPage query.
 */
package com.drarara.custom.service.impl;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.entity.JshyStuKqInfo;
import com.drarara.custom.mapper.JshyStuKqInfoMapper;
import com.drarara.custom.service.IJshyStuKqInfoService;
import com.drarara.custom.vo.JshyStuKqInfoVO;

import lombok.extern.slf4j.Slf4j;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springframework.stereotype.Service;

/**
 * 服务实现类
 *
 */
@Slf4j
@Service
public class JshyStuKqInfoServiceImpl extends BasicServiceImpl<JshyStuKqInfoMapper, JshyStuKqInfo> implements IJshyStuKqInfoService {


	@Override
	public IPage<JshyStuKqInfoVO> selectStudentNoBedPage(IPage<JshyStuKqInfoVO> page, JshyStuKqInfoVO jshyStuKqInfoVO) {
		// The page object goes to the mapper, and the same page is returned with the mapper's list
		// set as its records.
		return page.setRecords(baseMapper.selectJshyStuKqInfoPage(page, jshyStuKqInfoVO));
	}

}
