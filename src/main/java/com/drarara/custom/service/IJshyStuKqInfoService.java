/*
 * Service over JshyStuKqInfo records, built on BasicService, with one paged query.
 */
package com.drarara.custom.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.entity.JshyStuKqInfo;
import com.drarara.custom.vo.JshyStuKqInfoVO;

import org.springblade.core.mp.basic.BasicService;

public interface IJshyStuKqInfoService extends BasicService<JshyStuKqInfo> {

	/**
	 * Takes a page and a JshyStuKqInfoVO filter and returns a page of the same VO type.
	 */
	IPage<JshyStuKqInfoVO> selectStudentNoBedPage(IPage<JshyStuKqInfoVO> page, JshyStuKqInfoVO studentNoBed);
}
