/*
 * Service over JshyHolidayStay records, built on BasicService, covering holiday-stay registration.
 * It offers a detail lookup, a paged search, a checkout with a reason and deletion by ids. Excel
 * import and export use two template types: one for import rows and one for export rows.
 */
package com.drarara.custom.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.entity.JshyHolidayStay;
import com.drarara.custom.excel.template.JshyHolidayStayExportTemplate;
import com.drarara.custom.excel.template.JshyHolidayStayTemplate;
import com.drarara.custom.vo.JshyHolidayStayVO;

import java.util.List;
import java.util.Map;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.tool.api.R;

public interface IJshyHolidayStayService extends BasicService<JshyHolidayStay> {
	/**
	 * 根据ID查询实体信息
	 * @param jshyHolidayStay
	 * @return
	 */
	JshyHolidayStayVO selectJshyHolidayStayDetail(JshyHolidayStay jshyHolidayStay);

	/**
	 * 自定义分页 留校登记
	 *
	 * @param page
	 * @param jshyHolidayStay
	 * @return
	 */
	IPage<JshyHolidayStayVO> selectJshyHolidayStayPage(IPage<JshyHolidayStayVO> page, JshyHolidayStayVO jshyHolidayStay);

	/**
	 * 签退
	 * @param checkReason
	 * @param jshyHolidayStay
	 * @return
	 */
	R checkout(String checkReason, JshyHolidayStay jshyHolidayStay);


	/**
	 *
	 *
	 * 方法描述 ：删除留校登记记录
	 * @param ids
	 * @return
	 */
	R deleteByIds(List<Long> ids);


	/**
	 * 帮助文档
	 * @return
	 */
	List<JshyHolidayStayTemplate> getExcelImportHelp();


	/**
	 * Returns rows as string-to-string maps rather than a typed VO, so the keys depend on the
	 * implementation.
	 */
	public List<Map<String,String>> getJshyImportStuBedVO();

	/**
	 * Takes the import template rows plus the acting BladeUser and reports success as a boolean.
	 */
	boolean importExcel(List<JshyHolidayStayTemplate> allErrorList, BladeUser bladeUser);

	/*导出excel*/
	List<JshyHolidayStayExportTemplate> exportExcelByQuery(JshyHolidayStayVO jshyHolidayStayVO);
}
