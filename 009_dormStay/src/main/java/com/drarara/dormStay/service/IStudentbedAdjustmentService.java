/*
 * Extends BasicService for StudentbedAdjustment records with two paged adjustment queries and a
 * paged bed history for one student. It also declares a detail list, a string-to-string map for
 * the flow's detail display, and clearUpdate by record id. The paged methods take and return
 * IPage, so the caller sets page number and size.
 */
package com.drarara.dormStay.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.StudentbedAdjustment;
import com.drarara.dormStay.vo.StudentBedHistoryVO;
import com.drarara.dormStay.vo.StudentbedAdjustmentVO;

import java.util.List;
import java.util.Map;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.tool.api.R;

/**
 * 床位调整服务类
 *
 */
public interface IStudentbedAdjustmentService extends BasicService<StudentbedAdjustment> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param studentbedAdjustment
	 * @return
	 */
	IPage<StudentbedAdjustmentVO> selectStudentbedAdjustmentPage(IPage<StudentbedAdjustmentVO> page, StudentbedAdjustmentVO studentbedAdjustment);

	/**
	 * 获取学生的床位调整历史
	 * @param page
	 * @param studentId
	 * @return
	 */
	IPage<StudentBedHistoryVO> getStudentBedHistory(IPage<StudentBedHistoryVO> page, Long studentId);

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param studentbedAdjustment
	 * @return
	 */
	IPage<StudentbedAdjustmentVO> selectStudentbedAdjustmentList(IPage<StudentbedAdjustmentVO> page, StudentbedAdjustmentVO studentbedAdjustment);

    /**
     * Returns a List rather than an IPage, so these results are not paged by the caller.
     */
    List<StudentbedAdjustmentVO> queryDetailList(Long querys);

	/**
	 * 调整流程回调(左侧详情的显示字段)
	 * @param querys
	 * @return
	 */
	R<Map<String,String>> flowAdjustDetail(Long querys);

	/**
	 * Returns nothing, so a caller learns of failure only through an exception.
	 */
	void clearUpdate(Long id);
}
