/*
 * Service contract for UnusualRecord data, built on SpringBlade's BasicService. Paged queries
 * return IPage objects, while several report queries return the framework's R response wrapper so
 * controllers can pass them straight through. The no-argument void methods take no input and
 * return nothing, so they act only through stored data and side effects.
 */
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
 * 人员进出缺失记录 服务类
 *
 */
public interface IUnusualRecordService extends BasicService<UnusualRecord> {

	IPage<UnusualRecordVO> selectUnusualRecordPage(IPage<UnusualRecordVO> page, UnusualRecordVO unusualRecord);

	/**
	 * 查询未返校详情
	 * @param page
	 * @param unusualRecordVO
	 * @return
	 */
	IPage<UnusualRecordVO> getNotInSchoolList(IPage<UnusualRecordVO> page, UnusualRecordVO unusualRecordVO);

	/**
	 * The day range arrives as two strings, so their format must match what the implementation
	 * expects, and the whole run reports one boolean.
	 */
	boolean collectRecord(String startDay, String endDay);

	R selectClassUnusualRecord(UnusualRecordVO unusualRecordVO);

	R buildingUnusualRecord(UnusualRecordVO unusualRecordVO);

	R selectUnusualRecordDetails(IPage<UnusualRecordVO> page, UnusualRecordVO unusualRecordVO);

	R selectRoomUnusualRecordList(UnusualRecordVO unusualRecordVO);

	/**
	 * Takes the day, student and type as separate arguments, whereas
	 * UnusualRecordMapper.updateSignTypeById takes a single UnusualRecordVO.
	 */
	boolean updateSignTypeById(String currentDay, Long stuId, String type);

	R selectInOutRoomRecord(String currentDay);

	R selectAbnormalAnalysis(String type);

	/**
	 * The page holds maps, matching the Map rows returned by the mapper's in-room, out-room,
	 * go-school and sleepover detail queries.
	 */
	R selectAbnormalAnalysisDetails(IPage<Map<String, Object>> page, String startDay, String endDay, String type, String currentDay);

	R selectUnusualRecordByStudentId(String stuNo);

	void stuExist();

	void stuDetained();

	void sendMessage(String rojectCode);

	List<SignTypeVO> getSignList();

	void discipline();

	IPage<UnusualRecordVO> unClassPage(IPage<UnusualRecordVO> page, UnusualRecordVO unusualRecord);

	IPage<UnusualRecordVO> unClassDetailPage(IPage<UnusualRecordVO> page, UnusualRecordVO unusualRecord);

	void bedCheckSend();

	void notInRoom();

	void sendNotInRoomMsg();

	void sendNotInRoomThreeDayMsg();

	/**
	 * Takes a java.util.Date, unlike the other methods here, which pass days as strings.
	 */
	void saveALlNotInRoom(Date date);

	void mesTest();
}
