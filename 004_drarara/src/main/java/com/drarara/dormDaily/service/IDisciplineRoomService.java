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
 * 纪律寝室 服务类
 *
 */
public interface IDisciplineRoomService extends BasicService<DisciplineRoom> {

	/**
	 * 分页查询
	 * @param page 分页条件
	 * @param disciplineRoom 查询条件
	 * @return
	 */
	IPage<DisciplineRoomVO> selectDisciplineRoomPage(IPage<DisciplineRoomVO> page, DisciplineRoomVO disciplineRoom);


	/**
	 * 旧版分页查询
	 * @param page
	 * @param disciplineRoom
	 * @return
	 */
	IPage<DisciplineRoomVO> selectOldDisciplineRoomPage(IPage<DisciplineRoomVO> page, DisciplineRoomVO disciplineRoom);

	/**
	 * 我的纪律寝室
	 * @param page
	 * @param disciplineRoom
	 * @return
	 */
	IPage<DisciplineRoomVO> myDisciplinePage(IPage<DisciplineRoomVO> page, DisciplineRoomVO disciplineRoom);
	/**
	 *  小程序端接口：学生寝室考核成绩
	 * @param studentId 学生Id
	 * @return
	 */
	R selectDisciplineByStudent(String studentId);

	/**
	 *  小程序端接口：学生日考核列表
	 * @param day 天
	 * @return
	 */
	R selectDisciplineListByDay(String day);


	/**
	 * 小程序：学生日考核详情
	 * @param id
	 * @return
	 */
	R selectDisciplineRoomDetails(String id);

	/**
	 * 纪律寝室详情小程序
	 * @param id
	 */
	List<DisciplineRoomVO>	disciplineDetail(Long id);


	/**
	 * 整理 Inspection inspection, InspectionRoom inspectionRoom 数据到纪律寝室表
	 * @param inspection
	 * @param inspectionRoom
	 */
	void saveByInspectionRoom(Inspection inspection, InspectionRoom inspectionRoom);

	/**
	 * 整理 Inspection inspection, InspectionBed inspectionBed 数据到纪律寝室表
	 * @param inspection
	 * @param inspectionBed
	 * @param id
	 */
	void saveByInspectionBed(Inspection inspection, InspectionBed inspectionBed, Long id);

	/**
	 * Looks up by room id and returns plain strings rather than entities, so callers get only the
	 * values and not full records.
	 */
	List<String> queryStuByRoom(Long id);

	/**
	 * 生成纪律寝室
	 * @return
	 */
	Boolean discipline();

	/**
	 * 查询纪律寝室详情
	 * @param id
	 * @return
	 */
	DisciplineRoomVO queryDisciplineRoom(Long id);

	/**
	 * 提交纪律寝室
	 * @param disciplineRoom
	 * @return
	 */
	R saveDisciplineRoom(DisciplineRoomVO disciplineRoom);

	/**
	 * 根据条件导出纪律寝室excel基础版
	 * @param disciplineRoom
	 * @return
	 */
	List<DisciplineRoomTemplate> exportDisciplineExcelByQuery(DisciplineRoomVO disciplineRoom);

	/**
	 * 纪律寝室分页查询(Lykj版)
	 * @param page 分页条件
	 * @param disciplineRoom 查询条件
	 * @return
	 */
	IPage<DisciplineRoomVO> selectDisciplineRoomLykjPage(IPage<DisciplineRoomVO> page, DisciplineRoomVO disciplineRoom);

	/**
	 * 根据条件导出纪律寝室excel(Lykj版)
	 * @param disciplineRoom
	 * @return
	 */
	List<DisciplineRoomLykjTemplate> exportLykjDisciplineExcelByQuery(DisciplineRoomVO disciplineRoom);
}
