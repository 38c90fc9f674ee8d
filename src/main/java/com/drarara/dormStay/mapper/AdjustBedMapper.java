/*
 * Declares queries for students' adjusted-bed records and for the lazily loaded dormitory tree.
 * The tree is fetched one level per call: campus, park, building, unit, floor, room and finally
 * bed.
 */
package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.vo.ResourceTreeVO;
import com.drarara.dormStay.entity.AdjustBed;
import com.drarara.dormStay.vo.AdjustBedVO;
import com.drarara.dormStay.vo.BedDetailVO;
import com.drarara.dormStay.vo.ResourceBuildingVO;
import com.drarara.dormStay.vo.ResourceFloorVO;
import com.drarara.dormStay.vo.ResourceRoomVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 学生调整床位信息表 Mapper 接口
 *
 */
public interface AdjustBedMapper extends BaseMapper<AdjustBed> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param adjustBed
	 * @return
	 */
	List<AdjustBedVO> selectAdjustBedPage(IPage page, @Param("query") AdjustBedVO adjustBed);

	List<AdjustBedVO> getAdjustBedsList(Long batchId);

	List<ResourceTreeVO> dormLazyTreeCampus(Long treeId, Long businessId);

	List<ResourceTreeVO> dormLazyTreePark(Long treeId, Long businessId);

	List<ResourceBuildingVO> dormLazyTreeBuilding(Long treeId, Long businessId);

	/**
	 * Returns a primitive int, so the statement must yield a row. MyBatis fails on a null result
	 * instead of returning 0.
	 */
	int queryUnitByBuildingId(Long buildingId);

	List<ResourceBuildingVO> dormLazyTreeUnit(Long treeId, Long businessId);

	List<ResourceFloorVO> dormLazyTreeFloor(Long treeId, Long businessId);

	List<ResourceRoomVO> dormLazyTreeRoom(Long treeId, Long businessId);

	/**
	 * Beds are the one level keyed by roomId and status instead of the (treeId, businessId) pair.
	 */
	List<BedDetailVO> dormLazyTreeBed(Long roomId, Long status);

}
