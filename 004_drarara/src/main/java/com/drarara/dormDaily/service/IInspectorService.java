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
 * 宿舍检查人员 服务类
 *
 */
public interface IInspectorService extends BasicService<Inspector> {

	/**
	 * 分页查询
	 * @param page 分页条件
	 * @param inspector 查询条件
	 * @return
	 */
	IPage<InspectorVO> selectInspectorPage(IPage<InspectorVO> page, InspectorVO inspector);

	/**
	 * 寝室检查员列表查询
	 * @param inspectionId
	 * @return
	 */
	R getInspectorList(Long inspectionId);

	/**
	 * 检查完成情况统计
	 * @return
	 */
	R<Map<String,Object>> selectCheckRoomSituation();

	/**
	 * 查询所在检查员负责的寝室列表
	 * @param buildingId
	 * @param floor
	 * @return
	 */
	R selectRoomList(Long buildingId, Integer floor);

	/**
	 * 查询检查员负责的楼层寝室列表(带完成情况)
	 * @return
	 * @param buildingId
	 * @param floor
	 */
	R selectFloorRoomList(Long buildingId, Integer floor);

	/**
	 * 查询我负责的所有寝室，不排除已检查
	 * @return
	 * @param inspectRegister
	 */
	List<Map<String, Object>> getAllRoomByInspector(InspectRegisterDTO inspectRegister);

	/**
	 * 检查寝室是否在自己的负责列表
	 * @param value
	 * @param roomId
	 * @return
	 */
	boolean checkCanInspect(Long value, Long roomId);

	/**
	 * 查询检查员详情
	 * @param id
	 * @return
	 */
	InspectorVO getDetailById(Long id);

	/**
	 * Searches by keyword and returns each group of results under a string key. The element type
	 * is wildcarded, so callers must know and cast the type stored under each key.
	 */
	Map<String, List<?>> queryGroupMember(String keyword);

	/**
	 * Returns a boxed Boolean. Test it with Boolean.TRUE.equals rather than unboxing, so a null
	 * result cannot throw.
	 */
	Boolean submitGroupCode(InspectorVO inspectorVO);

	/**
	 * Builds the inspection resource tree. flag is a boxed Long whose meaning is set by the
	 * implementation.
	 */
	List<ResourceTreeVO> getInspectionTree(Long flag);

	/**
	 * groupId is passed as a String, not a Long. Convert numeric ids to text before calling.
	 */
	R queryRooms(String groupId);
}
