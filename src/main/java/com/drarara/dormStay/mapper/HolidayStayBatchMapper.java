/*
 * MyBatis-Plus mapper for HolidayStayBatch rows, with a paged VO query, checks on name, time and
 * deletion, and two batch lists.
 */
package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.HolidayStayBatch;
import com.drarara.dormStay.vo.HolidayStayBatchVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 假期批次 Mapper 接口
 *
 */
public interface HolidayStayBatchMapper extends BaseMapper<HolidayStayBatch> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param holidayStayBatch
	 * @return
	 */
	List<HolidayStayBatchVO> selectHolidayStayBatchPage(IPage page, @Param("query") HolidayStayBatchVO holidayStayBatch);

	/**
	 * These checks return a boxed Integer, so a statement with no row yields null, not zero.
	 */
	Integer checkBatchName(Long id, String batchName);

	Integer checkBatchTime(Long id, String startTime, String endTime);

	/**
	 * checkBatch is passed as a String alongside the Long building id.
	 */
	Integer checkDel(Long appBuildingId, String checkBatch);

	List<HolidayStayBatch> batchList();
	List<HolidayStayBatch> enableBatchList();
}
