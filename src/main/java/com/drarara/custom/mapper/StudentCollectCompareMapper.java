/*
 * Declares a paged comparison query filtered through "query", plus an argument-free statistics
 * query.
 */
package com.drarara.custom.mapper;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.vo.StudentCollectCompareVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface StudentCollectCompareMapper {

	List<StudentCollectCompareVO> getStudentCollectComparePage(IPage page, @Param("query")StudentCollectCompareVO vo);

	/**
	 * Returns a raw Map whose keys follow the SQL column aliases.
	 */
	Map getStatistics();
}
