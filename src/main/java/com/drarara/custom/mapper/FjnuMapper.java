/*
 * Declares one MyBatis query that returns dormitory report rows, filtered by a VO bound as
 * "query".
 */
package com.drarara.custom.mapper;

import com.drarara.custom.vo.DormInfoReportVO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface FjnuMapper {

	List<DormInfoReportVO> getDormInfoReport(@Param("query") DormInfoReportVO vo);
}
