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
 * 每日检查项目管理 服务类
 *
 */
public interface IInspectionItemService extends BasicService<InspectionItem> {

	/**
	 * 分页查询
	 * @param page 分页条件
	 * @param inspectionItem 查询条件
	 * @return
	 */
	IPage<InspectionItemVO> selectInspectionItemPage(IPage<InspectionItemVO> page, InspectionItemVO inspectionItem);

	/**
	 * 查询检查项目
	 * @return
	 */
	R getInspectionItem();


	/**
	 * 查询房间评分项
	 * @return
	 */
	List<InspectionItem> roomItemList();

	/**
	 * 查询学生评分项
	 * @return
	 */
	List<InspectionItem> bedItemList();

	/**
	 * 查询房间总评分项id
	 * @return
	 */
	Long getRoomItemId();

	/**
	 * 查询床位总评分项id
	 * @return
	 */
	Long getBedItemId();


	/**
	 * 房间评分项列表
	 * @return
	 */
	List<InspectionRoomVO> queryRoomItemList();


	/**
	 * 查询学生列表
	 * @return
	 */
	List<InspectionStudentVO> queryBedItemList();

	/**
	 * 纪律项目分列表
	 * @return
	 */
	List<InspectionItem> listDisciplineItem();


	/**
	 * 纪律项目分列表
	 * @param studentId
	 * @return
	 */
	List<InspectionItem> disciplineItemList(String studentId);


	/**
	 * 查询excel标题
	 * @return
	 */
	List<InspectionItem> queryExcelTitleList();
}
