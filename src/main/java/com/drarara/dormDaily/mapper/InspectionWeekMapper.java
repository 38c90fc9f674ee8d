package com.drarara.dormDaily.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.entity.InspectionWeek;
import org.apache.ibatis.annotations.Param;

import com.drarara.dormDaily.excel.template.InspectionWeekExportTemplate;
import com.drarara.dormDaily.vo.InspectionWeekVO;
import java.util.List;

/**
 * InspectionWeek Mapper 接口
 */
public interface InspectionWeekMapper extends BaseMapper<InspectionWeek> {

	/**
	 * 自定义分页
	 */
	List<InspectionWeekVO> selectInspectionWeekPage(IPage page, @Param("query") InspectionWeekVO inspectionWeek);

	/**
	 * 导出数据
	 */
	List<InspectionWeekExportTemplate> getInspectionWeekExportData(@Param("query") InspectionWeekVO inspectionWeek);
}
