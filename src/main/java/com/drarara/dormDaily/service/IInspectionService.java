package com.drarara.dormDaily.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.dto.TeacherStudentDTO;
import com.drarara.basedata.entity.Floors;
import com.drarara.custom.excel.template.JshydxInspectionExportTemplate;
import com.drarara.dormDaily.dto.InspectRegisterDTO;
import com.drarara.dormDaily.entity.Inspection;
import com.drarara.dormDaily.entity.InspectionItem;
import com.drarara.dormDaily.excel.template.InspectionExportTemplate;
import com.drarara.dormDaily.excel.template.InspectionExportXjykdxTemplate;
import com.drarara.dormDaily.excel.template.InspectionJshyTemplate;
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
 * 查寝信息 服务类
 *
 */
public interface IInspectionService extends BasicService<Inspection> {

	/**
	 * 分页列表
	 *
	 * @param page
	 * @param inspection
	 * @return
	 */
	IPage<Map> selectInspectionPage(IPage<Map> page, InspectionVO inspection);

	/**
	 * 分页列表
	 *
	 * @param page
	 * @param inspection
	 * @return
	 */
	IPage<Map> selectInspectionXjmuPage(IPage<Map> page, InspectionVO inspection);


	/**
	 * 查寝登记
	 * @param inspectRegister
	 * @return
	 */
	R inspectRegister(InspectRegisterDTO inspectRegister);

	/**
	 * 查寝登记
	 * @param inspectRegister
	 * @return
	 */
	R inspectRegisterDetail(InspectRegisterDTO inspectRegister);

	/**
	 * 查寝-房间级-详情
	 *
	 * @param inspectRegister
	 * @return
	 */
	InspectionVO inspectRoomDetail(InspectRegisterDTO inspectRegister);

	/**
	 * 查寝-床级-详情
	 *
	 * @param inspectRegister
	 * @return
	 */
	R inspectBedDetail(InspectRegisterDTO inspectRegister);

	/**
	 * 查询宿舍查寝明细
	 *
	 * @param buildingId
	 * @return
	 */
	R selectRoomCheckedRecord(IPage<InspectionVO> page, String buildingId);

	/**
	 * 查询学生查寝明细
	 *
	 * @param studentNo
	 * @return
	 */
	R selectStudentCheckedRecord(String studentNo);

	/**
	 * 查询老师查寝明细
	 *
	 * @param inspection
	 * @return
	 */
	R selectTeacherCheckedRecord(IPage<InspectionVO> page, InspectionVO inspection);

	/**
	 * app 依据宿舍Id获取查寝详情
	 *
	 * @param inspectRegister
	 * @return
	 */
	R getInspectionDetailsByRoomId(InspectRegisterDTO inspectRegister);

	/**
	 * app 依据宿舍Id获取查寝详情(特殊项点回传)
	 *
	 * @param inspectRegister
	 * @return
	 */
	R getInspectionDetailsByRoomIdNew(InspectRegisterDTO inspectRegister);

	/**
	 * 查寝详情
	 *
	 * @param id
	 * @return
	 */
	InspectionVO getDetail(Long id);

	/**
	 * 查寝日期、时间段
	 *
	 * @return
	 */
	R getRecordDate();

	/**
	 * 检测宿舍是否可调整
	 *
	 * @param roomId
	 * @return
	 */
	R checkInspectRoom(Long roomId);

	/**
	 * 导入查寝信息
	 *
	 * @return
	 */
	boolean importExcel(List<InspectionTemplate> userImportData, BladeUser user);

	/**
	 * 导入查寝信息
	 *
	 * @return
	 */
	boolean importJshydxExcel(List<InspectionJshyTemplate> userImportData,BladeUser user);

	/**
	 * 根据查寝时间查询查寝记录
	 *
	 * @param roomId
	 * @param checkTime
	 * @return
	 */
	InspectionVO queryInspectionByCheckTime(Long roomId, String checkTime);

	/**
	 * 查寝
	 *
	 * @param inspection
	 * @return
	 */
	R saveInspection(InspectionVO inspection);

	/**
	 * 床级查寝详情
	 * @param room
	 * @param student
	 * @return
	 */
	InspectionVO getBedDetail(Long room, Long student);

