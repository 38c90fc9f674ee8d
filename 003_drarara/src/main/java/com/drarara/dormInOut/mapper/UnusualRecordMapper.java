/*
 * MyBatis-Plus mapper for UnusualRecord rows and for the lookups the in/out services need around
 * them: students, beds, rooms, leave, tutors, config parameters and an IO-flag log. BaseMapper
 * supplies generic CRUD, and every declared method is bound by name to a SQL statement. Methods
 * whose first argument is an IPage let MyBatis-Plus apply page limits and a count, while the rest
 * return whole result sets. Two methods carry @DataAuth, so SpringBlade narrows their SQL by the
 * ROOM_MANAGER data scope before it runs.
 */
package com.drarara.dormInOut.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Class;
import com.drarara.basedata.entity.Teacher;
import com.drarara.dormInOut.entity.UnusualRecord;
import com.drarara.dormInOut.vo.InOutStudentVO;
import com.drarara.dormInOut.vo.SignTypeVO;
import com.drarara.dormInOut.vo.TeaManagerVO;
import com.drarara.dormInOut.vo.UnusualRecordVO;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.vo.StudentbedVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springblade.core.datascope.annotation.DataAuth;
import org.springblade.core.datascope.enums.DataScopeEnum;

/**
 * 人员进出缺失记录 Mapper 接口
 *
 */
public interface UnusualRecordMapper extends BaseMapper<UnusualRecord> {

	/**
	 * 自定义分页
	 * @param page
	 * @param query
	 * @return
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<UnusualRecordVO> selectUnusualRecordPage(IPage page, @Param("query") UnusualRecordVO query);

	/**
	 * 查询未返校详情
	 * @param page
	 * @param unusualRecordVO
	 * @return
	 */
	List<UnusualRecordVO> getNotInSchoolList(IPage page, @Param("query") UnusualRecordVO unusualRecordVO);

	/**
	 * 根据学生ID查询人员进出记录
	 * @param studentId
	 * @return
	 */
	UnusualRecordVO selectByStuId(Long studentId, String currentDay, String signType);

	void deleteByDayAndType(String currentDay, String signType);

	List<UnusualRecordVO> selectClassUnusualRecordPage(@Param("query") UnusualRecordVO unusualRecordVO);

	/**
	 * Only the VO is bound as query, while classId is a separate unannotated argument, so the SQL
	 * reaches it by its own name rather than through query.
	 */
	List<UnusualRecordVO> selectDormClassUnusualRecordPage(@Param("query") UnusualRecordVO unusualRecordVO, Long classId);

	List<UnusualRecordVO> selectBuildingUnusualRecordPage(@Param("query") UnusualRecordVO unusualRecordVO);

	List<UnusualRecordVO> selectUnusualRecordDetailList(IPage page, @Param("query") UnusualRecordVO unusualRecordVO);

	/**
	 * Like the class variant above, roomId sits outside the query binding, and this list version
	 * returns every matching row rather than one.
	 */
	List<UnusualRecordVO> selectRoomUnusualRecordList(@Param("query") UnusualRecordVO unusualRecordVO, Long roomId);

	/**
	 * Single-object result: null when nothing matches, and an exception when the statement yields
	 * several rows.
	 */
	UnusualRecordVO selectRoomUnusualRecord(@Param("query") UnusualRecordVO unusualRecordVO, Long roomId);

	/**
	 * The boolean comes from the update count, which MyBatis turns into true when at least one row
	 * changed.
	 */
	boolean updateSignTypeById(UnusualRecordVO unusualRecordVO);

	/**
	 * The data-scope annotation filters by the logged-in user's ROOM_MANAGER scope, so the same
	 * day can give different results for different users.
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	InOutStudentVO selectInOutRoomRecordPage(String day);

	List<UnusualRecordVO> selectAbnormalAnalysisList(String startDate, String endDate, List<Class> classes);

	List<UnusualRecordVO> selectDormAbnormalAnalysis(String startDate, String endDate, List<Class> classes, Long deptId);

	List<UnusualRecordVO> selectDormAbnormalAnalysisNew(String startDate, String endDate, String type);

	/**
	 * Returns each row as a column-name-to-value map rather than a typed VO, so callers read
	 * fields by the SQL column aliases.
	 */
	List<Map<String, Object>> selectInRoomStudentInfoList(IPage page, String day, String type, String date, List<Class> classes);

