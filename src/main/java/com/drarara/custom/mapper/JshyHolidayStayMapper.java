/*
 * Extends BaseMapper for holiday-stay CRUD and adds a detail lookup, a paged list, import lookup
 * rows and export rows. The list and export queries are both scoped to room managers, so what a
 * user sees matches what they export.
 */
package com.drarara.custom.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.entity.JshyHolidayStay;
import com.drarara.custom.excel.template.JshyHolidayStayExportTemplate;
import com.drarara.custom.vo.JshyHolidayStayVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springblade.core.datascope.annotation.DataAuth;
import org.springblade.core.datascope.enums.DataScopeEnum;

/**
 * 假期留宿 Mapper 接口
 *
 */
public interface JshyHolidayStayMapper extends BaseMapper<JshyHolidayStay> {

	/**
	 * 详情查询
	 *
	 * @param jshyHolidayStay
	 * @return
	 */
	JshyHolidayStayVO selectJshyHolidayStayDetail(@Param("query") JshyHolidayStay jshyHolidayStay);

	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<JshyHolidayStayVO> selectJshyHolidayStayPage(IPage page, @Param("query") JshyHolidayStayVO jshyHolidayStay);

	/**
	 * 导入数据查询
	 *
	 * @return
	 */
	List<Map<String, String>> getJshyImportStuBedVO();

	/**
	 * 导出数据查询
	 *
	 * @param jshyHolidayStayVO
	 * @return
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
    List<JshyHolidayStayExportTemplate> exportExcelByQuery(@Param("query") JshyHolidayStayVO jshyHolidayStayVO);
}
