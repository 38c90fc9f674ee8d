/*
 * MyBatis-Plus mapper for UserBuilding rows, plus building, floor, room, bed, park and teacher
 * queries around them. Paged selects take an IPage or Page first, and where a filter is annotated,
 * the SQL reads it under the name query. Two selects carry @DataAuth with the ROOM_MANAGER scope,
 * so springblade data-scope handling narrows their rows for the current user. The remaining
 * selects have no such filter on this interface.
 */
package com.drarara.dormDaily.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.Teacher;
import com.drarara.basedata.vo.AreasVO;
import com.drarara.basedata.vo.FloorsVO;
import com.drarara.dormDaily.entity.UserBuilding;
import com.drarara.dormDaily.vo.ResUserBuildingVO;
import com.drarara.dormDaily.vo.ResUserVO;
import com.drarara.dormDaily.vo.UserBuildingVO;
import com.drarara.dormDaily.vo.UserVO;
import com.drarara.dormStay.vo.StudentbedVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springblade.core.datascope.annotation.DataAuth;
import org.springblade.core.datascope.enums.DataScopeEnum;

public interface UserBuildingMapper extends BaseMapper<UserBuilding> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param userBuilding
	 * @return
	 */
	List<UserBuildingVO> selectUserBuildingPage(IPage page, @Param("query") UserBuildingVO userBuilding);

	List<String> selectAreaSexById(Long id);

	Map<String, Object> selectFloorCheckIn(Long id);

	/**
	 * Because of the ROOM_MANAGER data scope, two users asking for the same dorm_floor_id can get
	 * different rows.
	 */
	@DataAuth(
		type = DataScopeEnum.ROOM_MANAGER
	)
	List<Map<String, Object>> selectRoomCheckIn(Long dorm_floor_id);

	Map<String, Object> selectStudentBed(Long id);

	List<UserVO> getMyRoomAdmin(Long buildingId);

	List<String> queryUserBuildList(Long userId);

	void realDelete(Long id);

	List<Teacher> getTeacherByBuilding(String id);

	List<String> getTeacherIdByBuilding(String id);

	List<AreasVO> queryAllBuilding(Long datasourceId);

	/**
	 * Two unannotated Long arguments: the SQL must name them by compiled parameter name or as
	 * param1 and param2.
	 */
	UserBuilding queryUserBuilding(Long userId, Long areaId);

	String checkResourcesType(Long id);

	/**
	 * A single unannotated collection argument is exposed to the SQL as collection or list (or by
	 * its compiled name) for use in a foreach.
	 */
	Integer checkResourcesRole(List<Long> roleList);

	Integer checkResources(Long id);

	List<AreasVO> queryAllPark();

	List<AreasVO> queryResPark(Long userId);

	List<AreasVO> queryResBuilding(Long userId,Long parkId);

	List<ResUserBuildingVO> resRoleTypePage(IPage<ResUserBuildingVO> page, @Param("query") ResUserBuildingVO userBuilding);

	List<ResUserBuildingVO> resTypePage(IPage<ResUserBuildingVO> page, @Param("query") ResUserBuildingVO userBuilding);

	List<UserBuildingVO> getBuildingList(Long datasourceId);

	List<Floors> queryFloorList(Long id, Long buildingId);

	List<UserBuildingVO> getAllBuildingList();

	List<Floors> queryAllFloorList(Long buildingId);

	@DataAuth(
		type = DataScopeEnum.ROOM_MANAGER
	)
	List<StudentbedVO> getStudentListByQuery(Page<StudentbedVO> page, String campusNo);

	Integer checkFloorResources(Long buildingId);

	Integer checkResRoleById(Long userId);

	List<FloorsVO> getFloorByAreaId(Long areaId);

	List<Teacher> queryBuildingAdmin(String areaCode);

	List<ResUserVO> userPage(IPage<ResUserVO> page, @Param("query") ResUserVO user);

	List<ResUserVO> queryTeacherPage(IPage<ResUserVO> page, @Param("query") ResUserVO user);

	/**
	 * Both this query and the next return Long id lists for one userdeptId; when nothing matches,
	 * MyBatis returns an empty list rather than null.
	 */
	List<Long> queryDeptManagerList(Long userdeptId);

	List<Long> queryTutorDeptList(Long userdeptId);
}
