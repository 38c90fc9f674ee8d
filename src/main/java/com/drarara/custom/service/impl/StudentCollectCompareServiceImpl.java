/*
 * Runs a paged search over student collection comparison records and returns a statistics map,
 * both straight from the mapper. The only preparation is wrapping a nonblank keyword in LIKE
 * wildcards.
 */
package com.drarara.custom.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.mapper.StudentCollectCompareMapper;
import com.drarara.custom.service.IStudentCollectCompareService;
import com.drarara.custom.vo.StudentCollectCompareVO;

import java.util.Map;

import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 学生信息采集服务类
 *
 */
@Service
@AllArgsConstructor
public class StudentCollectCompareServiceImpl implements IStudentCollectCompareService {

	private static final Logger log = LoggerFactory.getLogger(StudentCollectCompareServiceImpl.class);

	private StudentCollectCompareMapper studentCollectCompareMapper;

	@Override
	public IPage<StudentCollectCompareVO> getStudentCollectComparePage(IPage<StudentCollectCompareVO> page, StudentCollectCompareVO studentCollectCompareVO) {
		// The caller's VO is changed in place, so "li" becomes "%li%"; a blank key is passed on as
		// it is.
		if(StrUtil.isNotBlank(studentCollectCompareVO.getQueryKey())){
			studentCollectCompareVO.setQueryKey("%" + studentCollectCompareVO.getQueryKey() + "%");
		}
		return page.setRecords(studentCollectCompareMapper.getStudentCollectComparePage(page, studentCollectCompareVO));
	}

	@Override
	public Map getStatistics() {
		return studentCollectCompareMapper.getStatistics();
	}
}
