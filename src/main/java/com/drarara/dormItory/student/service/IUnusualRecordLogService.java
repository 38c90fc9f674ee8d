/*
 * Declares the unusual-record log operations: a paged list filtered by a log VO, and a single log
 * entry looked up by student id and a time string.
 */
package com.drarara.dormItory.student.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormItory.student.entity.UnusualRecordLog;
import com.drarara.dormItory.student.vo.UnusualRecordLogVO;

import org.springblade.core.mp.basic.BasicService;

/**
 * <p>
 * 智能寝室 - 异常日志表 服务类
 * </p>
 *
 */
public interface IUnusualRecordLogService extends BasicService<UnusualRecordLog> {


	IPage<UnusualRecordLogVO> selectUnusualRecordLogPage(IPage<UnusualRecordLogVO> page, UnusualRecordLogVO unusualRecordLog);

	UnusualRecordLog queryUnusualRecordLog(Long studentId, String time);
}
