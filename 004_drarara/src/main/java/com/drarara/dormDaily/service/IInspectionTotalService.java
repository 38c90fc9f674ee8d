package com.drarara.dormDaily.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Teacher;
import com.drarara.dormDaily.entity.InspectionItem;
import com.drarara.dormDaily.entity.InspectionTotal;
import com.drarara.dormDaily.vo.InspectionTotalVO;
import com.drarara.dormDaily.vo.TeacherInspectionTotalVO;
import com.drarara.dormDaily.vo.TotalRuleVO;
import com.drarara.dormStay.excel.template.InspectionTotalTemplate;

import java.util.List;
import java.util.Map;

import org.springblade.core.mp.basic.BasicService;

/**
 * 每日检查汇总 服务类
 *
 */
public interface IInspectionTotalService extends BasicService<InspectionTotal> {

	/**
	 * 分页查询
	 * @param page 分页条件
	 * @param inspectionTotal 查询条件
	 * @return
	 */
	IPage<InspectionTotalVO> selectInspectionTotalPage(IPage<InspectionTotalVO> page, InspectionTotalVO inspectionTotal);


	/**
	 * 查询检查汇总规则
	 * @return
	 */
	TotalRuleVO queryTotalRule();

	/**
	 * 保存汇总规则
	 * @param totalRule
	 * @return
	 */
	Boolean submitTotalRule(TotalRuleVO totalRule);


	/**
	 * 查询计分查询配置
	 * @return
	 * @param inspectionTotal
	 */
	List<InspectionTotalVO> queryRecords(InspectionTotalVO inspectionTotal);


	/**
	 * 查询统计计算时间
	 * @return
	 */
	String queryCountDate();


	/**
	 * 同步数据
	 * @return
	 */
	Boolean syncToTotal();

	/**
	 * 查询老师检查汇总
	 * @param teacherInspectionTotal
	 * @return
	 */
	List<TeacherInspectionTotalVO> queryTeacherInspectionTotal(TeacherInspectionTotalVO teacherInspectionTotal);

	/**
	 * 查询老师检查详情
	 * @param id
	 * @param pageNumber
	 * @return
	 */
	List<Map<String,String>> queryTeacherInspectionDetail(String id,Long pageNumber);

	/**
	 * 老师检查详情标题
	 * @return
	 */
	List<Map> queryTeacherInspectionTitle();


	/**
	 * 老师列表导出excel
	 * @return
	 */
	List<Teacher> queryTeacherList();

	/**
	 * 检查详情Excel查询
	 * @param teacherInspectionTotal
	 * @param inspectionItems
	 * @return
	 */
	List<List<String>> queryTotalDetailExcelList(TeacherInspectionTotalVO teacherInspectionTotal, List<InspectionItem> inspectionItems);

	/**
	 * 检查汇总Excel查询
	 * @param teacherInspectionTotal
	 * @return
	 */
	List<InspectionTotalTemplate> queryTotalExcelList(TeacherInspectionTotalVO teacherInspectionTotal);
}
