/*
 * Extends BaseMapper for generic CRUD on inspection-item grade rows. It adds a paged filtered
 * query and a list of inspection items.
 */
package com.drarara.custom.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.entity.InspectionItemGrade;
import com.drarara.custom.vo.InspectionItemGradeVO;
import com.drarara.dormDaily.entity.InspectionItem;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 检查项扣分记录 Mapper 接口
 *
 */
public interface InspectionItemGradeMapper extends BaseMapper<InspectionItemGrade> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param inspectionItemGrade
	 * @return
	 */
	List<InspectionItemGradeVO> selectInspectionItemGradePage(IPage page, @Param("query") InspectionItemGradeVO inspectionItemGrade);

	/**
	 * Takes no arguments, so any filtering of the returned inspection items is fixed in its SQL.
	 */
	List<InspectionItem> queryTitleList();
}
