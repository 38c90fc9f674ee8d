/*
 * Service for StudentNoBed records: a paged query filtered by a StudentNoBedVO, an argument-free
 * list returned as basedata StudentVO objects, and a keyword-filtered class tree built from
 * generic maps rather than typed nodes.
 */
package com.drarara.dormStay.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.vo.StudentVO;
import com.drarara.dormStay.entity.StudentNoBed;
import com.drarara.dormStay.vo.StudentNoBedVO;

import java.util.List;
import java.util.Map;

import org.springblade.core.mp.basic.BasicService;

public interface IStudentNoBedService extends BasicService<StudentNoBed> {

	IPage<StudentNoBedVO> selectStudentNoBedPage(IPage<StudentNoBedVO> page, StudentNoBedVO studentNoBed);

    List<StudentVO> queryAllStudentNoBed();

    List<Map<String, Object>> queryDormClassTree(String keyword);
}
