package com.drarara.dormItory.student.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormItory.student.entity.ItoryUnusualRecord;
import com.drarara.dormItory.student.execl.template.UnusualRecordDayTemplate;
import com.drarara.dormItory.student.vo.AlarmLevelCountVO;
import com.drarara.dormItory.student.vo.ItoryUnusualRecordVO;
import com.drarara.dormItory.student.vo.StudentUnusualRecordVo;
import com.drarara.dormItory.student.vo.UnusalTypeCountVO;
import com.drarara.dormItory.student.vo.UnusualRecordCountVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springblade.core.datascope.annotation.DataAuth;
import org.springblade.core.datascope.enums.DataScopeEnum;

/**
 * 异常记录表 Mapper 接口
 *
 */
public interface ItoryUnusualRecordMapper extends BaseMapper<ItoryUnusualRecord> {
	/**
	 * The time bounds are plain strings, so their format must match what the SQL compares them
	 * against.
	 */
	List<Long> queryDormStuList(List<String> keyLevelCheckTypeList, String startTime, String endTime);

	List<Long> queryNeverBackStuList(List<String> neverBackTypeList);

	/**
	 * This returns a single record, so the statement must yield at most one row per student and
	 * term.
	 */
	ItoryUnusualRecord queryUnusualRecord(Long studentId,String term);

	/**
	 * The student id is a String here, but a Long in the neighbouring methods.
	 */
	Integer countByTerm(String studentId,String term,Long typeId);

	/**
	 * This returns one record per student, so the SQL decides which one is newest.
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
	 * Only the day views carry the ROOM_MANAGER data scope. The general page query just above is
	 * not narrowed by it.
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<ItoryUnusualRecordVO> selectItoryUnusualRecordDayPage(IPage page, @Param("query") ItoryUnusualRecordVO itoryUnusualRecord);

	/**
	 * This returns an unpaged list of export-template rows under the same data scope as the day
	 * page.
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<UnusualRecordDayTemplate> selectItoryUnusualRecordDayList(@Param("query") ItoryUnusualRecordVO itoryUnusualRecord);

	/**
	 * Only the time bounds are named. The student id is reached positionally.
	 */
	List<StudentUnusualRecordVo> selectMyUnusualRecord(Long studentId, @Param("startTime") String startTime,@Param("endTime") String endTime);
	List<StudentUnusualRecordVo> selectMyUnusualRecordDetailDate(Long studentId,@Param("unusualType") String unusualType,@Param("startTime") String startTime,@Param("endTime") String endTime);
	/**
	 * The single "time" string selects one day's records.
	 */
	List<StudentUnusualRecordVo> selectMyRecordDetailDay(Long studentId, @Param("time") String time);

	UnusualRecordCountVO unusualCount(@Param("query") UnusualRecordCountVO queryVO, String tenantId);

	Integer queryStuNums(@Param("query") UnusualRecordCountVO queryVO, String tenantId);

	List<AlarmLevelCountVO> queryAlarmListNums(@Param("query") UnusualRecordCountVO queryVO, String tenantId);

	List<UnusalTypeCountVO> queryUnusalListNums(@Param("query") UnusualRecordCountVO queryVO, String tenantId);

	List<UnusalTypeCountVO> unusualDeptCount(@Param("query") UnusualRecordCountVO queryVO, String tenantId);

	List<UnusalTypeCountVO> unusualMajorCount(@Param("query") UnusualRecordCountVO queryVO, String tenantId);

	List<UnusalTypeCountVO> unusualParkCount(@Param("query") UnusualRecordCountVO queryVO, String tenantId);

	List<UnusalTypeCountVO> unusualBuildingCount(@Param("query") UnusualRecordCountVO queryVO, String tenantId);

	/**
	 * The method name starts with a capital letter, and callers and the XML statement id must use
	 * it exactly as written.
	 */
	AlarmLevelCountVO AlarmLevelCount(@Param("query") UnusualRecordCountVO queryVO, String tenantId);

	List<UnusalTypeCountVO> unusualDeptListCount(@Param("query") UnusualRecordCountVO queryVO, String tenantId);

	List<UnusalTypeCountVO> unusualMajorListCount(@Param("query") UnusualRecordCountVO queryVO, String tenantId);

	List<UnusalTypeCountVO> unusualParkListCount(@Param("query") UnusualRecordCountVO queryVO, String tenantId);

	List<UnusalTypeCountVO> unusualBuildingListCount(@Param("query") UnusualRecordCountVO queryVO, String tenantId);

	/**
	 * This takes no tenant or query argument.
	 */
	String queryDayReportTime();

	/**
	 * The record is looked up together with a tenant id, so an id from another tenant can miss.
	 */
	public ItoryUnusualRecord getRecord(Long recordId,String tenantId);
}
