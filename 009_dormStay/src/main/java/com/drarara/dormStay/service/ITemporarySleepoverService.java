/*
 * Extends BasicService for TemporarySleepover records with a paged query, two checks of a
 * student's time window that return Integer, a string map for the flow detail view, and
 * clearUpdate by id.
 */
package com.drarara.dormStay.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.TemporarySleepover;
import com.drarara.dormStay.vo.TemporarySleepoverVO;

import java.util.Map;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.tool.api.R;

/**
 * 临时留宿管理表 服务类
 *
 */
public interface ITemporarySleepoverService extends BasicService<TemporarySleepover> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param temporarySleepover
	 * @return
	 */
	IPage<TemporarySleepoverVO> selectTemporarySleepoverPage(IPage<TemporarySleepoverVO> page, TemporarySleepoverVO temporarySleepover);

	/**
	 * 学生临时留宿状态
	 * @param startTime 入住时间
	 * @param endTime 离校时间
	 */
    Integer checkSleepoverRecordByStudentId(Long studentId, String startTime, String endTime);

    /**
     * Takes the same student id and two time strings as checkSleepoverRecordByStudentId; the times
     * are passed as unparsed strings, so their format is set by the implementation.
     */
    Integer selectTime(Long studentId, String checkInTime, String checkOutTime);

	R<Map<String, String>> flowTemporaryDetail(Long querys);

	void clearUpdate(Long id);

}
