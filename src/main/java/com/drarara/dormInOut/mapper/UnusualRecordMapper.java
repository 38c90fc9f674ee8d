/*
 * Declares the MyBatis statements for UnusualRecord rows and the many queries around them: paged
 * and export lists, per-student and per-room lookups, leave and holiday checks, role-based
 * notification and alarm queries, and statistics over area-id lists. Each method runs the
 * statement whose id is its name, so overloads such as the two queryUnusualRecordByDeptAdmin
 * methods share one statement. A leading IPage argument makes a query paged, @Param("query")
 * exposes a VO as query.*, and methods marked @DataAuth with ROOM_MANAGER go through the
 * platform's data-scope handling. Single-object methods return null on no row and throw when
 * several match.
 */
package com.drarara.dormInOut.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Student;
import com.drarara.basedata.entity.Teacher;
import com.drarara.custom.excel.template.UnusualRecordTemplate;
import com.drarara.dormInOut.entity.InoutLxRecord;
import com.drarara.dormInOut.entity.UnusualRecord;
import com.drarara.dormInOut.vo.AppStatisticsVO;
import com.drarara.dormInOut.vo.InOutStudentVO;
import com.drarara.dormInOut.vo.InoutAlarmVO;
import com.drarara.dormInOut.vo.SignTypeVO;
import com.drarara.dormInOut.vo.TeaManagerVO;
import com.drarara.dormInOut.vo.UnusualRecordVO;
import com.drarara.dormItory.student.vo.RotaBedVO;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.vo.AppCountVO;
import com.drarara.dormStay.vo.QueryStudentVO;
import com.drarara.dormStay.vo.StudentbedVO;
import com.drarara.dormTeacher.vo.TeacherTreeVO;
import com.drarara.thirdpart.vo.MessageReceptionVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springblade.core.datascope.annotation.DataAuth;
import org.springblade.core.datascope.enums.DataScopeEnum;

