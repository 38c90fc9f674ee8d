/*
 * Service for HolidayStay records with two paged views, a detail lookup, Excel import support and
 * an approval flow step plus its detail lookup.
 */
package com.drarara.dormStay.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.HolidayStay;
import com.drarara.dormStay.excel.template.HolidayStayTemplate;
import com.drarara.dormStay.vo.HolidayStayVO;

import java.util.List;
import java.util.Map;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.tool.api.R;

public interface IHolidayStayService extends BasicService<HolidayStay> {

	IPage<HolidayStayVO> selectHolidayStayPage(IPage<HolidayStayVO> page, HolidayStayVO holidayStay);

	/**
	 * Shares the signature of selectHolidayStayPage, so the two queries differ only in their
	 * implementations.
	 */
	IPage<HolidayStayVO> selectHolidayStayStuPage(IPage<HolidayStayVO> page, HolidayStayVO holidayStay);

    HolidayStayVO getDetail(Long id);

    /**
     * Supplies HolidayStayTemplate rows for the import help, the same template type importExcel
     * accepts.
     */
    List<HolidayStayTemplate> getExcelImportHelp();

    /**
     * Receives the parsed template rows with the BladeUser performing the import and reports one
     * boolean for the whole list.
     */
    boolean importExcel(List<HolidayStayTemplate> list, BladeUser user);

    R flowHolidayStay(Map<String, String> params);

    R<Map<String, String>> flowHolidayStayDetail(Long id);
}
