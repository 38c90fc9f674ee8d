package com.drarara.dormDaily.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.SchoolCalendar;
import com.drarara.basedata.entity.Student;
import com.drarara.basedata.entity.Teacher;
import com.drarara.custom.excel.template.JshydxInspectionExportTemplate;
import com.drarara.dormDaily.entity.Inspection;
import com.drarara.dormDaily.excel.template.InspectionExportTemplate;
import com.drarara.dormDaily.excel.template.InspectionExportXjykdxTemplate;
import com.drarara.dormDaily.excel.template.InspectionZzjmExportTemplate;
import com.drarara.dormDaily.vo.InspectionReportVO;
import com.drarara.dormDaily.vo.InspectionRoomWeekVO;
import com.drarara.dormDaily.vo.InspectionVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springblade.core.datascope.annotation.DataAuth;
import org.springblade.core.datascope.enums.DataScopeEnum;

/**
 * 检查记录 持久层
 *
 */

public interface InspectionMapper extends BaseMapper<Inspection> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param inspection
	 * @return
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<Map> selectInspectionPage(IPage page, @Param("query") InspectionVO inspection,String startTime, String endTime,String keyword);

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param inspection
	 * @param startTime
	 * @param endTime
	 * @param keyword
	 * @param startSectionId
	 * @param endSectionId
	 * @return
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<Map> selectInspectionXjmuPage(IPage page, @Param("query") InspectionVO inspection, String startTime, String endTime, String keyword,String startSectionId, String endSectionId);

	/**
	 * 查询某个巡查员对某个宿舍本周的巡查记录
	 * @param inspector
	 * @param roomInfo
	 * @return
	 */
	List<InspectionVO> selectRoomCheckedRecord(IPage page,@Param("inspector") Long inspector,@Param("roomInfo") String roomInfo);

	/**
	 * 查询某个学生的检查记录
	 * @param studentId
	 * @param time
	 * @return
	 */
	List<InspectionVO> selectStudentCheckedRecord(@Param("studentId") Long studentId,@Param("time") String time);

	/**
	 * 查询教师巡查记录（管理端--返回分页格式数据）
	 * @param page
	 * @param query
	 * @return
	 */
	List<InspectionVO> selectTeacherCheckedRecordPage(IPage page,@Param("query") InspectionVO query);

	/**
	 * 查询教师巡查记录（管理端)(返回List格式数据)(数据权限)
	 * @param page
	 * @param inspection
	 * @return
	 */
	List<InspectionVO> selectTeacherCheckedRecordScopePage(IPage page, @Param("query") InspectionVO inspection);

	/**
	 * 获取宿舍巡查详情
	 * @param id
	 * @return
	 */
	InspectionVO getDetail(Long id);

	/**
	 * 获取宿舍打分的日期列表
	 * @return
	 */
	List<String> getRecordDateList();

	/**
	 * 根据巡查时间查询该宿舍的巡查记录
	 *
	 * @param roomId
	 * @param checkTime
	 * @return
	 */
	Inspection queryInspectionByCheckTime(Long roomId, String checkTime);

	/**
	 * The check date is passed as text and must match the format the mapper XML compares against.
	 */
	InspectionVO getInspectionByRoomId(Long roomId, String checkDate);

	/**
	 * Only the first filter has no time bound; the start and end times are strings, so their
	 * format must fit the XML comparison.
	 */
	List<Inspection> queryInspectionByRoomId(Long roomId, Long checkType,String startTime,String endTime);

	InspectionVO queryInspectionVO(Long id);

	/**
	 * The ROOM_MANAGER data scope wraps this export, so exported rows match what the same user
	 * sees on the paged list.
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<InspectionExportTemplate> exportExcelByQuery(@Param("query") InspectionVO query);

	/**
	 * The keyword is an extra unannotated parameter beside the "query" object; it is bound
	 * separately rather than read from the query.
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<InspectionExportXjykdxTemplate> exportXjykdxExcelByQuery(@Param("query") InspectionVO query, String keyword);

	/**
	 * 查询教师巡查记录导出
	 * @param query
	 * @return
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<JshydxInspectionExportTemplate> exportJshydxExcelByQuery(@Param("query") InspectionVO query);

	/**
	 * 查询本次检查的扣分记录
	 * @param id
	 * @return
	 */
	int queryDeductPoints(Long id);

	/**
	 * Takes two time strings and an optional campus id; the order of the two times decides the
	 * range the XML applies.
	 */
	List<InspectionReportVO> queryBuildingList(String time, String time1,Long campusId);

	/**
	 * Export under the ROOM_MANAGER data scope, like the other inspection exports.
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<InspectionZzjmExportTemplate> exportZzjmExcelByQuery(@Param("query") InspectionVO query);

	/**
	 * May return several department names for one id; callers get a list, not a single value.
	 */
	List<String> queryDeptName(Long id);

	/**
	 * Raw rows as string maps, limited by the ROOM_MANAGER data scope; the start and end times sit
	 * outside the query object.
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<Map<String, String>> queryExcelList(@Param("query") InspectionVO query, String startTime, String endTime);

	/**
	 * Floors are looked up by a single Long id.
	 */
	List<Floors> queryFloorList(Long id);

	/**
	 * A Teacher is looked up from a student value; a single result is expected, and more rows fail
	 * the call.
	 */
	Teacher queryTeacher(String student);

	/**
	 * Looks up one student by number; more than one match fails the single-object return.
	 */
	Student queryStudent(String no);

	/**
	 * 查询楼栋楼层列表(离线)
	 *
	 * @param buildingId
	 * @return
	 */
	List<Map<String, Object>> queryOffLineFloorList(String buildingId);

	/**
	 * 巡查楼层宿舍
	 *
	 * @param floorId
	 * @return
	 */
	List<Map<String, Object>> selectFloorRoomList(String floorId);

	/**
	 * 巡查楼层宿舍床位
	 *
	 * @param floorId
	 * @return
	 */
	List<Map<String, Object>> selectFloorRoomBedList(String floorId);

	/**
	 * No parameters; the XML must narrow the result to one row, or the single-object return fails.
	 */
	SchoolCalendar querySchoolCalendar();

	/**
	 * 查询宿舍巡查信息记录-分页
	 *
	 * @param page
	 * @param query
	 * @return
	 */
	List<InspectionVO> inspectionPage(IPage<InspectionVO> page, @Param("query") InspectionVO query);

	/**
	 * 获取班级
	 *
	 * @param id
	 * @return
	 */
	List<String> getClassByRoomId(Long id);

	/**
	 * 获取辅导员
	 *
	 * @param id
	 * @return
	 */
	List<String> getTutorByRoomId(Long id);

	/**
	 * 查询检查过的宿舍信息
	 *
	 * @param page
	 * @param query
	 * @return
	 */
	List<InspectionVO> getInspectionRoom(IPage<Map<String, Object>> page,
		 	@Param("query") InspectionVO query);

	/**
	 * 查询检查过的学生信息
	 *
	 * @param page
	 * @param query
	 * @return
	 */
	List<InspectionVO> getStudentBedRoom(IPage<Map<String, Object>> page,
										@Param("query") InspectionVO query);


	/**
	 * 获取宿舍检查的时间列表
	 *
	 * @param query
	 * @return
	 */
	List<InspectionRoomWeekVO> getInspectionWeekScore(@Param("query") InspectionVO query);

	/**
	 * 获取宿舍检查的时间列表（日周模式）
	 *
	 * @param query
	 * @return
	 */
	List<InspectionRoomWeekVO> getInspectionWeekScoreWay(@Param("query") InspectionVO query);

	/**
	 * 查询巡查信息
	 *
	 * @param query
	 * @return
	 */
	List<InspectionVO> getInspectionList(@Param("query") InspectionVO query);
}
