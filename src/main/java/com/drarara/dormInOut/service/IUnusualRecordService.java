package com.drarara.dormInOut.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.excel.template.UnusualRecordTemplate;
import com.drarara.dormInOut.entity.UnusualRecord;
import com.drarara.dormInOut.vo.InoutRuleVO;
import com.drarara.dormInOut.vo.RecordPredictVO;
import com.drarara.dormInOut.vo.SignTypeVO;
import com.drarara.dormInOut.vo.UnusualRecordVO;
import com.drarara.dormItory.student.vo.RotaBedVO;
import com.drarara.dormStay.vo.AppParamVO;
import com.drarara.dormStay.vo.QueryStudentVO;
import com.drarara.dormStay.vo.StudentbedVO;
import com.drarara.dormTeacher.vo.TeacherTreeVO;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.tool.api.R;

/**
 * 异常记录 服务类
 *
 */
public interface IUnusualRecordService extends BasicService<UnusualRecord> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param unusualRecordVO
	 * @return
	 */
	IPage<UnusualRecordVO> selectUnusualRecordPage(IPage<UnusualRecordVO> page, UnusualRecordVO unusualRecordVO);

	/**
	 * 获取离校人员列表
	 * @param page
	 * @param unusualRecordVO
	 * @return
	 */
	IPage<UnusualRecordVO> getNotInSchoolList(IPage<UnusualRecordVO> page, UnusualRecordVO unusualRecordVO);

	/**
	 * 从logs中汇总数据 获取通行记录和结果
	 * @param startTime 2021-01-01
	 * @param endTime 2021-01-01
	 * @return
	 */
	boolean collectRecord(String startTime,String endTime);

	/**
	 * 从logs中汇总数据 获取通行记录和结果new(面向学期，查询学期所有日期)
	 * @param startTime 2021-01-01
	 * @param endTime 2021-01-01
	 * @return
	 */
	boolean collectRecordNew(String startTime,String endTime);

	/**
	 * 班级请假未归统计(用于App)
	 * @return
	 */
	R selectClassUnusualRecord(UnusualRecordVO unusualRecordVO);

	/**
	 * 楼栋请假未归统计(用于App)
	 * @return
	 */
	R buildingUnusualRecord(UnusualRecordVO unusualRecordVO);

	/**
	 * 当天未归(用于App)
	 * @param page
	 * @param unusualRecordVO
	 * @return
	 */
	R selectUnusualRecordDetails(IPage<UnusualRecordVO> page, UnusualRecordVO unusualRecordVO);

	/**
	 * 学生出入宿舍情况(用于App)
	 * @return
	 */
	R selectRoomUnusualRecordList(UnusualRecordVO unusualRecordVO);

	/**
	 * 拜访记录的拜访时间修改
	 * @param remark
	 * @param id
	 * @param signType
	 * @return
	 */
    boolean updateSignTypeById(String remark, Long id, String signType);

	/**
	 * 宿舍出入记录(用于App)
	 * @param roomId
	 * @return
	 */
	R selectInOutRoomRecord(String roomId);

	/**
	 * 获取当天异常情况分析数据
	 * @return
	 */
	R selectAbnormalAnalysis(String queryDate);

	/**
	 * 查询分析数据 晚归详情
	 * @param page
	 * @param buildingId
	 * @param roomId
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	R selectAbnormalAnalysisDetails(IPage<Map<String, Object>> page, String buildingId, String roomId, String startTime, String endTime);

	/**
	 * 学生未归(用于App)
	 * @param studentId
	 * @return
	 */
	R selectUnusualRecordByStudentId(String studentId);

	/**
	 * 夜不归宿处理  发送短信 二次确认
	 */
	void stuExist();

	/**
	 * 夜不归宿处理  发送微信公众号消息
	 * @return
	 */
	R autoSendNotExistMsg();

	/**
	 * 卫生评分带来的离校处理
	 */
	void stuDetained();

	/**
	 * 查重 发送数据至c_temperature_report_sign
	 * @param beginDate
	 */
	void sendMessage(String beginDate);

	/**
	 * 三次未归 审批列表
	 * @return
	 */
	List<SignTypeVO> getSignList();

	/**
	 * 违纪处理
	 */
	void discipline();

	/**
	 * 获取未建班级统计列表
	 * @param page
	 * @param unusualRecordVO
	 * @return
	 */
	IPage<UnusualRecordVO> unClassPage(IPage<UnusualRecordVO> page, UnusualRecordVO unusualRecordVO);

	/**
	 * 获取未建班级统计详情列表
	 * @param page
	 * @param unusualRecordVO
	 * @return
	 */
	IPage<UnusualRecordVO> unClassDetailPage(IPage<UnusualRecordVO> page, UnusualRecordVO unusualRecordVO);

	/**
	 * 在寝未归点名确认发送微信消息
	 */
	void bedCheckSend();

	/**
	 * 每日查寝第二天发送短信
	 */
	void notInRoom();

	/**
	 * 定时发送不在寝异常确认消息
	 */
	void sendNotInRoomMsg();

	/**
	 * 定时发送连续三天不在寝异常确认消息
	 */
	void sendNotInRoomThreeDayMsg();

	/**
	 * 保存所有当天不在寝的异常记录
	 * @param nowTime yyyy-MM-dd 不包括时间
	 */
	void saveALlNotInRoom(Date nowTime);

	/**
	 *  自动根据日志统计未归记录
	 * @return
	 */
	boolean autoRecord();

	/**
	 * 发送晚归未归消息
	 * @return
	 */
	boolean autoSendMsg();

	/**
	 * 发送五次异常短信
	 * @return
	 */
	boolean autoSendUnusualPhoto();

	/**
	 * 待处理消息定时发送
	 * @return
	 */
	boolean autoSendNoHandleMsg();

    /**
     * Teachers who still have unhandled records, as a tree-shaped view list.
     */
    List<TeacherTreeVO> getNoHandleTeacher();

    /**
     * Predicts records from the criteria in the given value object.
     */
    R recordPredict(RecordPredictVO recordPredictVO);

	/**
	 * Abnormal-situation analysis driven by app parameters rather than a query date.
	 */
	R selectAbnormalAnalysis2(AppParamVO appParamVO);

	/**
	 * Entry and exit alarm analysis for the app.
	 */
	R alarmInoutAnalysis(AppParamVO appParamVO);

	/**
	 * Alarm analysis for the app, driven by the same parameter object.
	 */
	R alarmAnalysis1(AppParamVO appParamVO);


	/**
	 * 动态月份 各个月份超预警次数统计 定时任务
	 */
	void countInoutAlarm();

    /**
     * 三次未归
     * @param appParamVO
     * @return
     */
    R getUnCountNew(AppParamVO appParamVO);

	/**
	 * 查询当天未归的在寝学生名单
	 * @param page
	 * @param rotaBedVO
	 * @return
	 */
	IPage<RotaBedVO> queryStudentList(IPage<RotaBedVO> page, RotaBedVO rotaBedVO);

	/**
	 * 根据规则id获取记录
	 * @param inoutRuleVO
	 * @return
	 */
	InoutRuleVO getTotalCountByIntoRule(InoutRuleVO inoutRuleVO);

	/**
	 * 未归机器人--查询记录分页
	 * @param page
	 * @param queryStudentVO
	 * @return
	 */
	IPage<StudentbedVO> getDormStudentPage(IPage<StudentbedVO> page, QueryStudentVO queryStudentVO);

	/**
	 * 导出记录
	 * @param unusualRecord
	 * @return
	 */
	List<UnusualRecordTemplate> export(UnusualRecordVO unusualRecord);
}
