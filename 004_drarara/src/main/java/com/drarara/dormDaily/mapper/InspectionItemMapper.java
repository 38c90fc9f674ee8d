/*
 * Mapper for InspectionItem rows: BaseMapper CRUD, a paged query, one string-filtered list, and
 * several argument-free lists and ids whose results depend only on the table contents.
 */
package com.drarara.dormDaily.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.entity.InspectionItem;
import com.drarara.dormDaily.vo.InspectionItemVO;
import com.drarara.dormDaily.vo.InspectionRoomVO;
import com.drarara.dormDaily.vo.InspectionStudentVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 *  Mapper 接口
 *
 * @ClassName InspectionItemMapper
 */
public interface InspectionItemMapper extends BaseMapper<InspectionItem> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param inspectionItem
	 * @return
	 */
	List<InspectionItemVO> selectInspectionItemPage(IPage page, @Param("query") InspectionItemVO inspectionItem);

	List<InspectionItem> roomItemList();

	List<InspectionItem> bedItemList();

    /**
     * Boxed Long return: no matching row gives null rather than an exception, while more than one
     * row makes MyBatis throw.
     */
    Long getRoomItemId();

	Long getBedItemId();

	/**
	 * These two map rows into InspectionRoomVO and InspectionStudentVO, whereas roomItemList and
	 * bedItemList return the InspectionItem entity itself.
	 */
	List<InspectionRoomVO> queryRoomItemList();

	List<InspectionStudentVO>  queryBedItemList();

	List<InspectionItem>  disciplineItemList(String discipline);

	List<InspectionItem> queryTitleList();
}
