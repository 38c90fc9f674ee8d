/*
 * MyBatis queries for student bed records: a paged list filtered by a query object plus role and
 * post path lists, and a single detail lookup.
 */
package com.drarara.custom.mapper;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.vo.WxnyStudentBedVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WxnyStudentBedMapper {

	/**
	 * The page argument sets the paging bounds, and the filter object is bound as "query".
	 */
	List<WxnyStudentBedVO> selectWxnyStudentBedPage(IPage page, @Param("query") WxnyStudentBedVO wxnyStudentBed,List<String> rolePaths,List<String> postPaths);


	WxnyStudentBedVO getWxnyStudentBedDetail(@Param("query") WxnyStudentBedVO query);
}
