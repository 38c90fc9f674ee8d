/*
 * Declares the inspection-item service on top of BasicService's generic persistence for
 * InspectionItem. It adds a paged query, lookups that split items into room-level and
 * student-level categories with their category ids, review-status views per room and per student,
 * and item lists for discipline and spreadsheet titles.
 */
package com.drarara.dormDaily.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.entity.InspectionItem;
import com.drarara.dormDaily.vo.InspectionItemVO;
import com.drarara.dormDaily.vo.InspectionRoomVO;
import com.drarara.dormDaily.vo.InspectionStudentVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.tool.api.R;

/**
 * 查寝单项 服务类
 *
 */
public interface IInspectionItemService extends BasicService<InspectionItem> {

	/**
	 * Pages InspectionItemVO rows into the given page object, using the VO's fields as the filter.
	 */
	IPage<InspectionItemVO> selectInspectionItemPage(IPage<InspectionItemVO> page, InspectionItemVO inspectionItem);

	/**
	 * 查询查寝项 勾选项
	 *
	 * @return
	 */
	R getInspectionItem();

	/**
	 * 宿舍项目分类列表
	 *
	 * @return
	 */
	List<InspectionItem> roomItemList();

	/**
	 * 学生项目分类列表
	 *
	 * @return
	 */
	List<InspectionItem> bedItemList();

	/**
	 * 查询宿舍项目分类
	 *
	 * @return
	 */
	Long getRoomItemId();

	/**
	 * 查询学生项目分类
	 *
	 * @return
	 */
	Long getBedItemId();

	/**
	 * 查寝审核状态单项列表
	 *
	 * @return
	 */
	List<InspectionRoomVO> queryRoomItemList();

	/**
	 * Student-level counterpart of queryRoomItemList; it returns InspectionStudentVO rows instead
	 * of room rows.
	 */
	List<InspectionStudentVO> queryBedItemList();

	List<InspectionItem> listDisciplineItem();

	/**
	 * Unlike listDisciplineItem, takes a type string that narrows which discipline items are
	 * returned.
	 */
	List<InspectionItem> disciplineItemList(String type);

	List<InspectionItem> queryExcelTitleList();

	List<InspectionItem> querySecurityTitleList();
}
