package com.drarara.dormDaily.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.entity.DisciplineRoom;
import com.drarara.dormDaily.entity.Inspection;
import com.drarara.dormDaily.entity.InspectionBed;
import com.drarara.dormDaily.entity.InspectionRoom;
import com.drarara.dormDaily.excel.template.DisciplineRoomImportTemplate;
import com.drarara.dormDaily.excel.template.DisciplineRoomLykjTemplate;
import com.drarara.dormDaily.excel.template.DisciplineRoomTemplate;
import com.drarara.dormDaily.excel.template.DisciplineRoomWxnyTemplate;
import com.drarara.dormDaily.vo.DisciplineRoomVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.tool.api.R;

/**
 * 违纪查寝 服务类
 *
 */
public interface IDisciplineRoomService extends BasicService<DisciplineRoom> {

	/**
	 * Returns one page of discipline records, filtered by the non-null fields of disciplineRoom.
	 * The passed page object supplies the page number and size and also carries the result records
	 * and total count back to the caller.
	 */
	IPage<DisciplineRoomVO> selectDisciplineRoomPage(IPage<DisciplineRoomVO> disciplineRoomPage, DisciplineRoomVO disciplineRoom);

	/**
	 * 新旧数据：违纪查寝
	 * @param disciplineRoomPage
	 * @param disciplineRoom
	 * @return
	 */
	IPage<DisciplineRoomVO> selectOldDisciplineRoomPage(IPage<DisciplineRoomVO> disciplineRoomPage, DisciplineRoomVO disciplineRoom);

	/**
	 * 我的违纪
	 * @param page
	 * @param disciplineRoom
	 * @return
	 */
	IPage<DisciplineRoomVO> myDisciplinePage(IPage<DisciplineRoomVO> page,DisciplineRoomVO disciplineRoom);

	/**
	 * 根据学号查询 数据
	 * @param studentNo
	 * @return
	 */
	R selectDisciplineByStudent(String studentNo);

	/**
	 * app接口 根据日期查询违纪列表
	 *
	 * @param checkDay 日期
	 * @return
	 */
	R selectDisciplineListByDay(String checkDay);

	/**
	 * 根据查寝id 查询详情
	 * @param id
	 * @return
	 */
	R selectDisciplineRoomDetails(String id);

	/**
	 * 处分明细
	 * @param id
	 * @return
	 */
	List<DisciplineRoomVO> disciplineDetail(Long id);

	/**
	 * 查寝详情-房间级- 添加违纪
	 * @param inspection
	 * @param inspectionRoom
	 */
	void saveByInspectionRoom(Inspection inspection, InspectionRoom inspectionRoom);

	/**
	 * 查寝详情-床级- 添加违纪
	 * @param inspection
	 * @param inspectionBed
	 * @param roomId
	 */
	void saveByInspectionBed(Inspection inspection, InspectionBed inspectionBed, Long roomId);

	/**
	 * 根据宿舍id 查询宿舍人
	 * @param roomId
	 * @return
	 */
	List<String> queryStuByRoom(Long roomId);

	/**
	 * 违纪定时任务
	 *
	 * @return
	 */
	Boolean discipline();
	/**
	 * 查询违纪
	 * @param id
	 * @return
	 */
	DisciplineRoomVO queryDisciplineRoom(Long id);
	/**
	 * 保存违纪
	 * @param disciplineRoom
	 * @return
	 */
	R saveDisciplineRoom(DisciplineRoomVO disciplineRoom);
	/**
	 * 根据条件 导出违纪
	 * @param disciplineRoom
	 * @return
	 */
	List<DisciplineRoomTemplate> exportDisciplineExcelByQuery(DisciplineRoomVO disciplineRoom);

	/**
	 * 根据条件 导出违纪
	 * @param disciplineRoom
	 * @return
	 */
	List<DisciplineRoomWxnyTemplate> exportWxnyDisciplineExcelByQuery(DisciplineRoomVO disciplineRoom);

	/**
	 * 违纪记录分页列表
	 * @param page
	 * @param disciplineRoom
	 * @return
	 */
	IPage<DisciplineRoomVO> selectDisciplineRoomLykjPage(IPage<DisciplineRoomVO> page,DisciplineRoomVO disciplineRoom);

	/**
	 * 违纪列表导出
	 * @param disciplineRoom
	 * @return
	 */
	List<DisciplineRoomLykjTemplate> exportLykjDisciplineExcelByQuery(DisciplineRoomVO disciplineRoom);

	/**
	 * 查询违纪列表H5
	 *
	 * @param page
	 * @param disciplineRoom
	 * @return
	 */
	IPage<DisciplineRoomVO> disciplinePage(IPage<DisciplineRoomVO> page, DisciplineRoomVO disciplineRoom);

	/**
	 * 导入违纪信息帮助信息
	 *
	 * @return
	 */
	List<DisciplineRoomImportTemplate> getExcelImportHelp();

	/**
	 * 处理导入违纪信息数据
	 *
	 * @param discplineImportData
	 */
	boolean importExcel(List<DisciplineRoomImportTemplate> discplineImportData,BladeUser user);

	/**
	 * Returns student numbers for the given room, whereas queryStuByRoom returns a list of strings
	 * under a different name. Keep the two apart when choosing which one feeds a lookup keyed by
	 * student number.
	 */
	List<String> queryStuNoByRoom(Long roomId);
}
