package com.drarara.dormDaily.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.vo.StudentVO;
import com.drarara.dormDaily.entity.DisciplineRoom;
import com.drarara.dormDaily.excel.template.DisciplineRoomLykjTemplate;
import com.drarara.dormDaily.excel.template.DisciplineRoomTemplate;
import com.drarara.dormDaily.vo.DisciplineRoomVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springblade.core.datascope.annotation.DataAuth;
import org.springblade.core.datascope.enums.DataScopeEnum;

/**
 * 违纪记录 Mapper 接口
 *
 */
public interface DisciplineRoomMapper extends BaseMapper<DisciplineRoom> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param disciplineRoom
	 * @return
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<DisciplineRoomVO> selectDisciplineRoomPage(IPage<DisciplineRoomVO> page, @Param("query") DisciplineRoomVO disciplineRoom);

	/**
	 * 历史分页
	 * @param page
	 * @param disciplineRoom
	 * @return
	 */
	List<DisciplineRoomVO> selectOldDisciplineRoomPage(IPage<DisciplineRoomVO> page, @Param("query") DisciplineRoomVO disciplineRoom);

	/**
	 * 个人违纪
	 * @param page
	 * @param disciplineRoom
	 * @return
	 */
	List<DisciplineRoomVO> selectMyDisciplinePage(IPage<DisciplineRoomVO> page, @Param("query")DisciplineRoomVO disciplineRoom);

	/**
	 * 学生端根据登录人id查询学生班级，获取违纪宿舍信息，获取自己违纪宿舍
	 * @param id
	 * @param names
	 * @return
	 */
	List<Map<String, Object>> selectDisciplineByStudent(Long id, String names);

	/**
	 * 获取学生当天的违纪宿舍
	 * @param id
	 * @param time
	 * @return
	 */
	List<DisciplineRoomVO> selectDisciplineListByDay(Long id, String time);
	/**
	 * 根据违纪id获取违纪详情
	 * @param id
	 * @return
	 */
	DisciplineRoomVO selectDisciplineRoomDetials(String id);

	/**
	 * 根据宿舍id获取所有学生的班级信息
	 * @param id
	 * @return
	 */
	 List<Map<String, Object>> selectClassByRoom(Long id);

	/**
	 * 查詢學生id對應班級的宿舍違紀信息
	 * @param studentId
	 * @return
	 */
	List<DisciplineRoomVO> disciplineDetail(Long studentId);

	/**
	 * 根据学生id查询宿舍id
	 * @param studentId
	 * @return
	 */

	Long selectRoomIdByStudentId(@Param("studentId") Long studentId);

	/**
	 * 根据宿舍号查询人员名单
	 * @param roomId
	 * @return
	 */
	List<String> queryStuByRoom(Long roomId);

	/**
	 * 根据宿舍、违纪时间查询违纪记录
	 * @param building
	 * @param floor
	 * @param room
	 * @return
	 */
	DisciplineRoom queryDiscipline(String building,String floor,String room,String startTime,String endTime);

	/**
	 * 根據違紀id查詢
	 * @param id
	 * @return
	 */
	DisciplineRoomVO queryDisciplineRoom(Long id);

	/**
	 * 查询违纪推送在当前日期的数据
	 * @param time
	 * @return
	 */
	List<Map<String,String>> queryByTime(String time);

	/**
	 * 根据查询条件导出excel
	 * @param disciplineRoom
	 * @return
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<DisciplineRoomTemplate> exportDisciplineExcelByQuery(@Param("query") DisciplineRoomVO disciplineRoom);

	/**
	 * lykj自定义分页
	 * @param page
	 * @param disciplineRoom
	 * @return
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<DisciplineRoomVO> selectDisciplineRoomLykjPage(IPage<DisciplineRoomVO> page, @Param("query") DisciplineRoomVO disciplineRoom);

	/**
	 * Same room-manager data scope as the paged query, so an export never returns rows the user
	 * could not page through; takes no page, so it returns every matching row.
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<DisciplineRoomLykjTemplate> exportLykjDisciplineExcelByQuery(@Param("query") DisciplineRoomVO disciplineRoom);

	/**
	 * Plain id lookup with no data-scope annotation, so the result is not limited to the caller's
	 * managed rooms.
	 */
	StudentVO getBaseStudentById(Long id);
}
