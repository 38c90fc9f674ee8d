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
 * 量化标题表 持久层
 *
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

	/**
	 * 获取房间量化项目
	 *
	 * @return
	 */

	List<InspectionItem> roomItemList();

	/**
	 * 获取床位量化项目
	 *
	 * @return
	 */

	List<InspectionItem> bedItemList();
	/**
	 * 获取房间量化项目id
	 *
	 * @return
	 */
	Long getRoomItemId();

	/**
	 * 获取床位量化项目id
	 *
	 * @return
	 */
	Long getBedItemId();


	/**
	 * 查询房间量化项目
	 *
	 * @return
	 */
	List<InspectionRoomVO> queryRoomItemList();

	/**
	 * 查询床位量化项目
	 *
	 * @return
	 */
	List<InspectionStudentVO> queryBedItemList();


	/**
	 * 查询纪律写实项目
	 * @param type
	 * @return
	 */
	List<InspectionItem> disciplineItemList(String type);

	/**
	 * 查询内务项标题
	 * @return
	 */
	List<InspectionItem> queryTitleList();

	/**
	 * 查询内务项标题(扫码)
	 * @return
	 */
	List<InspectionItem> querySecurityTitleList();
}
