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
 * 检查人员信息服务的主要作用就是存储检查小组的信息
 */
public interface IInspectorService extends BasicService<Inspector> {

	/**
	 * 自定义分页
	 */
	IPage<InspectorVO> selectInspectorPage(IPage<InspectorVO> page, InspectorVO inspector);

	/**
	 * 获取所有的检查人员的检查小组
	 */
	R getInspectorList(Long buildingId);

	/**
	 * 查询出当前楼的楼层检查情况
	 * @return
	 */
	R<Map<String, Object>> selectCheckRoomSituation();

	/**
	 * 计算出所有的属于我权限内的宿舍
	 * @return
	 */
	R selectRoomList(Long floorId,Integer persistentType);

	/**
	 * Takes the same arguments as selectRoomList, a floor id and a persistent type, but returns a
	 * result grouped by floor. The persistent type is a nullable Integer, so callers may leave it
	 * unset.
	 */
	R selectFloorRoomList(Long floorId,Integer persistentType);
	/**
	 * 获取需要检查的宿舍信息
	 * @param dto
	 * @return
	 */
	List<Map<String,Object>> getAllRoomByInspector(InspectRegisterDTO dto);

	/**
	 * 判断这个宿舍是否可以被该检查小组检查
	 * @param inspectorId 检查小组ID
	 * @param roomId 宿舍Id
	 * @return
	 */
	boolean checkCanInspect(Long inspectorId, Long roomId);

	/**
	 * 根据ID进行一次查询
	 * @param id
	 * @return
	 */
	InspectorVO getDetailById(Long id);

	/**
	 * 对组中成员的相关信息等等进行校验处理
	 * @param code
	 * @return
	 */
	Map<String, List<?>> queryGroupMember(String code);

	/**
	 * submitGroupCode
	 * @param inspectorVO
	 * @return
	 */
	Boolean submitGroupCode(InspectorVO inspectorVO);

	/**
	 * 对检查人员的检查权限可以进行一次更清晰的梳理
	 * @param id
	 * @return
	 */
	List<ResourceTreeVO> getInspectionTree(Long id);

	/**
	 * queryRooms
	 * @return
	 */
	R queryRooms(String floorId);

	/**
	 * selectBuildingList
	 * @param groupId
	 * @param keyword
	 * @return
	 */
	List<Map<String, Object>> selectBuildingList(Long groupId, String keyword);

	/**
	 * 根据用户账号查询用户id
	 *
	 * @param account
	 * @return
	 */
	Long queryUserId(String account);
}