	/**
	 * 查寝结果列表导出
	 *
	 * @param inspection
	 * @return
	 */
	List<InspectionExportTemplate> exportExcelByQuery(InspectionVO inspection);

	/**
	 * 查寝结果列表导出
	 * @param inspection
	 * @return
	 */
	List<InspectionExportXjykdxTemplate> exportXjykdxExcelByQuery(InspectionVO inspection);

	/**
	 * 查寝结果列表导出
	 * @param inspection
	 * @return
	 */
	List<JshydxInspectionExportTemplate> exportJshydxExcelByQuery(InspectionVO inspection);

	/**
	 * Builds the rows for the inspection result export that uses the Zzjm template. The filter
	 * fields of inspection are the same as in the other exportXxxExcelByQuery methods, and only
	 * the row template differs.
	 */
	List<InspectionZzjmExportTemplate> exportZzjmExcelByQuery(InspectionVO inspection);

	/**
	 *  获取有查寝权限的
	 * @param page
	 * @param inspection
	 * @return
	 */
	InspectionVO getOwnInspection(Long page, String inspection, Long filter);

	/**
	 * 夜查报告
	 * @param campusId
	 * @param checkDate
	 * @param buildingId
	 * @return
	 */
	List<InspectionReportVO> checkReport(String campusId, String checkDate, Long buildingId);

	/**
	 * 查寝时间
	 * @return
	 */
	Map<String, String> getCheckTime();

	/**
	 * 导出查寝信息-保存导出模板表
	 *
	 * @param inspection
	 * @param titleList
	 * @return
	 */
	List<List<String>> queryExcelList(InspectionVO inspection, List<InspectionItem> titleList);

	/**
	 * 分层校验
	 * @param buildingId
	 * @return
	 */
	List<Floors> queryFloorList(Long buildingId);

	/**
	 * Returns the header rows for the inspection export as untyped maps. Callers read the keys
	 * directly, so a change to the keys must be made in step with every consumer.
	 */
	List<Map> queryInspectionTitle();

	/**
	 * 自定义导出查寝信息标题信息值表头部数据
	 * @return
	 */
	List<Map> queryCustomInspectionTitle();

	/**
	 * Looks up the teacher or student linked to a login account. The result carries either role
	 * through one TeacherStudentDTO.
	 */
	TeacherStudentDTO getTeacherStudentByAccount(String account);

	/**
	 * 楼栋查询-离线查寝下载基础信息
	 * @return
	 */
    List<Map<String, Object>> queryOffLineFloorList(String buildingId);

	/**
	 * 楼层查询-离线查寝下载基础信息
	 * @return
	 */
	List<Map<String, Object>> selectFloorRoomList(String floorId);

	/**
	 * 房间床级查询-离线查寝下载基础信息
	 * @return
	 */
	List<Map<String, Object>> selectFloorRoomBedList(String roomId);

	/**
	 * Returns one page of inspections as InspectionVO, unlike selectInspectionPage, which returns
	 * raw maps. The page argument supplies the paging settings and receives the results.
	 */
	IPage<InspectionVO> inspectionPage(IPage<InspectionVO> page, InspectionVO inspection);

	/**
	 * 查寝数据回传，计算扣分情况,发送给app判断宿舍是否评级
	 * @param buildingId
	 * @param checkTime
	 * @return
	 */
	int  getRoomScore(int buildingId,int checkTime);

	/**
	 * 查寝周卫生评比评分表头
	 * @return
	 */
	List<Map<String, String>> queryInspectionWeekScoreTitle(String params);

	/**
	 * 查寝周卫生评比评分
	 * @param page
	 * @param inspection
	 * @return
	 */
	IPage<Map<String, Object>> getInspectionWeekScore(IPage<Map<String, Object>> page, InspectionVO inspection);

	/**
	 * 查寝周卫生评比评分
	 * @param inspection
	 * @return
	 */
	List<List<String>> getInspectionWeekScoreList(InspectionVO inspection);

	/**
	 * 获取楼栋上周评选的流动红旗班级和德育标兵宿舍，
	 * @return
	 */
	Map getInspectionHonorRoom();
}
