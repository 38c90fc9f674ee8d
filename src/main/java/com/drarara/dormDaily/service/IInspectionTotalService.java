/*
 * Service contract for inspection totals on BasicService over InspectionTotal. It reads and saves
 * the total rule, lists totals for records, teachers and depts, and produces Excel rows either as
 * templates or as List<List<String>> grids. The three sync methods take no arguments and report
 * only a Boolean, so everything they act on is chosen inside the implementation. queryCountDate
 * returns its date as a String.
 */
package com.drarara.dormDaily.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Teacher;
import com.drarara.dormDaily.entity.InspectionItem;
import com.drarara.dormDaily.entity.InspectionTotal;
import com.drarara.dormDaily.vo.InspectionTotalVO;
import com.drarara.dormDaily.vo.TeacherInspectionTotalVO;
import com.drarara.dormDaily.vo.TotalRuleVO;
import com.drarara.dormStay.excel.template.InspectionDeptTemplate;
import com.drarara.dormStay.excel.template.InspectionTotalBedTemplate;
import com.drarara.dormStay.excel.template.InspectionTotalTemplate;

import java.util.List;
import java.util.Map;

import org.springblade.core.mp.basic.BasicService;

/**
 *  服务类
 *
 */
public interface IInspectionTotalService extends BasicService<InspectionTotal> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param inspectionTotal
	 * @return
	 */
	IPage<InspectionTotalVO> selectInspectionTotalPage(IPage<InspectionTotalVO> page, InspectionTotalVO inspectionTotal);

	TotalRuleVO queryTotalRule();

	Boolean submitTotalRule(TotalRuleVO totalRule);

	List<InspectionTotalVO> queryRecords(InspectionTotalVO inspectionTotal);

	String queryCountDate();

	/**
	 * Having no inputs means callers cannot scope this sync or the two that follow.
	 */
	Boolean syncToTotal();

	Boolean syncSend();

	Boolean syncMsg();

	List<TeacherInspectionTotalVO> queryTeacherInspectionTotal(TeacherInspectionTotalVO query);

	/**
	 * 查询老师的明细分值
	 *
	 * @param teacherId
	 * @return
	 */
	List<Map<String, String>> queryTeacherInspectionDetail(String teacherId, Long userId);

	List<Map> queryTeacherInspectionTitle();

	List<Teacher> queryTeacherList();

	/**
	 * Takes the InspectionItem list alongside the filter record, in the same way as queryExcelList
	 * does in the inspection service.
	 */
	List<List<String>> queryTotalDetailExcelList(TeacherInspectionTotalVO record, List<InspectionItem> items);

	List<InspectionTotalTemplate> queryTotalExcelList(TeacherInspectionTotalVO query);

	List<InspectionTotalBedTemplate> inspectionTotalTabExportList(InspectionTotalVO query);

	List<TeacherInspectionTotalVO> queryDeptInspection(TeacherInspectionTotalVO query);

	List<InspectionDeptTemplate> deptInspectionTotalExport(TeacherInspectionTotalVO query);

}
