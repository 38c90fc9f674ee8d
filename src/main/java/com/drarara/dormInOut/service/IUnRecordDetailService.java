package com.drarara.dormInOut.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.UnRecordDetail;
import com.drarara.dormInOut.entity.UnusualRecord;
import com.drarara.dormInOut.vo.UnRecordDetailVO;
import com.drarara.dormStay.excel.template.UnRecordTemplate;
import com.drarara.dormStay.vo.YjRecordVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

/**
 * 未归记录表 服务类
 *
 */
public interface IUnRecordDetailService extends BasicService<UnRecordDetail> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param unRecordDetailVO
	 * @return
	 */
	IPage<UnRecordDetailVO> selectUnRecordDetailPage(IPage<UnRecordDetailVO> page, UnRecordDetailVO unRecordDetailVO);

	/**
	 * 学生三次未归记录
	 */
	void stuUnRecord(UnusualRecord ur);

	/**
	 * 学生三次未归记录New(面向学期)
	 */
	void stuUnRecordNew(UnusualRecord ur);

	/**
	 * 学生扣留 detainedTime扣留时间
	 *
	 * @param detainedTime
	 */
	void detained(Long studentId, String detainedTime);

	/**
	 * 学生二十天未归 扣留到离校
	 */
	void stuDetained();

	/**
	 * 获取扣留时间并应用
	 *
	 * @param detainedTime hh:mm
	 */
	void saveDetainedTime(String detainedTime);

	/**
	 * 根据查询条件导出excel
	 * @param unRecordDetailVO
	 * @return
	 */
	List<UnRecordTemplate> exportExcelByQuery(UnRecordDetailVO unRecordDetailVO);

	/**
	 * 当前学生当前学期未归次数
	 * @param userId
	 * @return
	 */
	Integer queryOffCampusByStuId(Long userId);

	/**
	 * 获取预警记录列表
	 * @return
	 */
    IPage<YjRecordVO> selectYjRecordPage(IPage<YjRecordVO> page, YjRecordVO yjRecord);
}
