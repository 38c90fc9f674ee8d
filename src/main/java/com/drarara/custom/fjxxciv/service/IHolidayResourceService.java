package com.drarara.custom.fjxxciv.service;

import com.drarara.basedata.vo.ResourceTreeVO;
import com.drarara.dormStay.vo.ResourceDetailVO;
import com.drarara.dormStay.vo.ResourceGardenVO;

import java.util.List;

/**
 * 节假日离校业务资源
 */
public interface IHolidayResourceService{

	/**
	 * 获取宿舍信息
	 * @param roomId
	 * @return
	 */
	ResourceDetailVO queryResourceDetail(Long roomId);
	/**
	 * 获取楼栋信息
	 * @param buildingId
	 * @return
	 */
	ResourceDetailVO queryBuildingDetail(Long buildingId);

	/**
	 * 查询楼栋信息资源树
	 * @return
	 */
	List<ResourceTreeVO> getBuildingTree();

	/**
	 * Garden list filtered by area, garden and building. A null or blank filter is handled by the
	 * query behind it.
	 */
	List<ResourceGardenVO> queryGardenList(Long areaId, Long gardenId, String gardenName, String gardenCode, String buildingName,String onemoreRoom);
	/**
	 * 获取所有楼栋资源树
	 *
	 * @return List<ResourceTreeVO>
	 */
	List<ResourceTreeVO> getDormBuildingTree();
	/**
	 * 获取楼栋资源树
	 *
	 * @param areOneId 校区id
	 * @param gardenId 园区id
	 * @return List<ResourceTreeVO>
	 */
	List<ResourceTreeVO> getDormTree(String areOneId, String gardenId);
}
