/*
 * Declares resource queries that return detail for a room or a building, trees of dormitory
 * resources, and a garden list filtered by area, department and student attributes.
 */
package com.drarara.dormStay.service;

import com.drarara.basedata.vo.ResourceTreeVO;
import com.drarara.dormStay.vo.ResourceDetailVO;
import com.drarara.dormStay.vo.ResourceGardenVO;

import java.util.List;

public interface IResourceService {
	ResourceDetailVO queryResourceDetail(Long roomId);

	/**
	 * This is the only tree method here that takes the roleSql and roleSel pair, the same pair
	 * several IStudentbedService lookups accept.
	 */
	List<ResourceTreeVO> getDormTree(String roleSql,String roleSel);

	ResourceDetailVO queryBuildingDetail(Long buildingId);

	List<ResourceTreeVO> getDormBuildingTree();

	List<ResourceTreeVO> getBuildingTree();

	/**
	 * Area and department are ids, while the other four filters are passed as strings.
	 */
	List<ResourceGardenVO> queryGardenList(Long areaId, Long deptId, String buildingSex, String level, String grade, String nation);
}
