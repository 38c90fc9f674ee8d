/*
 * Declares the operations on unusual records from the dorm rota, over BasicService of
 * ItoryUnusualRecord. They cover student lookups by room and date range, per-student record
 * queries, paged and per-day listings, and counts grouped by type, department, major, park and
 * building. The rest are day-report export and timing queries, plus three actions that take no
 * arguments and return nothing.
 */
package com.drarara.dormItory.student.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormItory.student.entity.ItoryUnusualRecord;
import com.drarara.dormItory.student.execl.template.UnusualRecordDayTemplate;
import com.drarara.dormItory.student.vo.ItoryUnusualRecordVO;
import com.drarara.dormItory.student.vo.StudentUnusualRecordVO;
import com.drarara.dormItory.student.vo.UnusalTypeCountVO;
import com.drarara.dormItory.student.vo.UnusualRecordCountVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

/**
 * 循环查房异常表 服务类
 *
 */
public interface IItoryUnusualRecordService extends BasicService<ItoryUnusualRecord> {

    /**
	 * 获取寝室下学生集合
	 * @param roomIdList
	 * @return
	 */
	List<Long> queryDormStuList(List<String> roomIdList,String beginDate,String endDate);


	/**
	 * 获取持续未归学生集合
	 * @param roomIdList
	 * @return
	 */
	List<Long> queryNeverBackStuList(List<String> roomIdList);

	/**
	 * 获取未处理异常记录
	 * @param studentId
	 * @param type
	 * @return
	 */
	ItoryUnusualRecord queryUnusualRecord(Long studentId,String type);

	/**
	 * 统计学期内次数
	 * @return
	 */
	Integer countByTerm(Long studentId);


	/**
	 * 获取最新一条记录
	 * @param studentId
	 * @return
	 */
	ItoryUnusualRecord getNewRecord(Long studentId);

    /**
     * Returns a page of records matched against the fields of the given VO, using the caller's
     * page for size and position.
     */
    IPage<ItoryUnusualRecordVO> selectItoryUnusualRecordPage(IPage<ItoryUnusualRecordVO> page, ItoryUnusualRecordVO itoryUnusualRecord);

	IPage<ItoryUnusualRecordVO> selectItoryUnusualRecordDayPage(IPage<ItoryUnusualRecordVO> page, ItoryUnusualRecordVO vo);

    /**
     * Applies one type value to every id in the list and reports the outcome as a Boolean.
     */
    Boolean updateTypeByIds(List<Long> idList, String type);

    /**
     * countRecord, countUnRecord and countNeverBack each take a type string and return an Integer
     * count.
     */
    Integer countRecord(String type);

    Integer countUnRecord(String type);

	/**
	 * 考勤异常统计
	 */
	void countAlarm();

    Integer countNeverBack(String type);

    /**
	 * 根据查房记录结束持续未归
	 */
	void countAlarmEnd();

    void sendMsg();

    List<StudentUnusualRecordVO> selectMyUnusualRecordById(Long studentId,String type);

	/**
	 * Dates here and in the next method are passed as strings, so their format must match what the
	 * implementation compares against.
	 */
	List<StudentUnusualRecordVO> selectMyUnusualRecordDetailDate(Long studentId, String beginDate,String endDate);

	List<StudentUnusualRecordVO> selectMyRecordDetailDay(Long studentId,String date);

	UnusualRecordCountVO unusualCount(UnusualRecordCountVO vo);

    List<UnusalTypeCountVO> unusualDeptCount(UnusualRecordCountVO vo);

	List<UnusalTypeCountVO> unusualMajorCount(UnusualRecordCountVO vo);

	List<UnusalTypeCountVO> unusualParkCount(UnusualRecordCountVO vo);

	List<UnusalTypeCountVO> unusualBuildingCount(UnusualRecordCountVO vo);

	/**
	 * 循环查房日报导出
	 * @param vo
	 * @return
	 */
	List<UnusualRecordDayTemplate> exportUnusualRecordDayExport(ItoryUnusualRecordVO vo);

	/**
	 * 获取日报的时间信息
	 * @param vo
	 * @return
	 */
	List<String> queryDayTime(UnusualRecordCountVO vo);

	/**
	 * 获取所有的异常类型统计信息
	 * @param vo
	 * @return
	 */
	List<UnusalTypeCountVO> queryDayCount(UnusualRecordCountVO vo);


	String queryDayReportTime();

	ItoryUnusualRecord getRecord(Long studentId, String type);

	/**
	 * Takes the start and end of a date range as strings and returns a primitive boolean result.
	 */
	boolean collectRecord(String startDate, String endDate);
}
