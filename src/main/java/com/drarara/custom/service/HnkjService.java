package com.drarara.custom.service;

import com.drarara.dormStay.vo.ResourceBuildingVO;
import com.drarara.dormStay.vo.ResourceDetailVO;

import java.util.List;

/**
 * Looks up room details and building lists for the rooms and buildings it is given.
 */
public interface HnkjService {

	/**
	 * 方法描述：查询房间信息
	 *
	 * @param roomCode     房间编号
	 * @param buildingCode 楼栋编号
	 * @return com.drarara.dormStay.vo.ResourceDetailVO
	 */
	ResourceDetailVO queryResourceDetail(String roomCode,String buildingCode);

	/**
	 * Lists buildings for a site, optionally narrowed to one building id.
	 */
	List<ResourceBuildingVO> queryBuildingList(Long siteId, Long buildingId);
}
