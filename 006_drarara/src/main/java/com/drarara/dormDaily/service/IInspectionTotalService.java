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
 * 检查信息统计表 服务类
 */
public interface IInspectionTotalService extends BasicService<InspectionTotal> {

	/**
	 * 自定义分页
	 */
	IPage<InspectionTotalVO> selectInspectionTotalPage(IPage<InspectionTotalVO> page, InspectionTotalVO inspectionTotal);

	/**
	 * 查询统计规则
	 * @return
	 */
	TotalRuleVO queryTotalRule();

	/**
	 * 提交统计规则
	 * @param totalRuleVO
	 * @return
	 */
	Boolean submitTotalRule(TotalRuleVO totalRuleVO);

	/**
	 * 查询统计记录
	 * @param inspectionTotal
	 * @return
	 */
	List<InspectionTotalVO> queryRecords(InspectionTotalVO inspectionTotal);

	/**
	 * 查询统计开始日期
	 * @return
	 */
	String queryCountDate();


	/**
	 * 同步给到统计
	 * @return
	 */
	Boolean syncToTotal();

	/**
	 * syncSend
	 * @return
	 */
	Boolean syncSend();

	/**
	 * 教工统计
	 * @param teacherInspectionTotal
	 * @return
	 */
	List<TeacherInspectionTotalVO> queryTeacherInspectionTotal(TeacherInspectionTotalVO teacherInspectionTotal);

	/**
	 * queryTeacherInspectionDetail
	 * @param teacherNo
	 * @param inspectionId
	 * @return
	 */
	List<Map<String, String>> queryTeacherInspectionDetail(String teacherNo, Long inspectionId);

	/**
	 * queryTeacherInspectionTitle
	 * @return
	 */
	List<Map> queryTeacherInspectionTitle();

	/**
	 * 返回教务信息表的列表信息
	 * @return
	 */
	List<Teacher> queryTeacherList();

	/**
	 * queryTotalDetailExcelList
	 * @param teacherInspectionTotal
	 * @param itemList
	 * @return
	 */
	List<List<String>> queryTotalDetailExcelList(TeacherInspectionTotalVO teacherInspectionTotal, List<InspectionItem> itemList);

	/**
	 * queryTotalExcelList
	 * @param teacherInspectionTotal
	 * @return
	 */
	List<InspectionTotalTemplate> queryTotalExcelList(TeacherInspectionTotalVO teacherInspectionTotal);

	/**
	 * inspectionTotalTabExportList
	 * @param inspectionTotal
	 * @return
	 */
	List<InspectionTotalBedTemplate> inspectionTotalTabExportList(InspectionTotalVO inspectionTotal);

	/**
	 * queryDeptInspection
	 * @param teacherInspectionTotal
	 * @return
	 */
	List<TeacherInspectionTotalVO> queryDeptInspection(TeacherInspectionTotalVO teacherInspectionTotal);

	/**
	 * deptInspectionTotalExport
	 * @param teacherInspectionTotal
	 * @return
	 */
	List<InspectionDeptTemplate> deptInspectionTotalExport(TeacherInspectionTotalVO teacherInspectionTotal);
}
