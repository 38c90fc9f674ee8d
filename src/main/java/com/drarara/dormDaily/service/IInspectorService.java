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
 * 检查人信息 服务类
 *
 */
public interface IInspectorService extends BasicService<Inspector> {

	/**
	 * 分页列表
	 *
	 * @param inspector
	 * @return
	 */
	IPage<InspectorVO> selectInspectorPage(IPage<InspectorVO> page, InspectorVO inspector);

	/**
	 * 查寝人员列表
	 *
	 * @param inspectorId
	 * @return
	 */
	R getInspectorList(Long inspectorId);

	/**
	 * 查寝 所查房间的情况 false 未限制查寝
	 *
	 * @param roomNo
	 * @return
	 */
	R<Map<String, Object>> selectCheckRoomSituation(String roomNo);

	R<Map<String, Object>> selectCheckRoomSituation();

	/**
	 * 宿舍信息
	 *
	 * @param buildingId
	 * @param checkTime
	 * @return
	 */
	R selectRoomList(Long buildingId, Integer checkTime);

	/**
	 * 床位详情
	 *
	 * @param inspectorId
	 * @param checkTime
	 * @param buildingId
	 * @param roomId
	 * @return
	 */
	R selectFloorRoomList(Long inspectorId, Integer checkTime, String buildingId, String roomId);

	/**
	 * 检查人负责的所有宿舍
	 *
	 * @param inspectRegister
	 * @return
	 */
	List<Map<String, Object>> getAllRoomByInspector(InspectRegisterDTO inspectRegister);

	/**
	 * 检查人是否有权限查寝该宿舍
	 *
	 * @param id
	 * @param buildingId
	 * @return
	 */
	boolean checkCanInspect(Long id, Long buildingId);

	/**
	 * 检查人管理员查寝人详情
	 *
	 * @param id
	 * @return
	 */
	InspectorVO getDetailById(Long id);

	/**
	 * 根据组id查询组成员
	 *
	 * @param groupCode
	 * @return
	 */
	Map<String, List<?>> queryGroupMember(String groupCode);

	/**
	 * 提交新建分组
	 *
	 * @param inspector
	 * @return
	 */
	Boolean submitGroupCode(InspectorVO inspector);

	/**
	 * 查寝树形数据
	 *
	 * @return
	 */
	List<ResourceTreeVO> getInspectionTree(Long param);

	/**
	 * 查询宿舍 老数据接口 勿删
	 *
	 * @param buildingId
	 * @return
	 */
	R queryRooms(String buildingId);


	/**
	 * Takes the park id twice, once as a Long and once as a String. Implementations may use either
	 * form in the query, so callers should pass the same id in both.
	 */
	List<Map<String, Object>> selectBuildingList(Long parkId, String parkId1);

	/**
	 * 查询用户id
	 *
	 * @param param
	 * @return
	 */
	Long queryUserId(String param);
}
