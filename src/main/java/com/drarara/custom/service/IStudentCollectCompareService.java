/*
 * Declares a paged StudentCollectCompareVO query driven by a VO filter and a statistics call that
 * returns a raw, untyped Map.
 */
package com.drarara.custom.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.vo.StudentCollectCompareVO;

import java.util.Map;

public interface IStudentCollectCompareService {


    IPage<StudentCollectCompareVO> getStudentCollectComparePage(IPage<StudentCollectCompareVO> page, StudentCollectCompareVO studentCollectCompareVO);

    Map getStatistics();
}
