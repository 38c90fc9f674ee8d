/*
 * Declares the service for TemporarySleepover records on top of BasicService. It adds a paged
 * query, time checks keyed by student with String start and end times, a detail lookup and a tree
 * query.
 */
package com.drarara.dormStay.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.TemporarySleepover;
import com.drarara.dormStay.vo.TemporarySleepoverVO;

import java.util.List;
import java.util.Map;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.tool.api.R;

/**
 * 学生临时留宿信息表 服务类
 *
 */
public interface ITemporarySleepoverService extends BasicService<TemporarySleepover> {

	IPage<TemporarySleepoverVO> selectTemporarySleepoverPage(IPage<TemporarySleepoverVO> page, TemporarySleepoverVO temporarySleepover);


	Integer checkSleepoverRecordByStudentId(Long studentId, String startTime, String endTime);

	Integer selectTime(Long studentId,String startTime, String endTime);

	/**
	 * Adds an oldId String to the selectTime parameters.
	 */
	Integer selectTimeRange(Long studentId, String startTime, String endTime, String oldId);

	R<Map<String,String>> flowTemporaryDetail(Long temporarySleepoverId);

	void clearUpdate(Long sleepoverId);

    List<Map<String, Object>> queryDormClassTree(String condition);

	Integer checkTemporarySleepover(Long academicYear);

    Long getStuId(String studentNo);
}
