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
 * @Description: 宿管检查记录统计 服务类
 */
public interface IInspectionTotalService extends BasicService<InspectionTotal> {

	/**
	 * Paged query of the inspection statistics records.
	 */
	IPage<InspectionTotalVO> selectInspectionTotalPage(IPage<InspectionTotalVO> page, InspectionTotalVO inspectionTotal);

	/**
	 * 查询统计规则
	 * @return
	 */
	TotalRuleVO queryTotalRule();

	/**
	 * 保存统计规则
	 * @return
	 */
	Boolean submitTotalRule(TotalRuleVO ruleVO);

	/**
	 * 查询统计记录(无分页)
	 * @return
	 */
	List<InspectionTotalVO> queryRecords(InspectionTotalVO totalVO);

	/**
	 * 查询最后一次定时统计时间
	 * @return
	 */
	String queryCountDate();

	/**
	 * 同步数据到统计表
	 * @return
	 */
	Boolean syncToTotal();

	/**
	 * 发送量化结果表格给指定邮箱
	 * @return
	 */
	Boolean syncSend();

	/**
	 * 查询指定时间内的教师统计数据
	 * @return
	 */
	List<TeacherInspectionTotalVO> queryTeacherInspectionTotal(TeacherInspectionTotalVO inspectionTotal);

	/**
	 * 查询单个教师指定时间内明细统计表数据
	 * @param id 月份id、周id、学期id
	 * @param userId 用户id
	 * @return
	 */
	List<Map<String, String>> queryTeacherInspectionDetail(String userId, Long id);

	/**
	 * Returns the column titles for the per-teacher statistics export.
	 */
	List<Map> queryTeacherInspectionTitle();

	/**
	 * 查询楼栋管理老师
	 * @return
	 */
	List<Teacher> queryTeacherList();

	/**
	 * 获取明细表数据
	 * @param totalVO
	 * @param itemList
	 * @return
	 */
	List<List<String>> queryTotalDetailExcelList(TeacherInspectionTotalVO totalVO, List<InspectionItem> itemList);

	/**
	 * 获取导出量化表数据
	 * @param totalVO
	 * @return
	 */
	List<InspectionTotalTemplate> queryTotalExcelList(TeacherInspectionTotalVO totalVO);
}
