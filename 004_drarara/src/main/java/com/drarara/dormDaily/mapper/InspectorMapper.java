/*
 * Mapper for Inspector rows and the building, room and tree lookups built on them. Most queries
 * take the inspector's user id bound as "inspector", together with a scopeType and an optional
 * time window. checkCanInspect answers its question through an int count.
 */
package com.drarara.dormDaily.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.Rooms;
import com.drarara.dormDaily.entity.Inspector;
import com.drarara.dormDaily.vo.InspectorVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 宿舍卫生检查表 Mapper 接口
 *
 * @ClassName InspectorMapper
 */
public interface InspectorMapper extends BaseMapper<Inspector> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param inspector
	 * @return
	 */
	List<InspectorVO> selectInspectorPage(IPage page, @Param("query") InspectorVO inspector);

    /**
     * The student id is bound under the name "query", not "studentId", so the SQL must use query
     * to reach it.
     */
    List<InspectorVO> getInspectorList(@Param("query") Long studentId);

	/**
	 * @param userId 用户id
	 * @param scopeType 过滤类型
	 * @return
	 */

	Map<String, Object> selectCheckRoomSituation(@Param("inspector") Long userId, @Param("scopeType") String scopeType, @Param("startTime") String startTime, @Param("endTime") String endTime);

	/**
	 * Same inspector and scopeType bindings as the room-situation query, without a time window.
	 */
	List<Map<String, Object>> selectBuildingList(@Param("inspector") Long userId, @Param("scopeType") String scopeType);

    /**
     * All eight arguments are named. checked and floorId are boxed, so callers may pass null for
     * them.
     */
    List<Map<String, Object>> selectRoomList(@Param("inspector") Long userId, @Param("scopeType") String scopeType, @Param("buildingId") Long buildingId, @Param("startTime") String startTime, @Param("endTime") String endTime, @Param("checked") Integer checked, @Param("roomName") String roomName, @Param("floorId") Long floorId);

	List<Map<String, Object>> selectAllRoomByInspector(Long inspectorId, Integer scopeType, @Param("startTime") String startTime, @Param("endTime") String endTime, String roomName);

	/**
	 * 是否可以检查该宿舍
	 *
	 * @param userId
	 * @param roomId
	 * @return>0 可以检查
	 */
	int checkCanInspect(@Param("userId") Long userId, @Param("roomId") Long roomId);

	/**
	 * 查询详细信息
	 *
	 * @param inspectorId
	 * @return
	 */
	InspectorVO getDetailById(Long inspectorId);

	/**
	 * Both group-code queries bind the code as "groupCode": one returns member details, the other
	 * only inspector ids.
	 */
	List<InspectorVO> selectGroupMember(@Param("groupCode") String groupCode);

	List<Long> selectInspectorByGroupCode(@Param("groupCode") String groupCode);

	List<Rooms> queryRoomsTree(List<String> list, String queryKey);

    List<Floors> queryFloorsTree(List<String> floorIdList, String queryKey);

    List<Areas> queryAreasTree(List<String> buildingIdList, String queryKey);
}
