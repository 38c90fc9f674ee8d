/*
 * Declares MyBatis reads for room, bed, resident-student and bed-adjustment-deduction reports,
 * each filtered through a VO bound as "query". The sum methods return a single VO for a report's
 * totals row. Business dictionary lists are also provided.
 */
package com.drarara.custom.mapper;

import com.drarara.custom.vo.Report1VO;
import com.drarara.custom.vo.Report2VO;
import com.drarara.custom.vo.Report3VO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springblade.system.entity.DictBiz;

@Mapper
public interface XjykMapper {


	//房间信息统计表
	List<Report1VO> getReport1(@Param("query") Report1VO report1VO);

	//床位信息统计表
	List<Report2VO> getReport2(@Param("query") Report2VO report2VO);

	//住宿学生信息表明细
	List<Report3VO> getReport3(@Param("query") Report3VO report3VO);

	//床位调整扣款
	List<Report3VO> getReport4(@Param("query") Report3VO report3VO);

	/**
	 * Neither dictionary query takes a filter, so the entries they return are fixed by their SQL.
	 */
	List<DictBiz> getDictBiz();

	List<DictBiz> getDictBizName();

	/**
	 * Returns one totals VO to sit beside the rows from getReport2 with the same filter.
	 */
	Report2VO getSumReport2(@Param("query") Report2VO report2VO);

	Report3VO getSumReport3(@Param("query") Report3VO report3VO);

	Report3VO getSumReport4(@Param("query") Report3VO report3VO);

	/**
	 * Returns a boxed Integer, so a SQL result of null reaches the caller as null rather than 0.
	 */
	Integer queryZcws(@Param("query") Report2VO report2VO);

	List<Report2VO> getNewReport2(@Param("query") Report2VO report2VO);

	List<Report2VO> getNewDeptReport2(@Param("query") Report2VO report2VO);
}
