package com.drarara.dormInOut.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.UnusualRecord;
import com.drarara.dormInOut.vo.SignTypeVO;
import com.drarara.dormInOut.vo.UnusualRecordVO;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.tool.api.R;

/**
 * 晚归不归 服务类
 */
public interface IUnusualRecordService extends BasicService<UnusualRecord> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param unusualRecord
	 * @return
	 */
	IPage<UnusualRecordVO> selectUnusualRecordPage(IPage<UnusualRecordVO> page, UnusualRecordVO unusualRecord);

	/**
	 * 不在校记录列表查询
	 * @param page
	 * @param unusualRecord
	 * @return
	 */
	IPage<UnusualRecordVO> getNotInSchoolList(IPage<UnusualRecordVO> page, UnusualRecordVO unusualRecord);

	/**
	 * 异常记录采集
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	boolean collectRecord(String startTime, String endTime);

	/**
	 * 异常记录采集（新）
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	boolean collectRecordNew(String startTime, String endTime);

	/**
	 * 统计班级晚归/不归任务
	 *
	 * @param unusualRecord
	 * @return
	 */
	R selectClassUnusualRecord(UnusualRecordVO unusualRecord);

	/**
	 * 统计楼栋晚归/不归任务
	 *
	 * @param inoutType
	 * @return
	 */
	R buildingUnusualRecord(UnusualRecordVO inoutType);

	/**
	 * 晚归/不归统计详情
	 *
	 * @param page
	 * @param unusualRecord
	 * @return
	 */
	R selectUnusualRecordDetails(IPage<UnusualRecordVO> page, UnusualRecordVO unusualRecord);

	/**
	 * 统计房间晚归/不归任务
	 *
	 * @param unusualRecord
	 * @return
	 */
	R selectRoomUnusualRecordList(UnusualRecordVO unusualRecord);

	/**
	 * 修改晚归不归目标记录的签到类型
	 *
	 * @param type
	 * @return
	 */
	boolean updateSignTypeById(String type, Long assignmentId, String remark);

	/**
	 * 累计查询出入宿舍超过一次的记录
	 *
	 * @param roomId
	 * @return
	 */
	R selectInOutRoomRecord(String roomId);

	/**
	 * 异常出入分析列表查询
	 *
	 * @param time 查询的日期
	 * @return
	 */
	R selectAbnormalAnalysis(String time);

	/**
	 * 异常出入分析 详情
	 *
	 * @param page
	 * @param startDate
	 * @param endDate
	 * @param type
	 * @param key
	 * @return
	 */
	R selectAbnormalAnalysisDetails(IPage<Map<String, Object>> page, String startDate, String endDate, String type, String key);

	/**
	 * 学生出入异常累计记录查询
	 *
	 * @param studentId
	 * @return
	 */
	R selectUnusualRecordByStudentId(String studentId);

	/**
	 * 离校催归
	 *
	 */
	void stuExist();

	/**
	 * 留校学生处理
	 *
	 */
	void stuDetained();

	/**
	 * 发送自定义提醒消息
	 *
	 */
	void sendMessage(String content);

	/**
	 * 获取签到类型列表
	 *
	 */
	List<SignTypeVO> getSignList();


	/**
	 * 出入违纪信息处理
	 *
	 * @param
	 */
	void discipline();


	/**
	 * 班级逃课分页
	 *
	 * @param page
	 * @param unusualRecord
	 * @return
	 */
	IPage<UnusualRecordVO> unClassPage(IPage<UnusualRecordVO> page, UnusualRecordVO unusualRecord);

	/**
	 * 班级逃课详情
	 *
	 * @param page
	 * @param unusualRecord
	 * @return
	 */
	IPage<UnusualRecordVO> unClassDetailPage(IPage<UnusualRecordVO> page, UnusualRecordVO unusualRecord);


	/**
	 * 保存统计那些学生没有查寝
	 *
	 */
	void bedCheckSend();

	/**
	 * 统计那些学生没有回寝
	 *
	 */
	void notInRoom();

	/**
	 * 在签到时间未回寝给学生推送消息
	 *
	 */
	void sendNotInRoomMsg();

	/**
	 * 在签到时间未回寝,超过三天给辅导员推送消息
	 *
	 */
	void sendNotInRoomThreeDayMsg();

	/**
	 * 保存指定日期的未回寝数据
	 *
	 */
	void saveALlNotInRoom(Date date);

	/**
	 * 消息测试使用
	 *
	 */
	void mesTest();

}
