/*
 * Extends BaseMapper over Inspection with room-manager-scoped reads: a paged list, export template
 * rows and map rows for Excel. The paged list and the Excel-rows query each take a begin and end
 * date in addition to the "query" filter.
 */
package com.drarara.custom.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.excel.template.JshyInspectionExportTemplate;
import com.drarara.dormDaily.entity.Inspection;
import com.drarara.dormDaily.vo.InspectionVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springblade.core.datascope.annotation.DataAuth;
import org.springblade.core.datascope.enums.DataScopeEnum;

/**
 * 宿舍巡查结果 Mapper 接口
 *
 */
public interface JshyInspectionMapper extends BaseMapper<Inspection> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param jshyInspection
	 * @return
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<Map> selectInspectionPage(IPage page, @Param("query") InspectionVO jshyInspection, String beginDate, String endDate);

	/**
	 * 导出数据查询
	 *
	 * @param jshyInspectionVO
	 * @return
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<JshyInspectionExportTemplate> exportExcelByQuery(@Param("query") InspectionVO jshyInspectionVO);

	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<Map<String,String>> queryExcelList(@Param("query") InspectionVO vo,String beginDate,String endDate);
}