/**
 * 非正常出入 Mapper 接口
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
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<UnusualRecordVO> selectUnusualRecordPage(IPage page, @Param("query") UnusualRecordVO unusualRecord);

	List<UnusualRecordVO> getNotInSchoolList(IPage page, @Param("query")UnusualRecordVO unusualRecord);

	/**
	 * One VO for the student and the two date strings; no row yields null and a second matching
	 * row makes MyBatis throw.
	 */
	UnusualRecordVO selectByStuId(Long stuId,String fDate, String nDate);

	/**
	 * Void delete keyed by a day string and a type string; the affected row count is not returned.
	 */
	void deleteByDayAndType(String day, String type);

	/**
	 * 查询班级非正常出入记录
	 *
	 * @param unusualRecord
	 * @return
	 */
	List<UnusualRecordVO> selectClassUnusualRecordPage(@Param("query") UnusualRecordVO unusualRecord);

	/**
	 * 查询部门班级非正常出入记录
	 *
	 * @param unusualRecord
	 * @return
	 */
	List<UnusualRecordVO> selectDormClassUnusualRecordPage(@Param("query") UnusualRecordVO unusualRecord,Long roomId);

	/**
	 * 查询楼栋（辅导员）非正常出入记录
	 *
	 * @param unusualRecord
	 * @return
	 */
	List<UnusualRecordVO> selectBuildingUnusualRecordPage(@Param("query") UnusualRecordVO unusualRecord);

	/**
	 * 根据时间或者建筑物查询非正常出入记录
	 *
	 * @param unusualRecord
	 * @return
	 */
	List<UnusualRecordVO> selectUnusualRecordDetailList(IPage page, @Param("query") UnusualRecordVO unusualRecord);

	/**
	 * 根据时间或者楼栋查询非正常出入房间记录
	 *
	 * @param unusualRecord
	 * @return
	 */
	List<UnusualRecordVO> selectRoomUnusualRecordList(@Param("query") UnusualRecordVO unusualRecord, Long buildingId);

	/**
	 * 根据时间、学号、楼栋查询非正常出入房间记录详情
	 *
	 * @param unusualRecord
	 * @return
	 */
	UnusualRecordVO selectRoomUnusualRecord(@Param("query") UnusualRecordVO unusualRecord, Long buildingId);

	/**
	 * The VO is the sole unannotated parameter, so the statement reads its properties directly by
	 * name, and the row count becomes true only when at least one row changed.
	 */
	boolean updateSignTypeById(UnusualRecordVO unusualRecord);

	/**
	 * 查询房间非正常出入记录
	 *
	 * @param roomId
	 * @return
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	InOutStudentVO selectInOutRoomRecordPage(String roomId);

	/**
	 * Class is written fully qualified because the bare name would resolve to java.lang.Class,
	 * which every Java file imports implicitly.
	 */
	List<UnusualRecordVO> selectAbnormalAnalysisList(String fDate, String nDate, List<com.drarara.basedata.entity.Class> classList);

	/**
	 * Same date pair and class list as selectAbnormalAnalysisList, with an added Long deptId
	 * argument.
	 */
	List<UnusualRecordVO> selectDormAbnormalAnalysis(String fDate, String nDate, List<com.drarara.basedata.entity.Class> classList,Long deptId);

	/**
	 * Takes deptId as a String, unlike the Long deptId of selectDormAbnormalAnalysis, and takes no
	 * class list.
	 */
	List<UnusualRecordVO> selectDormAbnormalAnalysisNew(String fDate, String nDate,String deptId);

	/**
	 * Rows come back as column-to-value maps, so their keys follow the statement's column labels
	 * rather than VO properties; the page argument sets the window.
	 */
	List<Map<String, Object>> selectInRoomStudentInfoList(IPage page,String startDay, String endDay,String recordType,List<com.drarara.basedata.entity.Class> classList);

	/**
	 * Same map-shaped, paged result as selectInRoomStudentInfoList, with a buildingId string where
	 * that method takes recordType.
	 */
	List<Map<String, Object>> selectOutRoomStudentInfoList(IPage page,String startDay, String endDay,String buildingId,List<com.drarara.basedata.entity.Class> classList);

	/**
	 * Takes both recordType and buildingId ahead of the class list.
	 */
	List<Map<String, Object>> selectGoSchoolStudentInfoList(IPage page,String startDay, String endDay,String recordType,String buildingId,List<com.drarara.basedata.entity.Class> classList);

	/**
	 * Takes leaveStatus and buildingId ahead of the class list; results are maps keyed by column
	 * label.
	 */
	List<Map<String, Object>> selectSleepoverStudentInfoList(IPage page,String startDay, String endDay,String leaveStatus,String buildingId,List<com.drarara.basedata.entity.Class> classList);

	/**
	 * 当天异常情况分析(按维度统计班级的请假、外宿、返校、在寝、离寝人数)
	 */
	List<UnusualRecordVO> selectAbnormalAnalysis(String dimension, String date, List<com.drarara.basedata.entity.Class> classList);

	/**
	 * 分析明细：外宿学生
	 */
	List<Map<String, Object>> selectSleepoverStudentInfo(IPage page, String dimension, String id, String inputVal, String date, List<com.drarara.basedata.entity.Class> classList);

	/**
	 * 分析明细：返校学生
	 */
	List<Map<String, Object>> selectGoSchoolStudentInfo(IPage page, String dimension, String id, String inputVal, String date, List<com.drarara.basedata.entity.Class> classList);

	/**
	 * 分析明细：在寝学生
	 */
	List<Map<String, Object>> selectInRoomStudentInfo(IPage page, String dimension, String id, String inputVal, List<com.drarara.basedata.entity.Class> classList);

	/**
	 * 分析明细：离寝学生
	 */
	List<Map<String, Object>> selectOutRoomStudentInfo(IPage page, String dimension, String id, String inputVal, List<com.drarara.basedata.entity.Class> classList);

	/**
	 * No page argument, so every matching row for the student id and time string is returned as a
	 * map.
	 */
	List<Map<String, Object>> selectUnusualRecordByStudentId(Long stuId, String time);

	/**
	 * Looks a student up by student number, so the number must match at most one row.
	 */
	Student queryStudent(String stuNo);

	/**
	 * Returns null when the student number matches no row, and throws if it matches several.
	 */
	StudentbedVO queryStudentBed(String stuNo);

	/**
	 * 查询未入住学生
	 *
	 * @return
	 */
	List<String> queryNotInDormStudent();

	/**
	 * Keyed by student id where queryStudentBed is keyed by student number; null when nothing
	 * matches.
	 */
	StudentbedVO checkStudentBed(Long studentId);

	/**
	 * Argument order here is stuId, time, ioType while changeIoFlagAndTime takes stuId, ioType,
	 * time; both trailing values are String, so a call that swaps them still compiles.
	 */
	void changeIoFlagTime(Long stuId, String time,String ioType);

	/**
	 * 修改点名
	 *
	 * @param stuId
	 * @param ioType
	 */
	void changeIoFlag(Long stuId, String ioType);

	/**
	 * Its own name gives it a statement id separate from changeIoFlagTime and changeIoFlag, even
	 * though it takes the same values.
	 */
	void changeIoFlagAndTime(Long stuId, String ioType,String time);

	/**
	 * Void update with the state passed as a string; the row count is not exposed.
	 */
	void changeRoomState(Long roomId,String state);

	/**
	 * 检查房间内学生状态
	 *
	 * @param roomId
	 * @param time
	 * @param stuId
	 * @return
	 */
	List<StudentbedVO> checkRoomIoList(Long roomId,String time,Long stuId);

	/**
	 * Takes only the time string and no page argument, so every matching row is returned.
	 */
	List<UnusualRecordVO> queryUnusualRecordByClass(String time);

	/**
	 * Takes only the time string, like queryUnusualRecordByClass.
	 */
	List<UnusualRecordVO> queryUnusualRecordByDept(String time);

	/**
	 * No arguments; one string per result row, and an empty list when none match.
	 */
	List<String> queryBuildingAdminList();

	/**
	 * Adds a buildingId string to the time argument.
	 */
	List<UnusualRecordVO> queryUnusualRecordByBuilding(String time, String buildingId);

	/**
	 * No arguments; MyBatis returns an empty list, never null, when no rows match.
	 */
	List<SignTypeVO> getSignList();

	/**
	 * 查询学生请假状态
	 */
	List<SignTypeVO> queryStudentLeave(Long stuId,String detailTime);

	/**
	 * 查询学生请假状态
	 * @param stuId
	 * @param detailTime
	 * @return
	 */
	List<SignTypeVO> queryStudentLeaveByMstuleaveinfo(Long stuId, String detailTime);


	/**
	 * 查询学生节假日登记信息
	 */
	int queryHoildayLeave(Long stuId,String detailTime);


	/**
	 * 查询班级学生请假
	 *
	 * @param deptId
	 * @param time
	 * @return
	 */
	List<SignTypeVO> queryTeamLeave(Long deptId,String time);

	/**
	 * 查询辅导员楼栋登记信息
	 * @param unusualRecord
	 * @param buildingId
	 * @return
	 */
	List<UnusualRecordVO> selectDormBuildingUnusualRecordPage(@Param("query")UnusualRecordVO unusualRecord, Long buildingId);

	/**
	 * 获取楼栋管理员
	 *
	 * @return
	 */
	List<TeaManagerVO> listDeptManager();

	/**
	 * 获取辅导员
	 *
	 * @return
	 */
	List<TeaManagerVO> listCounselor();

	/**
	 * 检查未签到学生
	 *
	 * @return
	 */
	List<UnusualRecordVO> unClassPage(IPage<UnusualRecordVO> page, @Param("query") UnusualRecordVO unusualRecord);

	/**
	 * 检查未签到学生详情
	 *
	 * @return
	 */
	List<UnusualRecordVO> unClassDetailPage(IPage<UnusualRecordVO> page, @Param("query") UnusualRecordVO unusualRecord);

	/**
	 * 查询班级辅导员
	 *
	 * @param classId
	 * @return
	 */
    List<String> getTutorList(Long classId);

	/**
	 * 查询班级辅导员
	 *
	 * @param studentId
	 * @return
	 */
    List<String> getTutorByClassId(Long studentId);

	/**
	 * 查询请假临时表
	 *
	 * @return
	 */
	List<String> queryStuLeaveTemp(String stuId);

	/**
	 * Unlike queryStuLeaveTemp, takes no student id and returns all matching rows as strings.
	 */
	List<String> queryStuLeaveTempList();

	/**
	 * The end time is passed as a string, and the update's row count is discarded.
	 */
	void changeUnRecord(Long stuId, String status,String endTime);

	List<Teacher> queryTutorList();

	/**
	 * Void, so callers cannot tell whether any row was removed for the id and detail time.
	 */
	void deleteByStudent(Long id,String detailTime);

	/**
	 * All five values are strings, including time and oldTime, so the statement receives whatever
	 * format the caller built.
	 */
	void saveIoFlagLog(String stuNo, String flag,String type,String time,String oldTime);

	/**
	 * Raw Map rows, so each entry's keys are column labels and its values are whatever types the
	 * driver returns.
	 */
	List<Map> queryIoFlagLog(String day);

	/**
	 * Returns null when the statement yields no row or a null value.
	 */
	String queryMaxTime();

	/**
	 * Takes no arguments, so only the statement itself decides which rows are deleted.
	 */
	void deleteLog();

	/**
	 * A single unannotated simple parameter, which MyBatis lets the statement reference under any
	 * name.
	 */
	void updateRecordTime(String str);

	List<Long> querynotInRoomList();

	List<String> queryTeaByDict(String admin);

	/**
	 * A single String result, null when no row matches.
	 */
	String getParamByKey(String isAlarm);

	List<Teacher> queryClassTeaList(Long classId);

	List<Teacher> queryDeptTeaList(Long classId);

	/**
	 * No arguments and no paging, so every matching Studentbed row is loaded at once.
	 */
	List<Studentbed> queryAllStuList();

	/**
	 * One StudentbedVO for an area id and detail time; several matching rows make MyBatis throw.
	 */
	StudentbedVO queryStudentByAreaId(String areaId,String detailTime);

	/**
	 * All three keys are strings, alarmId included; null when nothing matches.
	 */
	MessageReceptionVO queryMessageReception(String type,String alarmId,String alarmDetail);


	/**
	 * Returns the UnusualRecord entity rather than a VO, and null when no row matches.
	 */
	UnusualRecord queryRuRecord(Long studentId, String detailTime);

	/**
	 * 查询辅导员消息
	 *
	 * @param userId
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	UnusualRecordVO queryUnusualRecordByTutor(String userId, String startTime, String endTime);

	/**
	 * 查询需要推送的辅导员
	 *
	 * @return
	 */
	List<String> queryMesTutorList();

	/**
	 * 查询需要推送的辅导员
	 *
	 * @return
	 */
	List<Teacher> queryMesTutorListByStudentId(Long studentId);

	/**
	 * 查询楼栋管理员消息
	 *
	 * @param userId
	 * @param endTime
	 * @param time
	 * @return
	 */
	UnusualRecordVO queryUnusualRecordByBuildingAdmin(String userId, String endTime, String time);


	/**
	 * Takes four separate area-id lists plus alarmId and alarmType, so the statement can iterate
	 * each list on its own.
	 */
	UnusualRecordVO queryUnusualRecordByBuildingAdmin2(String userId, String alarmId, List<String> areaId, List<String> areaId2, List<String> areaId3, List<String> areaId4, String alarmType);

	/**
	 * Same inputs as queryUnusualRecordByBuildingAdmin2 plus adminNo, in a different order:
	 * alarmType precedes the lists and alarmId comes last.
	 */
	UnusualRecordVO queryUnusualRecordByBuildingAdmin3(String userId, String adminNo, String alarmType, List<String> areaId, List<String> areaId2, List<String> areaId3, List<String> areaId4, String alarmId);


	List<String> queryMesDeptList();

	/**
	 * 查询需要推送的辅导员
	 *
	 * @return
	 */
	List<Teacher> queryMesDeptListByStudentId(Long studentId);

	/**
	 * 查询学生部老师消息
	 *
	 * @param userId
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	UnusualRecordVO queryUnusualRecordByDeptAdmin(String userId, String startTime, String endTime);

	/**
	 * The tutor, dept and res building lookups all take the same two strings, tutorNo and
	 * detailTime.
	 */
	List<String> queryTutorBuilding(String tutorNo, String detailTime);

	List<String> queryDeptBuilding(String tutorNo, String detailTime);

	List<String> queryResBuilding(String tutorNo, String detailTime);

	/**
	 * Takes only the teacher number string, with no time window; the dept and res variants below
	 * share this shape.
	 */
	List<String> queryCountRecordByTutor(String tutorNo);

	List<String> queryCountRecordByDept(String tutorNo);

	List<String> queryCountRecordByRes(String tutorNo);

	/**
	 * Takes a start day, an end day and a time string besides tutorNo, all as strings; the dept
	 * and res variants below match it.
	 */
	List<String> queryTutorBuildingName(String tutorNo, String startDay, String endDay, String time);

	List<String> queryDeptBuildingName(String tutorNo, String startDay, String endDay, String time);

	List<String> queryResBuildingName(String tutorNo, String startDay, String endDay, String time);

	/**
	 * Overloads the three-argument queryUnusualRecordByDeptAdmin; both resolve to the one
	 * statement id, which has to accept either parameter set.
	 */
	UnusualRecordVO queryUnusualRecordByDeptAdmin(String userId, String detailTime);

	/**
	 * A single VO or null; more than one matching row makes MyBatis throw.
	 */
	MessageReceptionVO checkMessageReception(String userId, String time, String type);

	/**
	 * 查询辅导员是否已读
	 * @param userId
	 * @param time
	 * @param type
	 * @return
	 */
	MessageReceptionVO checkMessageReception2(String userId, String time, String type);

	/**
	 * 查询通知信息
	 *
	 * @param userId
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	UnusualRecordVO getInoutMsgByRole(String userId, String startTime, String endTime,
												   List<String> areaId, List<String> areaId2, List<String> areaId3, List<String> areaId4,
												   String alarmType);

	/**
	 * 查询通知信息
	 * 查询所有做过标记的辅导员
	 *
	 * @param userId
	 * @param startTime
	 * @param endTime
	 * @param alarmType
	 * @param areaId
	 * @param areaId2
	 * @param areaId3
	 * @param areaId4
	 * @return
	 */
	UnusualRecordVO getInoutMsgByRoleAndGroup(String userId, String startTime, String endTime,
									String alarmType, List<String> areaId, List<String> areaId2, List<String> areaId3, List<String> areaId4,
									String groupId);

	/**
	 * 安全处突人员查询待处理信息
	 *
	 * @param userId
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	List<InoutAlarmVO> getAlarmMsgByRole(String userId, String startTime, String endTime,List types);

	/**
	 * Same inputs as getAlarmMsgByRole plus groupId, placed before the raw types list.
	 */
	List<InoutAlarmVO> getAlarmMsgByRoleAndGroup(String userId, String startTime, String endTime,String groupId,List types);

    /**
     * The Integer result is the number of inserted rows; the statement refers to the batch as
     * list.
     */
    Integer insertBatch(@Param("list") List<UnusualRecordVO> list);

	/**
	 * Null when the student id matches no row.
	 */
	String queryTeacherNo(Long studentId);

	void isRead(String recordId);

	/**
	 * The type is an Integer, so null can reach the statement.
	 */
	List<TeacherTreeVO> getNoHandleTeacher(Integer type);

	/**
	 * Accepts a List<TeacherTreeVO>, the type getNoHandleTeacher returns, so that result can be
	 * passed straight in.
	 */
	List<MessageReceptionVO> getNoHandleMessage(List<TeacherTreeVO> treeVOList, String startTime);

	/**
	 * Null when no teacher number matches.
	 */
	String queryPhoneByTeacherNo(String teacherNo);

	Studentbed queryStudentByStudentId(Long studentId);

	/**
	 * Writes the alarm id for the student; the update count is discarded.
	 */
	void updateStudentAlarmId(Long studentId,Long alarmId);

	/**
	 * Also sets IoType; with unannotated parameters the statement sees that capitalised name, or a
	 * positional one.
	 */
	void updateStudentAlarmIdAndIotype(Long studentId,Long alarmId,String IoType);

	UnusualRecordVO queryUnusualRecordBy(String studentNo,String ioType);

    /**
     * Yields one AppStatisticsVO for the four area-id lists and a single fDate string.
     */
    AppStatisticsVO selectDormAbnormalAnalysisNew2(List<String> areaId, List<String> areaId2, List<String> areaId3, List<String> areaId4, String fDate);

	/**
	 * Adds nDate to the inputs of selectDormAbnormalAnalysisNew2.
	 */
	AppStatisticsVO alarmInoutAnalysis(List<String> areaId, List<String> areaId2, List<String> areaId3, List<String> areaId4, String fDate, String nDate);

    /**
     * Same inputs as alarmInoutAnalysis, but returns a list of AppStatisticsVO rows instead of
     * one.
     */
    List<AppStatisticsVO> alarmAnalysis1(List<String> areaId, List<String> areaId2, List<String> areaId3, List<String> areaId4, String fDate, String nDate);

	/**
	 * 更新非正常出入表状态
	 *
	 * @param type
	 * @param studentId
	 */
	void updateUnusualInOutFlagBy(String type, Long studentId,String detailTime);

	/**
	 * 查询夜不归宿信息
	 *
	 * @param studentId
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	InoutLxRecord queryInoutLxRecord(Long studentId, String startTime,String endTime);

	/**
	 * A single AppCountVO over four area-id lists and an fDate/nDate pair; MyBatis throws if the
	 * statement returns several rows.
	 */
	AppCountVO getUnCount1(List<String> areaId, List<String> areaId2, List<String> areaId3, List<String> areaId4, String fDate, String nDate);

	/**
	 * 查询学生信息
	 *
	 * @param query
	 * @param areaId
	 * @param areaId2
	 * @param areaId3
	 * @param areaId4
	 * @return
	 */
    List<RotaBedVO> queryStudentList(IPage<RotaBedVO> page, @Param("query") RotaBedVO query, List<String> areaId, List<String> areaId2, List<String> areaId3, List<String> areaId4, String nDate);

	/**
	 * 查询进楼规则学生信息
	 *
	 * @param areaId
	 * @param areaId2
	 * @param areaId3
	 * @param areaId4
	 * @return
	 */
    int getTotalCountByIntoRule(List<String> areaId, List<String> areaId2, List<String> areaId3,List<String> areaId4, String date);

	/**
	 * 查询进楼规则学生信息
	 *
	 * @param areaId
	 * @param startTime
	 * @return
	 */
	int getTotalCountByIntoRule2(List<String> areaId,String startTime);

	/**
	 * 查询出楼规则学生信息
	 *
	 * @param areaId
	 * @param startTime
	 * @return
	 */
	int getTotalCountByIntoRule3(List<String> areaId,String startTime);

	/**
	 * 查询重点关注进楼规则学生信息
	 *
	 * @param areaId
	 * @param startTime
	 * @return
	 */
	int getTotalCountByIntoRule4(List<String> areaId,String startTime);

	/**
	 * 查询重点关注出楼规则学生信息
	 *
	 * @param areaId
	 * @param startTime
	 * @return
	 */
	int getTotalCountByIntoRule5(List<String> areaId,String startTime);

	/**
	 * 住宿信息初始化
	 *
	 * @param queryStudentVO
	 * @return
	 */
	List<StudentbedVO> getDormStudentPage(IPage page, @Param("query") QueryStudentVO queryStudentVO);

	/**
	 * 查询学生地址
	 *
	 * @param studentNo
	 * @return
	 */
	String queryAddressByStudentNo(String studentNo);

	/**
	 * 导出
	 * @param unusualRecord
	 * @return
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<UnusualRecordTemplate> selectUnusualRecordList(@Param("query") UnusualRecordVO unusualRecord);
}
