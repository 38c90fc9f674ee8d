package com.drarara.dormItory.student.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormItory.student.entity.ItoryUnusualRecord;
import com.drarara.dormItory.student.execl.template.UnusualRecordDayTemplate;
import com.drarara.dormItory.student.vo.ItoryUnusualRecordVO;
import com.drarara.dormItory.student.vo.StudentUnusualRecordVo;
import com.drarara.dormItory.student.vo.UnusalTypeCountVO;
import com.drarara.dormItory.student.vo.UnusualRecordCountVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

/**
 * <p>
 * 智能寝室 - 异常统计表记录 服务类
 * </p>
 *
 */
public interface IItoryUnusualRecordService extends BasicService<ItoryUnusualRecord> {

	/**
	 * 找被管控的学生
	 *
	 * @param time  前后一个月时间
	 * @param type  管控类型 及寝不归类型 1连续2周期
	 * @param builngIds 楼栋ids
	 * @return
	 */
	List<Long> queryDormStuList(List<String> time, String type, String builngIds);

	/**
	 *  找到已归寝没归寝的学生
	 * @param time
	 * @return
	 */
	List<Long> queryNeverBackStuList(List<String> time);


	/**
	 * Returns the record for one student on one time value.
	 */
	ItoryUnusualRecord queryUnusualRecord(Long studentId, String time);

	/**
	 * Counts the records kept under one term code.
	 */
	Integer countByTerm(Long termCode);

	/**
	 * Returns the latest record for one student.
	 */
	ItoryUnusualRecord getNewRecord(Long studentId);

	/**
	 * Returns one page of records matching the filter fields set on the VO.
	 */
	IPage<ItoryUnusualRecordVO> selectItoryUnusualRecordPage(IPage<ItoryUnusualRecordVO> page, ItoryUnusualRecordVO itoryUnusualRecord);

	/**
	 * 查询当天异常学生
	 * @param page
	 * @param itoryUnusualRecord
	 * @return
	 */
	IPage<ItoryUnusualRecordVO> selectItoryUnusualRecordDayPage(IPage<ItoryUnusualRecordVO> page, ItoryUnusualRecordVO itoryUnusualRecord);


	/**
	 * Sets the same type on every record whose id is listed.
	 */
	Boolean updateTypeByIds(List<Long> ids, String type);

	/**
	 * 已接收的异常数
	 * @param date
	 * @return
	 */
	Integer countRecord(String date);


	/**
	 * 未接收的异常数
	 * @param date
	 * @return
	 */
	Integer countUnRecord(String date);


	/**
	 * Works out alarm levels from the records; takes no input and returns nothing.
	 */
	void countAlarm();


	/**
	 * Counts students not back on the given date.
	 */
	Integer countNeverBack(String date);

	/**
	 * Closes alarm levels that may be ended; pairs with the level service's queryEndAlarmStu.
	 */
	void countAlarmEnd();

	/**
	 * 上周内未归寝学生发送微信
	 */
	void sendMsg();

	/**
	 * 查询我本周内的异常
	 * @param studentId
	 * @return
	 */
	List<StudentUnusualRecordVo> selectMyUnusualRecordById(Long studentId);


	/**
	 * 查询本周内异常
	 * @param studentId
	 * @param dormDate
	 * @return
	 */
	List<StudentUnusualRecordVo> selectMyUnusualRecordDetailDate(Long studentId,  String dormDate);

	/**
	 * 查询当天异常记录
	 * @param studentId
	 * @param dormDate
	 * @return
	 */
	List<StudentUnusualRecordVo> selectMyRecordDetailDay(Long  studentId, String dormDate);


	/**
	 * 返回异常列表统计结果并进行分页
	 *
	 * @param countQuery 异常记录
	 * @return 寝室异常统计结果列表
	 */
	UnusualRecordCountVO unusualCount(UnusualRecordCountVO countQuery);

	/**
	 * 返回学生寝室学院异常统计结果
	 *
	 * @param countQuery 寝室异常记录
	 * @return 寝室学院异常统计结果列表
	 */
	List<UnusalTypeCountVO> unusualDeptCount(UnusualRecordCountVO countQuery);

	/**
	 * 返回学生学生寝室学院异常记录明细
	 *
	 * @param countQuery 寝室异常记录
	 * @return 寝室学院异常统计结果明细列表
	 */
	List<UnusalTypeCountVO> unusualMajorCount(UnusualRecordCountVO countQuery);

	/**
	 * 校区异常统计
	 *
	 * @param countQuery 校区异常记录
	 * @return 寝室校区异常统计结果列表
	 */
	List<UnusalTypeCountVO> unusualParkCount(UnusualRecordCountVO countQuery);

	/**
	 * 楼栋异常统计
	 *
	 * @param countQuery 寝室楼栋异常记录
	 * @return 寝室楼栋异常统计结果列表
	 */
	List<UnusalTypeCountVO> unusualBuildingCount(UnusualRecordCountVO countQuery);


	/**
	 * 生成日常统计表导出模板
	 *
	 * @param query 寝室异常记录
	 * @return 寝室日报统计表
	 */
	List<UnusualRecordDayTemplate> exportUnusualRecordDayExport(ItoryUnusualRecordVO query);

	/**
	 * 查询时段统计时间表
	 *
	 * @param countQuery 异常记录
	 * @return 时间段列表
	 */
	List<String> queryDayTime(UnusualRecordCountVO countQuery);



	/**
	 * 查询日常时段统计结果列表
	 *
	 * @param countQuery 异常记录
	 * @return 时间段列表
	 */
	List<UnusalTypeCountVO> queryDayCount(UnusualRecordCountVO countQuery);


	/**
	 * 查询日报上报时间
	 *
	 * @return 时间段列表
	 */
	String queryDayReportTime();

	/**
	 * Returns the record for one student on one dorm date.
	 */
	ItoryUnusualRecord getRecord(Long studentId, String dormDate);
}
