/*
 * Extends BasicService for StudentbedCheckout application records. It adds a paged query, the
 * StudentBedOutTemplate rows used as Excel import help, a detail list, recall by ids, a string map
 * for the flow detail view, and clearUpdate by id.
 */
package com.drarara.dormStay.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.StudentbedCheckout;
import com.drarara.dormStay.excel.template.StudentBedOutTemplate;
import com.drarara.dormStay.vo.StudentbedCheckoutVO;

import java.util.List;
import java.util.Map;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.tool.api.R;

/**
 * 床位离寝申请表 服务类
 *
 */
public interface IStudentbedCheckoutService extends BasicService<StudentbedCheckout> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param studentbedCheckout
	 * @return
	 */
	IPage<StudentbedCheckoutVO> selectStudentbedCheckoutPage(IPage<StudentbedCheckoutVO> page, StudentbedCheckoutVO studentbedCheckout);

	List<StudentBedOutTemplate> getExcelImportHelp();

    List<StudentbedCheckoutVO> queryDetailList(Long querys);

	/**
	 * Takes a list of ids, so one call can recall several applications.
	 */
	R recall(List<Long> ids);

	/**
	 * 离寝流程回调(左侧详情的显示字段)
	 * @param querys
	 * @return
	 */
	R<Map<String, String>> flowCheckOutDetail(Long querys);

	void clearUpdate(Long id);
}
