/*
 * Declares the MyBatis-Plus mapper for DisciplineRoom records. BaseMapper supplies generic CRUD,
 * and MyBatis runs each extra method against the statement matched to its name. Paged methods take
 * an IPage that the pagination plugin fills with totals, while the rows come back as the list.
 * @DataAuth marks the queries narrowed to the room-manager data scope.
 */
package com.drarara.dormDaily.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.entity.DisciplineRoom;
import com.drarara.dormDaily.excel.template.DisciplineRoomLykjTemplate;
import com.drarara.dormDaily.excel.template.DisciplineRoomTemplate;
import com.drarara.dormDaily.excel.template.DisciplineRoomWxnyTemplate;
import com.drarara.dormDaily.vo.DisciplineRoomVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springblade.core.datascope.annotation.DataAuth;
import org.springblade.core.datascope.enums.DataScopeEnum;

/**
 * 纪律写实表（宿舍） 持久层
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

	List<DisciplineRoomVO> selectOldDisciplineRoomPage(IPage<DisciplineRoomVO> page, @Param("query") DisciplineRoomVO disciplineRoom);

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param disciplineRoom
	 * @return
	 */
	List<DisciplineRoomVO> selectMyDisciplinePage(IPage<DisciplineRoomVO> page, @Param("query") DisciplineRoomVO disciplineRoom);

	/**
	 * 查看学生的纪律写实结果
	 *
	 * @param studentId
	 * @param time
	 * @return
	 */
	List<Map<String, Object>> selectDisciplineByStudent(Long studentId, String time);

	List<DisciplineRoomVO> selectDisciplineListByDay(Long roomId, String date);

	/**
	 * A single-object return gives null when no row matches, and MyBatis fails if the statement
	 * yields more than one row.
	 */
	DisciplineRoomVO selectDisciplineRoomDetials(String disciplineId);

	List<Map<String,Object>> selectClassByRoom(Long roomId);

	List<DisciplineRoomVO> disciplineDetail(Long disciplineId);

	Long selectRoomIdByStudentId(@Param("studentId")Long studentId);

	List<String> queryStuByRoom(Long roomId);

	DisciplineRoom queryDiscipline(String inspectTime,String type,String scoreForm,String abRoomName,String stuNo);

	DisciplineRoomVO queryDisciplineRoom(Long id);

	List<Map<String, String>> queryByTime(String time);

	/**
	 * 导出
	 *
	 * @param info
	 * @return
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<DisciplineRoomTemplate> exportDisciplineExcelByQuery(@Param("query") DisciplineRoomVO info);

	/**
	 * Takes the same query object and room-manager scope as exportDisciplineExcelByQuery but maps
	 * rows to the Wxny template.
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<DisciplineRoomWxnyTemplate> exportWxnyDisciplineExcelByQuery(@Param("query") DisciplineRoomVO info);

	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<DisciplineRoomVO> selectDisciplineRoomLykjPage(IPage<DisciplineRoomVO> page, @Param("query") DisciplineRoomVO disciplineRoom);

	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<DisciplineRoomLykjTemplate> exportLykjDisciplineExcelByQuery(@Param("query") DisciplineRoomVO info);

	List<DisciplineRoomVO> disciplinePage(IPage<DisciplineRoomVO> page, @Param("query") DisciplineRoomVO disciplineRoom);

	List<String> queryRoomTeacher(Long roomId);

	List<String> queryStuTeacher(Long studentId);

	List<String> queryStuNoByRoom(Long roomId);
}
