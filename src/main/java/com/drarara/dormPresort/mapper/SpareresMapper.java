package com.drarara.dormPresort.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Beds;
import com.drarara.dormPresort.entity.Spareres;
import com.drarara.dormPresort.vo.ResourceBedVO;
import com.drarara.dormPresort.vo.ResourceFloorVO;
import com.drarara.dormPresort.vo.ResourceRoomVO;
import com.drarara.dormPresort.vo.SpareresVO;

import java.util.List;
import java.util.Map;

/**
 * Mapper for Spareres; querySpareByAreaId returns raw Maps, so callers depend on the column
 * aliases in its statement.
 */
public interface SpareresMapper extends BaseMapper<Spareres> {

	/**
	 * 查询毕业批次空闲列表
	 *
	 * @return
	 */
	List<SpareresVO> selectGraduateList();

	/**
	 * 查询毕业批次空闲数
	 *
	 * @param id
	 * @return
	 */
	SpareresVO spareresCount(Long id);

	/**
	 * 查询由片区、楼栋、房间筛选出的空床位
	 *
	 * @param batchId
	 * @param areaIds
	 * @param floorIds
	 * @param roomIds
	 * @return
	 */
	List<Spareres> querySpareList(Long batchId, List<Long> areaIds, List<Long> floorIds, List<Long> roomIds);

	/**
	 * 查询片区
	 *
	 * @param batchId
	 * @param sex
	 * @return
	 */
	List<Areas> querySpareAreasTree(Long batchId, String sex);

	/**
	 * 空闲床位查询
	 *
	 * @param areaId
	 * @param batchId
	 * @param sex
	 * @return
	 */
	List<Map> querySpareByAreaId(Long areaId, Long batchId, String sex);

	/**
	 * 查询楼栋
	 *
	 * @param areaId
	 * @param batchId
	 * @param sex
	 * @return
	 */
	List<ResourceFloorVO> querySpareFloorList(Long areaId, Long batchId, String sex);

	/**
	 * 查询房间
	 *
	 * @param floorId
	 * @param batchId
	 * @param sex
	 * @return
	 */
	List<ResourceRoomVO> querySpareRoomList(Long floorId, Long batchId, String sex);

	/**
	 * 查询床位
	 *
	 * @param roomId
	 * @param sex
	 * @param batchId
	 * @return
	 */
	List<ResourceBedVO> querySpareBedDetailList(Long roomId, Long batchId, String sex);

	/**
	 * 查询由片区、楼栋、房间筛选出的空床位
	 *
	 * @param areaIds
	 * @param floorIds
	 * @param roomIds
	 * @return
	 */
	List<Beds> queryEmptyBedList(List<Long> areaIds, List<Long> floorIds, List<Long> roomIds);

	/**
	 * Returns every Spareres row for the batch, and an empty list when the batch has none.
	 */
	List<Spareres> queryByBatchId(Long batchId);
}