	List<Map<String, Object>> selectOutRoomStudentInfoList(IPage page, String day, String type, String date, List<Class> classes);

	/**
	 * Same shape as the in-room and out-room detail queries, plus an extra deal string filter.
	 */
	List<Map<String, Object>> selectGoSchoolStudentInfoList(IPage page, String day, String type, String date, String deal, List<Class> classes);

	List<Map<String, Object>> selectSleepoverStudentInfoList(IPage page, String day, String type, String date, String deal, List<Class> classes);

	/**
	 * Not paged: returns every matching row for that student and date as maps.
	 */
	List<Map<String, Object>> selectUnusualRecordByStudentId(Long stuId, String date);

	Studentbed queryStudent(String areaId);

	StudentbedVO checkStudentBed(Long studentId);

	/**
	 * Takes a time string in addition to the two arguments of changeIoFlag below.
	 */
	void changeIoFlagTime(Long stuId, String time, String flag);

	void changeIoFlag(Long stuId, String flag);

	void changeRoomState(Long bedId, String state);

	List<StudentbedVO> checkRoomIoList(Long roomId, String time, Long stuId);

	List<UnusualRecordVO> queryUnusualRecordByClass(String classId);

	List<UnusualRecordVO> queryUnusualRecordByDept(String deptId);

	List<String> queryBuildingAdminList();

	List<UnusualRecordVO> queryUnusualRecordByBuilding(String buildingId, String nowDay);

	List<SignTypeVO> getSignList();

	List<SignTypeVO> queryStudentLeave(Long stuId, String nowDay);

	/**
	 * Returns a primitive int, so the statement must always yield a value; a null result makes
	 * MyBatis throw a BindingException instead of returning.
	 */
	int queryHoildayLeave(Long stuId, String nowDay);

	List<SignTypeVO> queryTeamLeave(Long stuId, String nowDay);

	List<UnusualRecordVO> selectDormBuildingUnusualRecordPage(@Param("query") UnusualRecordVO unusualRecordVO, Long buildingId);

	List<TeaManagerVO> listDeptManager();

	List<TeaManagerVO> listCounselor();

	List<UnusualRecordVO> unClassPage(IPage<UnusualRecordVO> page, @Param("query") UnusualRecordVO param);

	List<UnusualRecordVO> unClassDetailPage(IPage<UnusualRecordVO> page, @Param("query") UnusualRecordVO param);

	List<String> getTutorList(Long deptId);

	List<String> getTutorByClassId(Long classId);

	List<String> queryStuLeaveTemp(String day);

	List<String> queryStuLeaveTempList();

	void changeUnRecord(Long stuId, String time, String flag);

	List<Teacher> queryTutorList();

	void deleteByStudent(Long stuNo, String day);

	/**
	 * Every argument, including the student id and date, is a String, so callers format values
	 * before logging.
	 */
	void saveIoFlagLog(String studentId, String date, String ioFlag, String type, String remark);

	/**
	 * Returns raw Map rows of the log, keyed by column name.
	 */
	List<Map> queryIoFlagLog(String type);

	/**
	 * Returns null when the statement finds no row.
	 */
	String queryMaxTime();

	/**
	 * Takes no arguments, so what it deletes is decided wholly by its SQL.
	 */
	void deleteLog();

	void updateRecordTime(String date);

	List<Long> querynotInRoomList();

	List<String> queryTeaByDict(String paramKey);

	String getParamByKey(String paramKey);

	List<Teacher> queryClassTeaList(Long classId);

	List<Teacher> queryDeptTeaList(Long deptId);

	List<Studentbed> queryAllStuList();

	/**
	 * Like queryStudent but also takes deptId; a single-object return throws if the statement
	 * matches more than one student.
	 */
	Studentbed queryStudentByAreaId(String areaId, String deptId);
}
