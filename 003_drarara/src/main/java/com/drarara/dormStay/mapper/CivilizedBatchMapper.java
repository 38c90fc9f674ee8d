package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.CivilizedBatch;
import com.drarara.dormStay.vo.BuildingDeptVO;
import com.drarara.dormStay.vo.CivilizedBatchVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 宿舍文明公寓模块-批次主表 Mapper 接口
 *
 */
public interface CivilizedBatchMapper extends BaseMapper<CivilizedBatch> {

	/**
	 * 分页
	 * @param page
	 * @param civilizedBatch
	 * @return
	 */
	List<CivilizedBatchVO> selectCivilizedBatchPage(IPage page, @Param("query") CivilizedBatchVO civilizedBatch);

	/**
	 * 获取批次列表
	 * @param deptId
	 * @return
	 */
	List<CivilizedBatch> selectEnableList(Long deptId);

	/**
	 * 获取正在进行中的全校批次列表
	 * @return
	 */
    List<CivilizedBatch> getAllBatchList();

	/**
	 * 模糊查询批次
	 * @param params
	 * @return
	 */
	List<CivilizedBatch> findBatch(String params);


	/**
	 * 获取项目名称
	 * @param itemId
	 * @return
	 */
	List<String> getItemName(List<Long> itemId);

	/**
	 * 查询项目数据
	 * @return
	 */
	List<Map<String,String>> itemList();

	/**
	 * 根据楼栋号获取院系
	 * @param buildingNo
	 * @return
	 */
	BuildingDeptVO queryBuilding(String buildingNo);
}
