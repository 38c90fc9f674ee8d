/*
 * Declares dormitory statistics reports; each report has a getter for typed rows and a
 * queryExcelList variant that returns the same data as string rows for Excel. getReport3 and
 * getReport4 share Report3VO.
 */
package com.drarara.custom.service;

import com.drarara.custom.vo.Report1VO;
import com.drarara.custom.vo.Report2VO;
import com.drarara.custom.vo.Report3VO;

import java.util.List;

import org.springblade.system.entity.DictBiz;

/**
 * 学生公寓情况统计表
 *
 */
public interface IXjykService {


	/**
	 * 获取数据(系统入住人数)
	 * @param dormOutAppearance
	 * @return
	 */
	List<Report1VO> getReport1(Report1VO dormOutAppearance);

	/**
	 * 获取数据(系统住宿学生数)
	 * @param dormOutAppearance
	 * @return
	 */
	List<Report2VO> getReport2(Report2VO dormOutAppearance);

	/**
	 * 获取数据(按类别统计)
	 * @param dormOutAppearance
	 * @return
	 */
	List<Report3VO> getReport3(Report3VO dormOutAppearance);



	/**
	 * Returns the report as a list of rows, each row a list of cell strings.
	 */
	List<List<String>> queryExcelList1(Report1VO dormOutAppearance);


	List<List<String>> queryExcelList2(Report2VO dormOutAppearance);

	List<DictBiz> getDictBizName();

	List<List<String>> queryExcelList3(Report3VO dormOutAppearance);


	List<Report3VO> getReport4(Report3VO report3VO);

	List<List<String>> queryExcelList4(Report3VO dormOutAppearance);


}
