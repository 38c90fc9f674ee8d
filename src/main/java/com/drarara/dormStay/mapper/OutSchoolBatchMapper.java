package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.OutSchoolBatch;
import com.drarara.dormStay.vo.OutSchoolBatchVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 离返校批次

 *  数据库访问层
 *
 */
public interface OutSchoolBatchMapper extends BaseMapper<OutSchoolBatch> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param OutSchoolBatch
	 * @return
	 */
	List<OutSchoolBatchVO> selectOutSchoolBatchPage(IPage page, @Param("query") OutSchoolBatchVO OutSchoolBatch);

	/**
	 * 根据id判断当前批次的审核状态
	 * @param id	该批次申请id
	 * @return		返回0，申请中，不得编辑
	 * 							返回1，已关闭，可编辑
	 * 							返回2，审核通过，不可编辑
	 * 							返回-1，当前id不存在，不可编辑
	 */
	Integer checkOutSchool(Long id);
	
	/**
	 * 根据开始时间和结束时间来查询返校开始和结束时间
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	OutSchoolBatchVO selectTime(String startTime,String endTime);
	
	/**
	 * 根据返校申请批次配置表中的id统计学生
	 * @param id
	 * @return
	 */
	Integer getCntBySetId(Long id);
	
	/**
	 * 根据传过来的学生数组查询在返校学生设置表中是否已存在,已存在不给选
	 * @param stuIds
	 * @return
	 */
	Integer isExistStu(List<Long> stuIds);
	
	/**
	 * 根据返校批次配置id来删除返校学生设置表（包括批量删除）
	 * @param id
	 * @return
	 */
	boolean deleteAllSelect(Long id); 
	
}
