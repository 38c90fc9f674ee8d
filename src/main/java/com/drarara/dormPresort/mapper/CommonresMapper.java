package com.drarara.dormPresort.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.drarara.basedata.entity.Areas;
import com.drarara.dormPresort.entity.Commonres;
import com.drarara.dormPresort.vo.CommonresVO;
import com.drarara.dormPresort.vo.ResourceBedVO;
import com.drarara.dormPresort.vo.ResourceFloorVO;
import com.drarara.dormPresort.vo.ResourceRoomVO;

import java.util.List;
import java.util.Map;

/**
 * Mapper for Commonres; the tree and detail queries take no batch or sex argument, so their
 * results do not vary by batch.
 */
public interface CommonresMapper extends BaseMapper<Commonres> {

	/**
	 * 查询公共资源列表
	 * @param areaIds
	 * @param floorIds
	 * @param roomIds
	 * @return
	 */
	List<Commonres> queryCommonList(List<Long> areaIds, List<Long> floorIds, List<Long> roomIds);

	/**
	 * 查询公共资源树
	 * @return
	 */
	List<Areas> queryCommonAreasTree();

	/**
	 * 根据areaId查询公共资源
	 * @param areaId
	 * @return
	 */
	List<Map> queryCommonByAreaId(Long areaId);

	/**
	 * 查询公共楼栋
	 * @param areaId
	 * @return
	 */
	List<ResourceFloorVO> queryCommonFloorList(Long areaId);

	/**
	 * 查询公共房间
	 * @param floorId
	 * @return
	 */
	List<ResourceRoomVO> queryCommonRoomList(Long floorId);

	/**
	 * 查询公共床位
	 * @param roomId
	 * @return
	 */
	List<ResourceBedVO> queryCommonBedDetailList(Long roomId);

	/**
	 * 查询公共区域资源
	 * @return
	 */
	CommonresVO queryCommonResourcesDetail();
}
