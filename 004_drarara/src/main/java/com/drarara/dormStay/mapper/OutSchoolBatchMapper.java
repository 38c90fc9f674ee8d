/*
 * MyBatis-Plus mapper for OutSchoolBatch rows, with a paged VO query and a check by id.
 */
package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.OutSchoolBatch;
import com.drarara.dormStay.vo.OutSchoolBatchVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 批量出校批次 Mapper 接口
 *
 */
public interface OutSchoolBatchMapper extends BaseMapper<OutSchoolBatch> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param outSchoolBatch
	 * @return
	 */
	List<OutSchoolBatchVO> selectOutSchoolBatchPage(IPage page, @Param("query") OutSchoolBatchVO outSchoolBatch);

	/**
	 * The return type is a boxed Integer, so a statement that yields no row gives null rather than
	 * zero.
	 */
	Integer checkOutSchool(Long id);
}
