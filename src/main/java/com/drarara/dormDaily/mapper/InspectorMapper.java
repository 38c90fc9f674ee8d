/*
 * Declares the MyBatis-Plus mapper for Inspector records. BaseMapper supplies generic CRUD, and
 * the extra methods look up inspection situations, rooms, floors, areas and earlier Inspection
 * rows, each run against the statement matched to its name. Several lookups come in pairs, one
 * with a NoUser suffix. getCheckInspectionNoUser takes no inspector, while the other NoUser forms
 * keep the same named parameters as their partner.
 */
package com.drarara.dormDaily.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.Rooms;
import com.drarara.dormDaily.entity.Inspection;
import com.drarara.dormDaily.entity.Inspector;
import com.drarara.dormDaily.vo.InspectorVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 巡查员表 持久层
 *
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
	 * The userId is bound under the name query, the same name selectInspectorPage uses for a whole
	 * InspectorVO, so here the SQL reads it as a scalar.
	 */
	List<InspectorVO> getInspectorList(@Param("query") Long userId);

	/**
	 * 查询巡查员检查情况
	 * @param inspector
	 * @param scopeType
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	Map<String, Object> selectCheckRoomSituation(@Param("inspector") Long inspector, @Param("scopeType") String scopeType,
												 @Param("startTime") String startTime,@Param("endTime") String endTime);

	/**
	 * A Map return gives one row as column-to-value pairs, is null when nothing matches, and fails
	 * if the statement yields more than one row.
	 */
	Map<String, Object> selectCheckRoomSituationNoUser(@Param("inspector") Long inspector, @Param("scopeType") String scopeType,
													   @Param("startTime") String startTime,@Param("endTime") String endTime);

	/**
	 * 查询巡查员所负责的楼栋列表
	 * @param inspector
	 * @param scopeType
	 * @param campusId
	 * @return
	 */
	List<Map<String, Object>> selectBuildingList(@Param("inspector") Long inspector, @Param("scopeType") String scopeType, @Param("campusId") String campusId);

	/**
	 * 查询某个巡查员所负责楼栋的所有房间
	 * @param inspector
	 * @return
	 */
	List<Map<String, Object>> selectRoomList(@Param("inspector") Long inspector, @Param("scopeType") String scopeType,
											 @Param("buildingId") Long buildingId, @Param("startTime") String startTime, @Param("endTime") String endTime,
											 @Param("checked") Integer checked, @Param("roomName") String roomName, @Param("floorId") Long floorId);

	/**
	 * checked, roomName and floorId are boxed, so null can be passed for any of them.
	 */
	List<Map<String, Object>> selectRoomListNoUser(@Param("inspector") Long inspector, @Param("scopeType") String scopeType,
												   @Param("buildingId") Long buildingId, @Param("startTime") String startTime, @Param("endTime") String endTime,
												   @Param("checked") Integer checked, @Param("roomName") String roomName, @Param("floorId") Long floorId);

	/**
	 * 查询某个巡查员当前负责巡查的宿舍
	 * @param inspector
	 * @return
	 */
	List<Map<String, Object>> selectAllRoomByInspector(Long inspector,Integer isCheck,@Param("startTime") String startTime,@Param("endTime") String endTime,String groupCode);

	/**
	 * 检查是否可录入宿舍
	 * @param userId
	 * @param roomId
	 * @return
	 */
	int checkCanInspect(@Param("userId") Long userId, @Param("roomId") Long roomId);

	/**
	 * 获取巡查员详细信息
	 * @param id
	 * @return
	 */
	InspectorVO getDetailById(Long id);

	/**
	 * Returns full InspectorVO rows for the group, while selectInspectorByGroupCode returns only
	 * Long ids for the same bound groupCode.
	 */
	List<InspectorVO> selectGroupMember(@Param("groupCode") String groupCode);

	List<Long> selectInspectorByGroupCode(@Param("groupCode") String groupCode);

	List<Rooms> queryRoomsTree(List<String> deptIds,String name);

	List<Floors> queryFloorsTree(List<String> deptIds, String name);

	List<Areas> queryAreasTree(List<String> deptIds, String name);

	/**
	 * Returns a boxed Long, which is null when no row matches userName.
	 */
	Long queryUserId(String userName);

	/**
	 * The userId argument is bound under the name inspector, matching the other inspector queries
	 * in this mapper.
	 */
	List<Inspection> getCheckInspection(@Param("roomId") Long roomId, @Param("inspector") Long userId, @Param("startTime") String startTime, @Param("endTime") String endTime);

	/**
	 * Drops the inspector argument, and the remaining arguments bind under the same names as in
	 * getCheckInspection.
	 */
	List<Inspection> getCheckInspectionNoUser(@Param("roomId") Long roomId, @Param("startTime") String startTime, @Param("endTime") String endTime);
}
