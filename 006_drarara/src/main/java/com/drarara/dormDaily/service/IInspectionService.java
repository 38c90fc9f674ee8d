/*
 * Declares the room-level inspection service over Inspection records, on top of the framework's
 * BasicService persistence. Registration takes an InspectRegisterDTO, the same type the bed
 * service's bedRegister takes, so one request shape serves both room and bed checks. Other methods
 * look up records by room, student, teacher, date or id, import rows from an Excel template along
 * with the acting BladeUser, export by query, and build reports over a time range for a building.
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
 * 检查信息表 服务类
 */
public interface IInspectionService extends BasicService<Inspection> {

	/**
	 * 自定义分页
	 */
	IPage<Map> selectInspectionPage(IPage<Map> page, InspectionVO inspectionVO);

	/**
	 * Answers with the framework wrapper R, carrying status and payload together, unlike lookups
	 * such as getDetail that return InspectionVO directly.
	 */
	R inspectRegister(InspectRegisterDTO dto);

	R inspectRegisterDetail(InspectRegisterDTO dto);

	InspectionVO inspectRoomDetail(InspectRegisterDTO dto);

	R inspectBedDetail(InspectRegisterDTO dto);

	/**
	 * The room id arrives as a String here, while checkInspectRoom and queryInspectionByCheckTime
	 * take it as Long, so callers convert differently per method.
	 */
	R selectRoomCheckedRecord(IPage<InspectionVO> page, String roomId);

	/**
	 * Unlike the room and teacher record queries, no IPage is passed, so the caller cannot page
	 * this result.
	 */
	R selectStudentCheckedRecord(String studentID);

	R selectTeacherCheckedRecord(IPage<InspectionVO> page, InspectionVO vo);

	R getInspectionDetailsByRoomId(InspectRegisterDTO dto);

	InspectionVO getDetail(Long id);

	R getRecordDate();

	R checkInspectRoom(Long roomID);

	/**
	 * Takes rows already parsed into InspectionTemplate objects plus the acting BladeUser, and the
	 * boolean return reports the outcome.
	 */
	boolean importExcel(List<InspectionTemplate> list, BladeUser user);

	/**
	 * The check date is passed as a String, so its format is set by the implementation, not by
	 * this signature.
	 */
	InspectionVO queryInspectionByCheckTime(Long roomId, String date);

	R saveInspection(InspectionVO inspectionVO);

	/**
	 * Pairs an inspection id with a bed id, the same two keys the bed service's
	 * selectByInspectionId uses.
	 */
	InspectionVO getBedDetail(Long inspectionId, Long bedId);

	List<InspectionExportTemplate> exportExcelByQuery(InspectionVO inspectionVO);

	List<InspectionZzjmExportTemplate> exportZzjmExcelByQuery(InspectionVO inspectionVO);

	InspectionVO getOwnInspection(Long id, String date, Long roomId);

	/**
	 * Start and end times are Strings and the building is given by id.
	 */
	List<InspectionReportVO> checkReport(String startTime, String endTime, Long buildingId);

	/**
	 * 获取所有的检查次数
	 * @return
	 */
	Map<String, String> getCheckTime();

	/**
	 * queryExcelList
	 * @param inspectionVO
	 * @param itemList
	 * @return
	 */
	List<List<String>> queryExcelList(InspectionVO inspectionVO, List<InspectionItem> itemList);

	/**
	 * queryFloorList
	 * @param buildingId
	 * @return
	 */
	List<Floors> queryFloorList(Long buildingId);

	/**
	 * 查询检查项目
	 * @return
	 */
	List<Map> queryInspectionTitle();

	/**
	 * 获取员工信息或者学生信息
	 * @param account
	 * @return
	 */
	TeacherStudentDTO getTeacherStudentByAccount(String account);

	/**
	 * 查询楼栋下的楼层信息已经有哪些楼层已经没有信息
	 *
	 * @param buildingId
	 * @return
	 */
	List<Map<String, Object>> queryOffLineFloorList(String buildingId);

	/**
	 * 查询楼层信息
	 *
	 * @param buildingId
	 * @return
	 */
	List<Map<String, Object>> selectFloorRoomList(String buildingId);

	/**
	 * 查询楼层宿舍
	 *
	 * @param buildingId
	 * @return
	 */
	List<Map<String, Object>> selectFloorRoomBedList(String buildingId);

}
