/*
 * Declares the service contract for temporary overnight stay records. It extends
 * BasicService<TemporarySleepover> and adds paging, date-range checks per student, a workflow
 * detail lookup and a class tree query.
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
 * 临时在住服务类
 *
 */
public interface ITemporarySleepoverService extends BasicService<TemporarySleepover> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param TemporarySleepover
	 * @return
	 */
	IPage<TemporarySleepoverVO> selectTemporarySleepoverPage(IPage<TemporarySleepoverVO> page, TemporarySleepoverVO TemporarySleepover);

	/**
	 * This and selectTime take the same shape of input: a student id and a start and end date
	 * passed as strings, with the count returned as a boxed Integer.
	 */
	Integer checkSleepoverRecordByStudentId(Long studentId, String startDate, String endDate);

    Integer selectTime(Long studentId, String startDate, String endDate);

	//流程审批临时在住申请
	R<Map<String, String>> flowTemporaryDetail(Long studentId);

	/**
	 * Returns nothing, so callers get no signal about how many records were touched.
	 */
	void clearUpdate(Long studentId);

	List<Map<String, Object>> queryDormClassTree(String burstSign);

	Integer checkTemporarySleepover(Long studentId);

}
