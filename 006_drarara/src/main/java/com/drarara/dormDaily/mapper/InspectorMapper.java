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
 * 检查人员 Mapper 接口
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
	 * 查询检查人管控的所有楼栋，年级，宿舍区
	 * @param id
	 * @return
	 */
	List<InspectorVO> getInspectorList(@Param("query") Long id);

	/**
	 * 查询宿舍检查情况
	 * @param id
	 * @param scopeType
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	Map<String,Object> selectCheckRoomSituation(@Param("inspector") Long id,@Param("scopeType") String scopeType,@Param("startTime") String startTime,@Param("endTime") String endTime);

	/**
	 * 查询宿舍检查情况楼栋级别
	 * @param id
	 * @param scopeType
	 * @return
	 */
	List<Map<String,Object>> selectBuildingList(@Param("inspector") Long id,@Param("scopeType") String scopeType);

	/**
	 * Every argument is bound by name; checked, roomName and floorId are optional filters only as
	 * far as the SQL treats a null as absent, so callers should pass null rather than a
	 * placeholder value.
	 */
	List<Map<String,Object>> selectRoomList(@Param("inspector") Long id,@Param("scopeType") String scopeType,@Param("buildingId")Long buildingId,@Param("startTime") String startTime,@Param("endTime") String endTime,@Param("checked") Integer checked,@Param("roomName")String roomName,@Param("floorId")Long floorId);

	List<Map<String, Object>> selectAllRoomByInspector(Long id, Integer checked, @Param("startTime") String startTime, @Param("endTime") String endTime, String scopeType);

	/**
	 * 根据检查人信息判断能否检查宿舍
	 * @param userId
	 * @param roomId
	 * @return
	 */
	int checkCanInspect(@Param("userId") Long userId,@Param("roomId") Long roomId);

	/**
	 * 查询检查人所转义的信息
	 * @param id
	 * @return
	 */
	InspectorVO getDetailById(Long id);

	/**
	 * 根据职责范围code查询数据
	 * @param groupCode
	 * @return
	 */
	List<InspectorVO> selectGroupMember(@Param("groupCode") String groupCode);

	/**
	 * 根据职责范围code获取所有检查人
	 * @param groupCode
	 * @return
	 */
    List<Long> selectInspectorByGroupCode(@Param("groupCode") String groupCode);

    /**
     * Neither argument is annotated, so the SQL reaches the list and the string through default or
     * positional names; keep the parameter order stable.
     */
    List<Rooms> queryRoomsTree(List<String> queryWrapper, String resourcesType);

	/**
	 * Same binding rule as the rooms tree: unannotated list plus keyword, matched by position.
	 */
	List<Floors> queryFloorsTree(List<String> queryWrapper, String keyword);

	/**
	 * Same binding rule as the rooms and floors trees.
	 */
	List<Areas> queryAreasTree(List<String> queryWrapper, String keyword);

	/**
	 * Returns a boxed Long, so no matching teacher number yields null, not zero.
	 */
	Long queryUserId(String teacherNo);
}
