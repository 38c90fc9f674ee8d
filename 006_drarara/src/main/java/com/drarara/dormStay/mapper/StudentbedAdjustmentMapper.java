/*
 * Maps adjustment records for MyBatis-Plus: BaseMapper supplies the single-table CRUD, and the
 * declared methods add joined or filtered reads plus clearUpdate, which returns nothing. Any
 * method whose first argument is an IPage is paged, and its filter object is bound as "query".
 */
package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.StudentbedAdjustment;
import com.drarara.dormStay.vo.StudentBedHistoryVO;
import com.drarara.dormStay.vo.StudentbedAdjustmentVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 *  Mapper 接口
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

	List<StudentbedAdjustmentVO> selectAdjustPage(IPage page, @Param("query") StudentbedAdjustmentVO studentbedAdjustment);

	List<StudentBedHistoryVO> getStudentBedHistory(IPage page, Long studentId);

	/**
	 * Despite its name, this is paged as well, since it takes an IPage.
	 */
	List<StudentbedAdjustmentVO> selectStudentbedAdjustmentList(IPage page, @Param("query") StudentbedAdjustmentVO studentbedAdjustment);

	/**
	 * Takes no IPage, so it returns every detail row for the given adjustment id.
	 */
	List<StudentbedAdjustmentVO> queryDetailList(Long adjustmentId);

	/**
	 * 清除所有更换的床位
	 *
	 * @param bedId
	 * @return
	 */
	void clearUpdate(Long bedId);

	/**
	 * 根据调宿Id查询信息
	 * @param adjustmentId
	 * @return
	 */
	StudentbedAdjustmentVO flowAdjustDetail(Long adjustmentId);


	/**
	 * 调宿撤回 - 学生直接挂床位
	 *
 	 * @param studentId 学生id
	 * @return
	 */
	List<StudentbedAdjustment> queryNewOne(Long studentId);

}
