/*
 * Declares check-out detail queries alongside the BaseMapper CRUD: a paged list, two lookups by
 * check-out batch id, and a bulk change of the apply node for several students.
 */
package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.CheckOutDetail;
import com.drarara.dormStay.vo.CheckOutDetailVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 退宿学生详细表 Mapper 接口
 *
 */
public interface CheckOutDetailMapper extends BaseMapper<CheckOutDetail> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param checkOutDetail
	 * @return
	 */
	List<CheckOutDetailVO> selectCheckOutDetailPage(IPage page, @Param("query") CheckOutDetailVO checkOutDetail);


	/**
	 * 根据退宿批次id获取学生退宿信息
	 * @param batchId
	 * @return
	 */
	List<CheckOutDetailVO> getCheckOutClass(@Param("batchId")Long batchId);

	/**
	 * 根据退宿批次id获取退宿学生
	 */
	List<CheckOutDetailVO> getCheckOutStudent(@Param("batchId")Long batchId);


    /**
     * Both arguments are named for the mapped statement. The int is the row count the statement
     * reports, which for an update is the number of affected rows.
     */
    int changeApplyNodeOnCheckOut(@Param("studentIds") List<Long> studentIds, @Param("applyNode") String applyNode);
}
