/*
 * Service contract for dorm inspections, built on BasicService over Inspection. It covers
 * registering and scoring rooms and beds, reading back checked records for rooms, students and
 * teachers, and building report and week-score views. Many entry points take an InspectRegisterDTO
 * and answer with the framework R wrapper, while report and export paths return plain lists, maps
 * or templates. Excel output comes in two shapes: typed template rows, and List<List<String>>
 * grids built from the same query that drives the page view.
 */
package com.drarara.dormDaily.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.dto.TeacherStudentDTO;
import com.drarara.basedata.entity.Floors;
import com.drarara.dormDaily.dto.InspectRegisterDTO;
import com.drarara.dormDaily.entity.Inspection;
import com.drarara.dormDaily.entity.InspectionItem;
import com.drarara.dormDaily.excel.template.InspectionExportTemplate;
import com.drarara.dormDaily.excel.template.InspectionTemplate;
import com.drarara.dormDaily.excel.template.InspectionZzjmExportTemplate;
import com.drarara.dormDaily.vo.InspectionReportVO;
import com.drarara.dormDaily.vo.InspectionVO;

import java.util.List;
import java.util.Map;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.tool.api.R;

/**
 * 服务类
 *

 */
public interface IInspectionService extends BasicService<Inspection> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param inspection
	 * @return
	 */
	IPage<Map> selectInspectionPage(IPage<Map> page, InspectionVO inspection);

	/**
	 * Both registration methods share InspectRegisterDTO as their input, so a field added to it is
	 * visible to both paths.
	 */
	R inspectRegister(InspectRegisterDTO inspectionVO);

	R inspectRegisterDetail(InspectRegisterDTO inspectionVO);

	//根据宿舍登记，是否显示宿舍卫生打分和物品位置摆放打分
	InspectionVO inspectRoomDetail(InspectRegisterDTO inspect);

	/**
	 *@Description:根据宿舍id，查询床位以及是否有人
	 *@param:registerDTO
	 *@return:R
	*/
	R inspectBedDetail(InspectRegisterDTO registerDTO);

	R selectRoomCheckedRecord(IPage<InspectionVO> page, String userId);

	R selectStudentCheckedRecord(String userId);

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param inspection
	 * @return
	 */
	R selectTeacherCheckedRecord(IPage<InspectionVO> page, InspectionVO inspection);

	/**
	 *@Description:提交整寝打分时每项的打分明细
	 *@param:registerDTO
	 *@return:R
	 */
	R getInspectionDetailsByRoomId(InspectRegisterDTO registerDTO);

	InspectionVO getDetail(Long id);

	R getRecordDate();

	R checkInspectRoom(Long id);

	/**
	 * The acting BladeUser is passed in alongside the parsed rows, and the boolean result is the
	 * only outcome this signature reports.
	 */
	boolean importExcel(List<InspectionTemplate> data, BladeUser user);
	/**
	 * 获取当天的查寝记录
	 *
	 * @param roomId
	 * @return
	 */
	InspectionVO queryInspectionByCheckTime(Long roomId, String todayStr);

	R saveInspection(InspectionVO inspectionVO);

	/**
	 * The two Long ids are positional, so argument order alone distinguishes them.
	 */
	InspectionVO getBedDetail(Long id, Long id1);

	/**
	 * This export and the next one run off the same InspectionVO filter but fill different
	 * template classes.
	 */
	List<InspectionExportTemplate> exportExcelByQuery(InspectionVO query);

	List<InspectionZzjmExportTemplate> exportZzjmExcelByQuery(InspectionVO inspectionVO);

	InspectionVO getOwnInspection(Long userId, String date, Long inspectType);

	/**
	 * The dates arrive as Strings, so their format must match whatever the implementation parses;
	 * inspectType is passed through unchanged as a Long.
	 */
	List<InspectionReportVO> checkReport(String startDate, String endDate,Long inspectType);

	Map<String, String> getCheckTime();

	/**
	 * 将页面展示的数据转成excel集合
	 *
	 * @param query
	 * @param items
	 * @return
	 */
	List<List<String>> queryExcelList(InspectionVO query, List<InspectionItem> items);

	List<Floors> queryFloorList(Long checkBuilding);

	/**
	 * 查询查寝项
	 * @return
	 */
	List<Map> queryInspectionTitle();

	TeacherStudentDTO getTeacherStudentByAccount(String account);

	List<Map<String, Object>> queryOffLineFloorList(String buildingId);

	List<Map<String, Object>> selectFloorRoomList(String id);

	List<Map<String, Object>> selectFloorRoomBedList(String id);

	IPage<InspectionVO> inspectionPage(IPage<InspectionVO> page,InspectionVO inspection);

	/**
	 * 宿舍的某一项的得分
	 *
	 * @param id
	 * @param itemId
	 * @return
	 */
	int getRoomScore(int id, int itemId);

	List<Map<String, String>> queryInspectionWeekScoreTitle(String type);

	/**
	 * Rows come back as untyped maps, so their keys form an implicit contract between the
	 * implementation and its callers.
	 */
	IPage<Map<String,Object>> getInspectionWeekScore(IPage<Map<String,Object>> page,InspectionVO query);

	/**
	 * 将页面展示的数据转成excel集合
	 *
	 * @param query
	 * @return
	 */
	List<List<String>> getInspectionWeekScoreList(InspectionVO query);
}
