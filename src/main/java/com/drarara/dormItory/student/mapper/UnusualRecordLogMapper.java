/*
 * Declares the MyBatis-Plus mapper for the change log of unusual records. It adds a paged listing
 * and a lookup of one log entry by student id and creation time to the inherited CRUD.
 */
package com.drarara.dormItory.student.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormItory.student.entity.UnusualRecordLog;
import com.drarara.dormItory.student.vo.UnusualRecordLogVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 异常记录修改记录
 *
 */
public interface UnusualRecordLogMapper extends BaseMapper<UnusualRecordLog> {



	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param unusualRecordLog
	 * @return
	 */
	List<UnusualRecordLogVO> selectUnusualRecordLogPage(IPage page, @Param("query") UnusualRecordLogVO unusualRecordLog);

	/**
	 * The creation time is passed as a string. Because the return is a single object, the call
	 * fails if more than one log entry matches.
	 */
	public UnusualRecordLog queryUnusualRecordLog(Long studentId,String createTime);

}
