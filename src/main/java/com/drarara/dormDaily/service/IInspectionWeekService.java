/*
 * Service contract for weekly inspection records on BasicService over InspectionWeek. It offers a
 * paged view, deletion by an id list with an R result, and Excel import, export and an import help
 * list in template form.
 */
package com.drarara.dormDaily.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.entity.InspectionWeek;
import com.drarara.dormDaily.excel.template.InspectionWeekExportTemplate;
import com.drarara.dormDaily.excel.template.InspectionWeekImportTemplate;
import com.drarara.dormDaily.vo.InspectionWeekVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.tool.api.R;

/**
 *  服务类
 *
 */
public interface IInspectionWeekService extends BasicService<InspectionWeek> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param inspectionWeek
	 * @return
	 */
	IPage<InspectionWeekVO> selectInspectionWeekPage(IPage<InspectionWeekVO> page, InspectionWeekVO inspectionWeek);

	R deleteByIds(List<Long> ids);

	boolean importExcel(List<InspectionWeekImportTemplate> data, BladeUser user);

	/**
	 * The help list is returned in the same import template type, so its layout matches what
	 * importExcel accepts.
	 */
	List<InspectionWeekImportTemplate> getExcelImportHelp();

	List<InspectionWeekExportTemplate> exportExcel(InspectionWeekVO query);
}
