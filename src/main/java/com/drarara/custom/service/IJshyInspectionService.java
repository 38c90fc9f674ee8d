package com.drarara.custom.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.excel.template.JshyInspectionExportTemplate;
import com.drarara.dormDaily.entity.InspectionItem;
import com.drarara.dormDaily.vo.InspectionVO;

import java.util.List;
import java.util.Map;

/**
 * Inspection queries whose results are untyped maps, so the columns vary with the configured
 * items.
 */
public interface IJshyInspectionService  {
	/**
	 * 根据id查询信息
	 *
	 * @param id
	 * @return
	 */
	InspectionVO getDetail(Long id);

	/**
	 * 自定义分页查询数据 query查询条件 部门楼栋ID
	 *
	 * @param page
	 * @param inspectionVO
	 * @return
	 */
	IPage<Map> selectInspectionPage(IPage<Map> page, InspectionVO inspectionVO);

	/**
	 * 获取检查项名称
	 *
	 * @return
	 */
	List<Map> queryInspectionTitle();

	/**
	 * 导出到excel
	 *
	 * @param inspectionVO
	 * @return
	 */
	List<JshyInspectionExportTemplate> exportExcelByQuery(InspectionVO inspectionVO);

	/**
	 * Each inner list is one Excel row; its values follow the order of the given title list.
	 */
	List<List<String>> queryExcelList(InspectionVO inspectionVO, List<InspectionItem> excelTitleList);
}
