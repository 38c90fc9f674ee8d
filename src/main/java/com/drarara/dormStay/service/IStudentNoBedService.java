/*
 * Declares paging and lookups over StudentNoBed records, on top of BasicService persistence. A
 * StudentNoBedVO drives the two paged queries and the template export. A StudentbedVO drives the
 * count check, and a comma-style id string with a reason drives the bulk update.
 */
package com.drarara.dormStay.service;

import org.springblade.core.tool.api.R;
import com.drarara.custom.fjxxciv.template.StudentNoBedDateTemplate;
import com.drarara.dormStay.vo.StudentbedVO;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.vo.StudentVO;
import com.drarara.dormStay.entity.StudentNoBed;
import com.drarara.dormStay.vo.StudentNoBedVO;

import java.util.List;
import java.util.Map;

import org.springblade.core.mp.basic.BasicService;

public interface IStudentNoBedService extends BasicService<StudentNoBed> {

	/**
	 * Has the same page and filter types as selectCheckInPage below.
	 */
	IPage<StudentNoBedVO> selectStudentNoBedPage(IPage<StudentNoBedVO> page, StudentNoBedVO studentNoBed);

	List<StudentVO> queryAllStudentNoBed();

	/**
	 * Matches the return shape of IStudentbedService.queryDormClassTree, but takes a roleSql here.
	 */
	List<Map<String, Object>> queryDormClassTree(String roleSql);

	/**
	 * Takes no arguments and returns a flat string list, as queryStuIdCardRepetition does.
	 */
	List<String> queryStuNoRepetition();

	IPage<StudentNoBedVO> selectCheckInPage(IPage<StudentNoBedVO> page, StudentNoBedVO studentNoBed);

	List<String> queryStuIdCardRepetition();

	/**
	 * Takes a StudentbedVO rather than a StudentNoBedVO and returns an Integer count.
	 */
	Integer checkNoBedStus(StudentbedVO vo);

	/**
	 * The ids arrive packed in one String, not a list.
	 */
	R updateNoStayReason(String ids, String noStayReason);

	List<StudentNoBedDateTemplate> selectStudentNoBed(StudentNoBedVO studentNoBed);
}
