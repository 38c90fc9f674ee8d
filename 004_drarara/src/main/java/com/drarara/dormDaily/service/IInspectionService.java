package com.drarara.dormDaily.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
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
 * 每日检查主表 服务类
 *
 */
public interface IInspectionService extends BasicService<Inspection> {

	/**
	 * 分页查询
	 * @param page 分页条件
	 * @param inspection 查询条件
	 * @return
	 */
	IPage<Map> selectInspectionPage(IPage<Map> page, InspectionVO inspection);

	/**
	 * 寝室检查登记
	 * @param inspectRegister
	 * @return
	 */
	R inspectRegister(InspectRegisterDTO inspectRegister);

	/**
	 * 检查记录登记
	 * @param inspectRegisterDTO
	 * @return
	 */
	R inspectRegisterDetail(InspectRegisterDTO inspectRegisterDTO);

	/**
	 * 检查登记详情
	 * @param inspectRegister
	 * @return
	 */
	InspectionVO inspectRoomDetail(InspectRegisterDTO inspectRegister);

	/**
	 * 床位检查检查登记详情
	 * @param inspectRegister
	 * @return
	 */
	R inspectBedDetail(InspectRegisterDTO inspectRegister);


	/**
	 * 查询寝室的检查记录
	 * @param page
	 * @param roomId
	 * @return
	 */
	R selectRoomCheckedRecord(IPage<InspectionVO> page, String roomId);


	/**
	 * 查询学生所在的检查记录
	 * @param studentId
	 * @return
	 */
	R selectStudentCheckedRecord(String studentId);


	/**
	 * 查询检查记录统计
	 * @param page
	 * @param inspection
	 * @return
	 */
	R selectTeacherCheckedRecord(IPage<InspectionVO> page, InspectionVO inspection);


	/**
	 * 根据房间id查询所有检查项目评分情况
	 * @param inspectRegisterDTO
	 * @return
	 */
	R getInspectionDetailsByRoomId(InspectRegisterDTO inspectRegisterDTO);


	/**
	 * 根据检查项目id查询评分情况
	 * @param id
	 * @return
	 */
	InspectionVO getDetail(Long id);

	/**
	 * 记录留取时间
	 * @return
	 */
	R getRecordDate();

	/**
	 * 检查本周某寝室是否被检查
	 * @param roomId
	 * @return
	 */
	R checkInspectRoom(Long roomId);


	/**
	 *	数据初始化导入
	 * @param list
	 * @param user
	 */
	boolean	importExcel(List<InspectionTemplate> list, BladeUser user);

	/**
	 * 按时间和寝室id查询
	 * @param roomId
	 * @param checkTime
	 * @return
	 */
	InspectionVO queryInspectionByCheckTime(Long roomId, String checkTime);


	/**
	 * 保存完善检查信息
	 * @param inspection 检查信息
	 * @return
	 */
	R saveInspection(InspectionVO inspection);


	/**
	 * 根据床位id和检查记录id查询检查寝室的详情
	 * @param bedId
	 * @param inspectionId
	 * @return
	 */
	InspectionVO getBedDetail(Long bedId, Long inspectionId);

	/**
	 * 根据查询条件导出excel
	 * @param inspection
	 * @return
	 */
	List<InspectionExportTemplate> exportExcelByQuery(InspectionVO inspection);

	/**
	 * 根据条件导出excel(Zzjm版)
	 * @param inspection
	 * @return
	 */
	List<InspectionZzjmExportTemplate> exportZzjmExcelByQuery(InspectionVO inspection);

	/**
	 * 老师个人信息查询
	 * @param creator
	 * @param checkTime
	 * @param roomId
	 * @return
	 */
	InspectionVO getOwnInspection(Long creator, String checkTime, Long roomId);

	/**
	 * Builds the inspection report for a date range. The begin and end dates are plain strings, so
	 * their format is set by the implementation and not checked by the compiler. floorCode is a
	 * boxed Long and may be null.
	 */
	List<InspectionReportVO> checkReport(String beginDate, String endDate, Long floorCode);

	/**
	 * Returns check-time settings as string keys to string values. Callers must know the key names
	 * and parse any times themselves.
	 */
	Map<String, String> getCheckTime();

	/**
	 * Each inner list is one Excel row of string cells, built for the inspection items passed in.
	 * Keep the item list consistent with the header row so the cells line up with their columns.
	 */
	List<List<String>> queryExcelList(InspectionVO inspection, List<InspectionItem> InspectionItems);

    /**
     * Returns Floors entities for the given id. The id is a boxed Long and may be null.
     */
    List<Floors> queryFloorList(Long id);

	/**
	 * Title rows come back as raw Map objects, so there is no type checking on keys or values.
	 */
	List<Map> queryInspectionTitle();

}
