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
 * 检查表 服务类
 *
 */
public interface IInspectionService extends BasicService<Inspection> {

	/**
	 * Rows are returned as untyped maps rather than an entity type.
	 */
	IPage<Map> selectInspectionPage(IPage<Map> page, InspectionVO inspection);

	/**
	 * 登记学生检查记录
	 * @param registerDTO
	 * @return
	 */
	R inspectRegister(InspectRegisterDTO registerDTO);

	/**
	 * 登记学生检查记录查询
	 * @param registerDTO
	 * @return
	 */
	R inspectRegisterDetail(InspectRegisterDTO registerDTO);

	/**
	 * 房间检查详情
	 * @param registerDTO
	 */
	InspectionVO inspectRoomDetail(InspectRegisterDTO registerDTO);

	/**
	 * 床位检查详情
	 * @param registerDTO
	 */
	R inspectBedDetail(InspectRegisterDTO registerDTO);

	/**
	 * 房间检查记录
	 */
	R selectRoomCheckedRecord(IPage<InspectionVO> page, String key);

	/**
	 * 学生检查记录
	 */
	R selectStudentCheckedRecord(String key);

	/**
	 * 教师检查记录
	 */
	R selectTeacherCheckedRecord(IPage<InspectionVO> page, InspectionVO inspectionVO);

	/**
	 * Looks up inspection details for the room named in the request.
	 */
	R getInspectionDetailsByRoomId(InspectRegisterDTO registerDTO);

	/**
	 * 自助检查-检查详情
	 * @param id
	 * @return
	 */
	InspectionVO getDetail(Long id);

	/**
	 * 获取当前最新的记录日期
	 * @return
	 */
	R getRecordDate();

	/**
	 * Checks the inspection state of a single room.
	 */
	R checkInspectRoom(Long roomId);

	/**
	 * 导入学生卫生检查记录
	 * @param list
	 * @param user
	 * @return
	 */
	boolean importExcel(List<InspectionTemplate> list, BladeUser user);

	/**
	 * 根据条件检测是否重复记录
	 * @param studentId 学生Id
	 * @param checkTime 检查时间
	 * @return
	 */
	InspectionVO queryInspectionByCheckTime(Long studentId, String checkTime);

	/**
	 * 保存自助检查记录
	 * @param inspection
	 * @return
	 */
	R saveInspection(InspectionVO inspection);

	/**
	 * 获取当前床位某一天的自助检查记录
	 * @param bedId
	 * @return
	 */
	InspectionVO getBedDetail(Long roomId, Long bedId);

	/**
	 * 导出卫生检查记录
	 * @param query
	 * @return
	 */
	List<InspectionExportTemplate> exportExcelByQuery(InspectionVO query);

	/**
	 * 导出卫生检查记录(自助检查)
	 * @param query
	 * @return
	 */
	List<InspectionZzjmExportTemplate> exportZzjmExcelByQuery(InspectionVO query);

	/**
	 * 根据主键Id和房间ID获取自助检查记录详情
	 * @param id
	 * @return
	 */
	InspectionVO getOwnInspection(Long id, String checkTime, Long roomId);

	/**
	 * 自助检查报告
	 * @param date 年月
	 * @param userId 用户id
	 * @return
	 */
	List<InspectionReportVO> checkReport(String date, String weekDate, Long userId);

	/**
	 * 根据用户获取自助检查配置的检查时间
	 * @return
	 */
	Map<String, String> getCheckTime();

	/**
	 * 查询导出明细表数据
	 * @param query
	 * @param itemList
	 * @return
	 */
	List<List<String>> queryExcelList(InspectionVO query, List<InspectionItem> itemList);

	/**
	 * 查询楼号下楼层数据
	 * @param buildId
	 * @return
	 */
	List<Floors> queryFloorList(Long buildId);

    /**
     * Returns the column titles used by the inspection export.
     */
    List<Map> queryInspectionTitle();

	/**
	 * 通过账号查询教职工信息
	 * @return
	 */
	TeacherStudentDTO getTeacherStudentByAccount(String account);
}
