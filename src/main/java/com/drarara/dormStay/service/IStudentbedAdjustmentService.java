/*
 * Declares the service over StudentbedAdjustment records, on top of BasicService persistence.
 * Several paged views take a StudentbedAdjustmentVO filter, and the history page is keyed by
 * student id. Per-arrangement detail lists are keyed by studentbedId, and a single adjustment's
 * flow detail is keyed by adjustment id. Housekeeping calls clear bed state and fetch the newest
 * adjustment for a student.
 */
package com.drarara.dormStay.service;

import com.drarara.basedata.vo.BedsVO;
import com.drarara.basedata.vo.StudentVO;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.StudentbedAdjustment;
import com.drarara.dormStay.vo.StudentBedHistoryVO;
import com.drarara.dormStay.vo.StudentbedAdjustmentVO;

import java.util.List;
import java.util.Map;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.tool.api.R;

/**
 *  服务类
 *
 */
public interface IStudentbedAdjustmentService extends BasicService<StudentbedAdjustment> {

	/**
	 *  自定义分页
	 *
	 */
	IPage<StudentbedAdjustmentVO> selectStudentbedAdjustmentPage(IPage<StudentbedAdjustmentVO> page, StudentbedAdjustmentVO studentbedAdjustment);

	/**
	 * 调寝管理分页
	 *
	 */
	IPage<StudentbedAdjustmentVO> selectAdjustPage(IPage<StudentbedAdjustmentVO> page, StudentbedAdjustmentVO studentbedAdjustment);

	/**
	 * 学生折腾历史
	 *
	 */
	IPage<StudentBedHistoryVO> getStudentBedHistory(IPage<StudentBedHistoryVO> page, Long studentId);

	/**
	 *  获取调寝管理列表-综合床位模块调用
	 *
	 */
	IPage<StudentbedAdjustmentVO> selectStudentbedAdjustmentList(IPage<StudentbedAdjustmentVO> page,  StudentbedAdjustmentVO studentbedAdjustment);

	/**
	 *  返回调寝详情
	 *
	 */
	List<StudentbedAdjustmentVO> queryDetailList(Long studentbedId);

	/**
	 * Returns a map of strings wrapped in R for one adjustment id, the same shape as
	 * IStudentbedCheckoutService.flowCheckOutDetail.
	 */
	R<Map<String,String>> flowAdjustDetail(Long adjustmentId);
	/**
	 *  清理床位操作检修状态和锁定状态
	 *
	 */
	void clearUpdate(Long studentId);

	/**
	 *  业务逻辑去stu寝室信息的最新一个
	 * @param studentId studentId
	 * @return 信息
	 */
     StudentbedAdjustment queryNewOne(Long studentId);

	/**
	 * Takes no arguments, so the result is not narrowed by any parameter.
	 */
	List<StudentVO> queryAllStudent();

	/**
	 * Takes no arguments and returns BedsVO rows, the same row type as
	 * IStudentbedService.getAlLFreeBeds.
	 */
	List<BedsVO> getAlLBeds();

	/**
	 * Is keyed by student number string, like
	 * IStudentbedCheckoutService.selectCheckOutFinishedList.
	 */
	List<StudentbedAdjustmentVO> selectAdjustAuditingList(String studentNo);
}
