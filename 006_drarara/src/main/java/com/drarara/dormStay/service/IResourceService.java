package com.drarara.dormStay.service;

import com.drarara.basedata.vo.ResourceTreeVO;
import com.drarara.dormStay.vo.ResourceDetailVO;
import com.drarara.dormStay.vo.ResourceGardenVO;

import java.util.List;

/**
 * Read-only resource views; role filters arrive as strings from the caller instead of being looked
 * up here.
 */
public interface IResourceService {
	/**
	 * Detail view for one room.
	 */
	ResourceDetailVO queryResourceDetail(Long roomId);

	/**
	 * Gardens filtered by campus and park, narrowed by the caller's role filter strings.
	 */
	List<ResourceGardenVO> queryGardenList(Long campusId, Long parkId,String roleSql,String roleRooms);

	/**
	 * Dorm tree built from the given role filters.
	 */
	List<ResourceTreeVO> getDormTree(String roleSql,String roleSel);

	/**
	 * Detail view for one building, returned in the same type as the room detail.
	 */
	ResourceDetailVO queryBuildingDetail(Long buildingId);

	/**
	 * Building tree; takes no role parameter.
	 */
	List<ResourceTreeVO> getDormBuildingTree();

	/**
	 * Building tree with no parameters.
	 */
	List<ResourceTreeVO> getBuildingTree();
}
