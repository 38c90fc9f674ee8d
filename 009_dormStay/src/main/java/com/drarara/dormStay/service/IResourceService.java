/*
 * Declares the resource queries: a detail view by a Long key or by building id, a garden list
 * filtered by campus, park, name and code, and a dorm tree built from a field and a query string.
 */
package com.drarara.dormStay.service;

import com.drarara.basedata.vo.ResourceTreeVO;
import com.drarara.dormStay.vo.ResourceDetailVO;
import com.drarara.dormStay.vo.ResourceGardenVO;

import java.util.List;

public interface IResourceService {

    ResourceDetailVO queryResourceDetail(Long query);

    List<ResourceGardenVO> queryGardenList(Long campusId, Long parkId, String gardenName, String gardenCode);

    List<ResourceTreeVO> getDormTree(String field, String query);

    ResourceDetailVO queryBuildingDetail(Long id);
}
