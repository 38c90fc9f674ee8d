/*
 * Declares the MyBatis-Plus mapper for students' unusual records. It covers lists of student ids
 * by check type and time window, per-term lookups and counts, paged and export-ready day listings,
 * and per-student detail over a time range. It also provides dashboard counts grouped by
 * department, major, park and building, a string key-value store, and lookups of bed, student,
 * photo and leave-related records. Most count methods share one filter shape: include and exclude
 * tag lists, training levels, student states, an UnusualRecordCountVO bound as "query", and an SQL
 * fragment.
 */
package com.drarara.dormItory.student.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.SchoolCalendar;
import com.drarara.basedata.entity.StudentPhoto;
import com.drarara.dormItory.student.entity.ItoryUnusualRecord;
import com.drarara.dormItory.student.execl.template.UnusualRecordDayTemplate;
import com.drarara.dormItory.student.vo.AlarmLevelCountVO;
import com.drarara.dormItory.student.vo.ItoryStuAlarmLevelVO;
import com.drarara.dormItory.student.vo.ItoryUnusualRecordVO;
import com.drarara.dormItory.student.vo.StudentUnusualRecordVo;
import com.drarara.dormItory.student.vo.UnusalTypeCountVO;
import com.drarara.dormItory.student.vo.UnusualRecordCountVO;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.vo.MStuLeaveInfoVO;
import com.drarara.dormStudent.entity.DormStudent;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springblade.system.entity.DictBiz;
import org.springblade.core.datascope.annotation.DataAuth;
import org.springblade.core.datascope.enums.DataScopeEnum;

/**
 * 异常记录表 Mapper 接口
 *
 */
public interface ItoryUnusualRecordMapper extends BaseMapper<ItoryUnusualRecord> {
	/**
	 * Returns student ids for a list of check types between a start time and an end time passed as
	 * strings.
	 */
	List<Long> queryDormStuList(List<String> keyLevelCheckTypeList, String startTime, String endTime);

	/**
	 * Returns student ids matching a list of types, with no time window.
	 */
	List<Long> queryNeverBackStuList(List<String> neverBackTypeList);

	/**
	 * Returns one student's record for one term. Because the return is a single object, more than
	 * one matching row makes MyBatis throw TooManyResultsException.
	 */
	ItoryUnusualRecord queryUnusualRecord(Long studentId,String term);

	/**
	 * Here the student id is a String, while the other per-student lookups take a Long.
	 */
	Integer countByTerm(String studentId,String term,Long typeId);

	/**
	 * Returns a single row for one student; more than one match makes the call fail instead of
	 * choosing one.
	 */
	ItoryUnusualRecord getNewRecord(Long studentId);

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param itoryUnusualRecord
	 * @return
	 */
	List<ItoryUnusualRecordVO> selectItoryUnusualRecordPage(IPage page, @Param("query") ItoryUnusualRecordVO itoryUnusualRecord);

	/**
	 * This day-level page is restricted by the ROOM_MANAGER data scope, whereas
	 * selectItoryUnusualRecordPage above has no such annotation.
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<ItoryUnusualRecordVO> selectItoryUnusualRecordDayPage(IPage page, @Param("query") ItoryUnusualRecordVO itoryUnusualRecord);

	/**
	 * Uses the same filter and data scope as the day page but is unpaged, returning rows in the
	 * export template type.
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<UnusualRecordDayTemplate> selectItoryUnusualRecordDayList(@Param("query") ItoryUnusualRecordVO itoryUnusualRecord);

	List<StudentUnusualRecordVo> selectMyUnusualRecord(Long studentId, @Param("startTime") String startTime,@Param("endTime") String endTime);
	/**
	 * Adds an unusual-type filter to the per-student query; every bound is passed as a string.
	 */
	List<StudentUnusualRecordVo> selectMyUnusualRecordDetailDate(Long studentId,@Param("unusualType") String unusualType,@Param("startTime") String startTime,@Param("endTime") String endTime);
	List<StudentUnusualRecordVo> selectMyRecordDetailDay(Long studentId, @Param("startTime") String startTime, @Param("endTime") String endTime);

	/**
	 * These four lists, the query object and a caller-built SQL string form the shared filter
	 * shape used by the count methods below.
	 */
	UnusualRecordCountVO unusualCount(List<String> containsStuTagList, List<String> noStuTagList, List<String> trainingLevelList, List<String> studentStateList, @Param("query") UnusualRecordCountVO queryVO, String sql);

	Integer queryStuNums(List<String> containsStuTagList, List<String> noStuTagList, List<String> trainingLevelList, List<String> studentStateList, @Param("query") UnusualRecordCountVO queryVO, String sql);

	List<AlarmLevelCountVO> queryAlarmListNums(@Param("query") UnusualRecordCountVO queryVO, String tenantId);

	List<UnusalTypeCountVO> queryUnusalListNums(@Param("query") UnusualRecordCountVO queryVO, String tenantId);

	/**
	 * Returns counts grouped by department. The major, park and building variants that follow take
	 * the same arguments.
	 */
	List<UnusalTypeCountVO> unusualDeptCount(List<String> containsStuTagList, List<String> noStuTagList, List<String> trainingLevelList, List<String> studentStateList, @Param("query") UnusualRecordCountVO queryVO, String sql);

