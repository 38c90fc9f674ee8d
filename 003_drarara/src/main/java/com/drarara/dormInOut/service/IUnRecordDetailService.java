/*
 * Service contract for UnRecordDetail records. It extends SpringBlade's BasicService for generic
 * CRUD and adds paging, detention handling, a detained-time setting and Excel export.
 */
package com.drarara.dormInOut.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.UnRecordDetail;
import com.drarara.dormInOut.entity.UnusualRecord;
import com.drarara.dormInOut.vo.UnRecordDetailVO;
import com.drarara.dormStay.excel.template.UnRecordTemplate;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

/**
 * 不归寝超时记录 服务类
 *
 */
public interface IUnRecordDetailService extends BasicService<UnRecordDetail> {

	/**
	 * Takes and returns the same typed IPage, so the caller's page is the one whose records and
	 * total end up filled.
	 */
	IPage<UnRecordDetailVO> selectUnRecordDetailPage(IPage<UnRecordDetailVO> page, UnRecordDetailVO unRecordDetail);

	/**
	 * Takes an UnusualRecord, which ties this service's records to those handled by
	 * IUnusualRecordService.
	 */
	void stuUnRecord(UnusualRecord unusualRecord);

	void detained(Long stuNo, String classId);

	void stuDetained();

	void saveDetainedTime(String detainedTime);

	/**
	 * 根据条件导出excel
	 * @param unRecordDetailVO
	 * @return
	 */
	List<UnRecordTemplate> exportExcelByQuery(UnRecordDetailVO unRecordDetailVO);
}
