/*
 * Service contract for dorm inspectors, built on BasicService over Inspector. It lists inspectors
 * per building, checks whether a user may inspect a building, and walks building, floor, room and
 * bed for an inspector. It also reads and submits inspector group data. The lookups narrow from a
 * building id through a floor number to room and bed numbers. Results come back as R wrappers,
 * untyped maps or ResourceTreeVO trees.
 */
package com.drarara.dormDaily.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.vo.ResourceTreeVO;
import com.drarara.dormDaily.dto.InspectRegisterDTO;
import com.drarara.dormDaily.entity.Inspector;
import com.drarara.dormDaily.vo.InspectorVO;

import java.util.List;
import java.util.Map;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.tool.api.R;

/**
 *  服务类
 *
 */
public interface IInspectorService extends BasicService<Inspector> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param inspector
	 * @return
	 */
	IPage<InspectorVO> selectInspectorPage(IPage<InspectorVO> page, InspectorVO inspector);

	R getInspectorList(Long buildingId);

	R<Map<String,Object>> selectCheckRoomSituation();

	R selectRoomList(Long buildingId, Integer floorNo);

	R selectFloorRoomList(Long buildingId, Integer floorNo,String roomNo,String bedNo);

	List<Map<String, Object>> getAllRoomByInspector(InspectRegisterDTO inspect);

	/**
	 * The boolean is the whole answer for a userId and buildingId pair; a false result carries no
	 * reason.
	 */
	boolean checkCanInspect(Long userId, Long buildingId);

	/**
	 * 根据id获得详情
	 *
	 * @param bladeUserId
	 * @return
	 */
	InspectorVO getDetailById(Long bladeUserId);

	/**
	 * 查询巡寝组信息
	 * @param groupIdStr
	 * @return
	 */
	Map<String, List<?>> queryGroupMember(String groupIdStr);

	Boolean submitGroupCode(InspectorVO inspector);

	/**
	 * 加载宿舍巡查树
	 * @param userId
	 * @return
	 */
	List<ResourceTreeVO> getInspectionTree(Long userId);

	/**
	 * 通过楼栋查询房间
	 * @param code
	 * @return
	 */
	R queryRooms(String code);

	/**
	 * 加载楼栋-dormDaily
	 * @param campusNo
	 * @param bladeId
	 * @return
	 */
	List<Map<String, Object>> selectBuildingList(Long campusNo, String bladeId);

	/**
	 * Resolves a Long user id from a free-form content string, so callers must be ready for a
	 * no-match result.
	 */
	Long queryUserId(String content);
}
