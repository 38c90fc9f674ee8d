/*
 * Service contract for room discipline records, built on BasicService, so implementations also
 * inherit its generic save, update and list operations for DisciplineRoom. The paged views use
 * DisciplineRoomVO both as the row type and as the filter. Several lookups return the framework R
 * wrapper instead of typed data. Records are created directly from a VO, or derived from an
 * Inspection paired with an InspectionRoom or InspectionBed. Filtered queries also feed the Excel
 * template lists used for export.
 */
package com.drarara.dormDaily.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.entity.DisciplineRoom;
import com.drarara.dormDaily.entity.Inspection;
import com.drarara.dormDaily.entity.InspectionBed;
import com.drarara.dormDaily.entity.InspectionRoom;
import com.drarara.dormDaily.excel.template.DisciplineRoomLykjTemplate;
import com.drarara.dormDaily.excel.template.DisciplineRoomTemplate;
import com.drarara.dormDaily.vo.DisciplineRoomVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.tool.api.R;

/**
 *  服务类
 *
 */
public interface IDisciplineRoomService extends BasicService<DisciplineRoom> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param disciplineRoom
	 * @return
	 */
	IPage<DisciplineRoomVO> selectDisciplineRoomPage(IPage<DisciplineRoomVO> page, DisciplineRoomVO disciplineRoom);

	IPage<DisciplineRoomVO> selectOldDisciplineRoomPage(IPage<DisciplineRoomVO> page, DisciplineRoomVO disciplineRoom);

	IPage<DisciplineRoomVO> myDisciplinePage(IPage<DisciplineRoomVO> page, DisciplineRoomVO query);

	R selectDisciplineByStudent(String studentId);

	R selectDisciplineListByDay(String accessToken);

	R selectDisciplineRoomDetails(String roomId);

	/**
	 * 查询该住宿人员的宿舍违纪处分信息
	 * @param roomUserId
	 * @return
	 */
	List<DisciplineRoomVO> disciplineDetail(Long roomUserId);

	/**
	 * Each derivation pairs the parent Inspection with one result row from it.
	 */
	void saveByInspectionRoom(Inspection inspection, InspectionRoom inspectionRoom);

	/**
	 * The bed variant needs roomId as a separate argument.
	 */
	void saveByInspectionBed(Inspection inspection, InspectionBed inspectionBed, Long roomId);

	List<String> queryStuByRoom(Long roomId);

	Boolean discipline();

	DisciplineRoomVO queryDisciplineRoom(Long id);

	R saveDisciplineRoom(DisciplineRoomVO disciplineRoom);

	/**
	 * Export variants return whole template lists rather than pages, so they take only the filter
	 * and no IPage.
	 */
	List<DisciplineRoomTemplate> exportDisciplineExcelByQuery(DisciplineRoomVO disciplineRoom);

	IPage<DisciplineRoomVO> selectDisciplineRoomLykjPage(IPage<DisciplineRoomVO> page, DisciplineRoomVO disciplineRoom);

	List<DisciplineRoomLykjTemplate> exportLykjDisciplineExcelByQuery(DisciplineRoomVO disciplineRoom);

	IPage<DisciplineRoomVO> disciplinePage(IPage<DisciplineRoomVO> page, DisciplineRoomVO disciplineRoom);
}
