/*
 * Declares data access for OutSchoolBatch records: a paged VO query, a per-student check, a batch
 * lookup by start and end time strings, and a count by set id.
 */
package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.OutSchoolBatch;
import com.drarara.dormStay.vo.OutSchoolBatchVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 长周末批次维护 Mapper 接口
 *
 */
public interface OutSchoolBatchMapper extends BaseMapper<OutSchoolBatch> {


	/**
	 * The IPage argument carries the page number and size for MyBatis-Plus, while the filter VO is
	 * reached in the statement as query.
	 */
	List<OutSchoolBatchVO> selectOutSchoolBatchPage(IPage page, @Param("query") OutSchoolBatchVO outSchoolBatchVO);

	Integer checkOutSchool(Long studentId);
	 //查询当天批次
	OutSchoolBatchVO selectTime(String startTime, String endTime);

	//导出时候的班级，通过批次id查询报名数量
	Integer getCntBySetId(Long setId);
}
