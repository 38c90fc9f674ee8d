/*
 * Declares data access for attendance anomaly records and the student, bed, room, leave, teacher
 * and log lookups around them, on top of the CRUD on UnusualRecord inherited from BaseMapper. No
 * method here carries SQL annotations, so each call runs the mapped statement registered under its
 * method name. Methods that take an IPage first are paged by the MyBatis-Plus pagination support.
 * A VO bound with @Param("query") exposes its fields to the SQL as query.xxx.
 */
package com.drarara.dormInOut.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Teacher;
import com.drarara.dormInOut.entity.UnusualRecord;
import com.drarara.dormInOut.vo.InOutStudentVO;
import com.drarara.dormInOut.vo.SignTypeVO;
import com.drarara.dormInOut.vo.TeaManagerVO;
import com.drarara.dormInOut.vo.UnusualRecordVO;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.vo.StudentbedVO;
import com.drarara.thirdpart.vo.MessageReceptionVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springblade.core.datascope.annotation.DataAuth;
import org.springblade.core.datascope.enums.DataScopeEnum;

/**
 * 进出考勤异常记录表 Mapper 接口
 *
 */
public interface UnusualRecordMapper extends BaseMapper<UnusualRecord> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param unusualRecord
	 * @return
	 */
	@DataAuth(
		type = DataScopeEnum.ROOM_MANAGER
	)
	List<UnusualRecordVO> selectUnusualRecordPage(IPage page, @Param("query") UnusualRecordVO unusualRecord);

	/**
	 * Unlike selectUnusualRecordPage above, this paged query has no DataAuth annotation, so no
	 * room-manager data scope is applied to it.
	 */
	List<UnusualRecordVO> getNotInSchoolList(IPage page, @Param("query") UnusualRecordVO unusualRecord);

	/**
	 * Returns a single object, so the statement must yield at most one row for a given student,
	 * day and type, or MyBatis throws TooManyResultsException.
	 */
	UnusualRecordVO selectByStuId(Long stuId, String day, String recordType);

	/**
	 * Bulk delete keyed only by a day string and a type string, with no page or query object.
	 */
	void deleteByDayAndType(String day, String type);

	List<UnusualRecordVO> selectClassUnusualRecordPage(@Param("query") UnusualRecordVO unusualRecord);

	List<UnusualRecordVO> selectDormClassUnusualRecordPage(@Param("query") UnusualRecordVO record, Long deptId);

	List<UnusualRecordVO> selectBuildingUnusualRecordPage(@Param("query") UnusualRecordVO record);

	List<UnusualRecordVO> selectUnusualRecordDetailList(IPage page, @Param("query") UnusualRecordVO record);

	List<UnusualRecordVO> selectRoomUnusualRecordList(@Param("query") UnusualRecordVO record, Long roomId);

	UnusualRecordVO selectRoomUnusualRecord(@Param("query") UnusualRecordVO item, Long roomId);

	/**
	 * MyBatis derives the boolean from the affected row count: true when at least one row changed.
	 */
	boolean updateSignTypeById(UnusualRecordVO record);

	/**
	 * Carries the same ROOM_MANAGER data scope as the paged list but returns a single VO, so it
	 * needs at most one matching row per room id.
	 */
	@DataAuth(
		type = DataScopeEnum.ROOM_MANAGER
	)
	InOutStudentVO selectInOutRoomRecordPage(String roomId);

	List<UnusualRecordVO> selectAbnormalAnalysisList(String beginDate, String endDate, List<com.drarara.basedata.entity.Class> myClasses);

	List<UnusualRecordVO> selectDormAbnormalAnalysis(String beginDate, String endDate, List<com.drarara.basedata.entity.Class> myClasses, Long deptId);

	/**
	 * Takes the buildings as one preformatted string instead of a list, unlike the class-list
	 * variants around it.
	 */
	List<UnusualRecordVO> selectDormAbnormalAnalysisNew(String beginDate, String endDate, String buildingArrayString);

	/**
	 * Returns untyped column maps per page, so callers read values by column key, and renaming a
	 * column silently changes those keys.
	 */
	List<Map<String, Object>> selectInRoomStudentInfoList(IPage page, String beginDate, String endDate, String buildingArrayString, List<com.drarara.basedata.entity.Class> myClasses);

	List<Map<String, Object>> selectOutRoomStudentInfoList(IPage page, String beginDate, String endDate, String buildingArrayString, List<com.drarara.basedata.entity.Class> myClasses);

	List<Map<String, Object>> selectGoSchoolStudentInfoList(IPage page, String beginDate, String endDate, String buildingArrayString, String schoolIds, List<com.drarara.basedata.entity.Class> myClasses);

	List<Map<String, Object>> selectSleepoverStudentInfoList(IPage page, String beginDate, String endDate, String buildingArrayString, String schoolIds, List<com.drarara.basedata.entity.Class> myClasses);

	List<Map<String, Object>> selectUnusualRecordByStudentId(Long studentId, String beginDate);

	Studentbed queryStudent(String outId);

	StudentbedVO queryStudentBed(String studentId);

	StudentbedVO checkStudentBed(Long stuId);

	void changeIoFlagTime(Long studentId, String ioFlag, String nowTime);

	void changeIoFlag(Long stuId, String studentId);

	void changeRoomState(Long roomId,String state);

	List<StudentbedVO> checkRoomIoList(Long roomId,String outTime,Long stuId);

	List<UnusualRecordVO> queryUnusualRecordByClass(String applicator);

	List<UnusualRecordVO> queryUnusualRecordByDept(String deptId);

	List<String> queryBuildingAdminList();

	List<UnusualRecordVO> queryUnusualRecordByBuilding(String roomId, String adminId);

	List<SignTypeVO> getSignList();

	List<SignTypeVO> queryStudentLeave(Long teamId, String nowDay);

	/**
	 * The primitive int return means a null result from the statement makes MyBatis throw, so the
	 * statement has to produce a number every time.
	 */
	int queryHoildayLeave(Long stuId, String nowDay);

	List<SignTypeVO> queryTeamLeave(Long stuId, String nowDay);

	List<UnusualRecordVO> selectDormBuildingUnusualRecordPage(@Param("query") UnusualRecordVO record, Long deptId);

	List<TeaManagerVO> listDeptManager();

	List<TeaManagerVO> listCounselor();

	List<UnusualRecordVO> unClassPage(IPage<UnusualRecordVO> page, @Param("query") UnusualRecordVO unusualRecord);

	List<UnusualRecordVO> unClassDetailPage(IPage<UnusualRecordVO> page, @Param("query") UnusualRecordVO unusualRecord);

	List<String> getTutorList(Long buildingId);

	List<String> getTutorByClassId(Long classId);

	List<String> queryStuLeaveTemp(String applicant);

	List<String> queryStuLeaveTempList();

	void changeUnRecord(Long stuId,String recordType,String nowDay);

	List<Teacher> queryTutorList();

	void deleteByStudent(Long studentId, String recordDay);

	/**
	 * Writes one log entry from five strings, time included as text. queryIoFlagLog reads a
	 * student's entries back as raw maps.
	 */
	void saveIoFlagLog(String studentId,String inOut,String nowTime,String type,String remark);

	List<Map> queryIoFlagLog(String studentId);

	/**
	 * Returns a time as a string, the same type updateRecordTime accepts. Neither deleteLog nor
	 * updateRecordTime takes any filter beyond that.
	 */
	String queryMaxTime();

	void deleteLog();

	void updateRecordTime(String maxTime);

	List<Long> querynotInRoomList();

	List<String> queryTeaByDict(String dict);

	String getParamByKey(String key);

	List<Teacher> queryClassTeaList(Long classId);

	List<Teacher> queryDeptTeaList(Long deptId);

	List<Studentbed> queryAllStuList();

	Studentbed queryStudentByAreaId(String areaId, String roomNo);

	MessageReceptionVO queryMessageReception(String recordType, String refId, String recordStatus);

	/**
	 * Returns the entity rather than a VO. More than one row for the same student and record type
	 * makes the call fail.
	 */
	UnusualRecord queryRuRecord(Long studentId, String recordType);

}
