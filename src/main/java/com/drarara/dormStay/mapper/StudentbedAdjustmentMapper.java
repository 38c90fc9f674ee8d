/*
 * Declares MyBatis-Plus mapper methods for StudentbedAdjustment rows on top of BaseMapper's
 * generic CRUD. The SQL for each added method is supplied by name outside this interface. Queries
 * that take an IPage are paged through it, while the others return whole lists, and some return
 * StudentVO and BedsVO rows rather than adjustment rows.
 */
package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.vo.BedsVO;
import com.drarara.basedata.vo.StudentVO;
import com.drarara.dormStay.entity.StudentbedAdjustment;
import com.drarara.dormStay.vo.StudentBedHistoryVO;
import com.drarara.dormStay.vo.StudentbedAdjustmentVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 学生床位调整表 Mapper 接口
 *
 */
public interface StudentbedAdjustmentMapper extends BaseMapper<StudentbedAdjustment> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param studentbedAdjustment
	 * @return
	 */
	List<StudentbedAdjustmentVO> selectStudentbedAdjustmentPage(IPage page, @Param("query") StudentbedAdjustmentVO studentbedAdjustment);

	List<StudentbedAdjustmentVO> selectAdjustPage(IPage page, @Param("query") StudentbedAdjustmentVO studentbedAdjustmentVO);

	List<StudentBedHistoryVO> getStudentBedHistory(IPage objectIPage, Long studentId);

	List<StudentbedAdjustmentVO> selectStudentbedAdjustmentList(IPage page, @Param("query")StudentbedAdjustmentVO studentbedAdjustment);

	List<StudentbedAdjustmentVO> queryDetailList(Long id);

	void clearUpdate(Long id);

	StudentbedAdjustmentVO flowAdjustDetail(Long id);

	List<StudentbedAdjustment> queryNewOne(Long studentId);

	List<StudentVO> queryAllStudent();

	List<BedsVO> getAlLBeds();

	List<StudentbedAdjustmentVO> selectAdjustAuditingList(String studentNo);
}