	List<UnusalTypeCountVO> unusualMajorCount(List<String> containsStuTagList, List<String> noStuTagList, List<String> trainingLevelList, List<String> studentStateList, @Param("query") UnusualRecordCountVO queryVO, String sql);

	List<UnusalTypeCountVO> unusualParkCount(List<String> containsStuTagList, List<String> noStuTagList, List<String> trainingLevelList, List<String> studentStateList, @Param("query") UnusualRecordCountVO queryVO, String sql);

	List<UnusalTypeCountVO> unusualBuildingCount(List<String> containsStuTagList, List<String> noStuTagList, List<String> trainingLevelList, List<String> studentStateList, @Param("query") UnusualRecordCountVO queryVO, String sql);

	AlarmLevelCountVO AlarmLevelCount(@Param("query") UnusualRecordCountVO queryVO, String tenantId);

	/**
	 * The ListCount variants take the same arguments as the Count ones above, and they too return
	 * lists of UnusalTypeCountVO.
	 */
	List<UnusalTypeCountVO> unusualDeptListCount(List<String> containsStuTagList, List<String> noStuTagList, List<String> trainingLevelList, List<String> studentStateList, @Param("query") UnusualRecordCountVO queryVO, String sql);

	List<UnusalTypeCountVO> unusualMajorListCount(List<String> containsStuTagList, List<String> noStuTagList, List<String> trainingLevelList, List<String> studentStateList, @Param("query") UnusualRecordCountVO queryVO, String sql);

	List<UnusalTypeCountVO> unusualParkListCount(List<String> containsStuTagList, List<String> noStuTagList, List<String> trainingLevelList, List<String> studentStateList, @Param("query") UnusualRecordCountVO queryVO, String sql);

	List<UnusalTypeCountVO> unusualBuildingListCount(List<String> containsStuTagList, List<String> noStuTagList, List<String> trainingLevelList, List<String> studentStateList, @Param("query") UnusualRecordCountVO queryVO, String sql);

	/**
	 * Takes no arguments and returns the report time as a string.
	 */
	String queryDayReportTime();

	public ItoryUnusualRecord getRecord(Long recordId,String tenantId);

	List<ItoryUnusualRecordVO> selectItoryRecordDayPage(IPage page, @Param("query") ItoryUnusualRecordVO itoryUnusualRecord);

	List<UnusualRecordDayTemplate> selectItoryRecordDayList(@Param("query") ItoryUnusualRecordVO itoryUnusualRecord);

	String queryLastTime(String studentNo, String queryTime);

	List<Long> queryDormStuListOld(List<String> trainingLevelList, String startTime, String endTime);

	SchoolCalendar querySchoolTerm(String schoolYearTerm);

	/**
	 * Adds a recordType string to the shared count filter shape and returns a single
	 * AlarmLevelCountVO.
	 */
	AlarmLevelCountVO queryUnNums(List<String> containsStuTagList, List<String> noStuTagList, List<String> trainingLevelList, List<String> studentStateList, @Param("query") UnusualRecordCountVO queryVO, String recordType, String sql);

	List<DictBiz> queryAlarmList();

	/**
	 * Counts for one alarm level, taking an SQL fragment instead of a tenant id.
	 */
	AlarmLevelCountVO queryAlarmLevelNums(@Param("query") UnusualRecordCountVO queryVO, String alarmLevel, String sql);

	List<StudentUnusualRecordVo> queryUnStuList(String startTime, String endTime, List<String> trainingLevelList, String ioFlag);

	/**
	 * Together with saveParamByKey, this reads and writes a string value under a string key. The
	 * save returns void, so callers cannot see how many rows changed.
	 */
	String queryParamByKey(String paramKey);

	void saveParamByKey(String paramKey, String paramValue);

	Studentbed queryStudentByAreaId(String serialNo, String areaId);

	List<ItoryUnusualRecord> queryRecList(@Param("query") ItoryUnusualRecordVO vo);

	List<DormStudent> getUdcUserListByDeptId(Long deptId);

	List<DormStudent> getUdcUserListByResId(Long areaId);

	List<ItoryUnusualRecordVO> queryUnRecorList(String orgId, String areaId, String queryKey, String unusualType, String sex, String queryTime);

	StudentPhoto getStudentPhoto(Long studentId);

	/**
	 * pageStus and pageAlarmStus place the four filter lists before the IPage. This works because
	 * MyBatis-Plus finds the page argument by its type, not its position.
	 */
	List<ItoryUnusualRecordVO> pageStus(List<String> containsStuTagList, List<String> noStuTagList, List<String> trainingLevelList, List<String> studentStateList, IPage<ItoryUnusualRecordVO> page, @Param("query") ItoryUnusualRecordVO itoryUnusualRecord);

	List<ItoryStuAlarmLevelVO> pageAlarmStus(List<String> containsStuTagList, List<String> noStuTagList, List<String> trainingLevelList, List<String> studentStateList, IPage<ItoryStuAlarmLevelVO> page, @Param("query") ItoryUnusualRecordVO itoryUnusualRecord);

	List<ItoryUnusualRecord> queryUnusualRecordByLeaveInfo(@Param("query") MStuLeaveInfoVO mStuLeaveInfoVO);

	/**
	 * Each row comes back as a map from column name to value.
	 */
	List<Map<String, Object>> getUnusualTitle();
}
