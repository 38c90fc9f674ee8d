/*
 * Mapper for UserBuilding rows linking users to buildings. It also provides lookups of building
 * sex, floor and room check-in settings, teachers per building, park and building lists, and
 * resource checks. selectRoomCheckIn is the only method here with the ROOM_MANAGER data-scope
 * annotation. The two res page queries bind a ResUserBuildingVO as "query".
 */
package com.drarara.dormDaily.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Teacher;
import com.drarara.basedata.vo.AreasVO;
import com.drarara.dormDaily.entity.UserBuilding;
import com.drarara.dormDaily.vo.ResUserBuildingVO;
import com.drarara.dormDaily.vo.UserBuildingVO;
import com.drarara.dormDaily.vo.UserVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springblade.core.datascope.annotation.DataAuth;
import org.springblade.core.datascope.enums.DataScopeEnum;

/**
 * 1、功能名称：用户关联楼栋信息表 Mapper 接口
 * 2、数据表名：stu_user_building
 *
 * @ClassName UserBuildingMapper
 */
public interface UserBuildingMapper extends BaseMapper<UserBuilding> {

	/**
	 * 自定义分页（已配置的）
	 *
	 * @param page
	 * @param userBuilding
	 * @return
	 */
	List<UserBuildingVO> selectUserBuildingPage(IPage page, @Param("query") UserBuildingVO userBuilding);

	/**
	 * 根据楼栋id获取性别
	 *
	 * @param buildingId
	 * @return
	 */
	List<String> selectAreaSexById(Long buildingId);

	/**
	 * 查询楼层签入模式
	 *
	 * @param floorId
	 * @return
	 */
	Map<String, Object> selectFloorCheckIn(Long floorId);

	/**
	 * 查询宿舍需要签入模式
	 *
	 * @param floorId
	 * @return
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<Map<String, Object>> selectRoomCheckIn(Long floorId);

	/**
	 * 查询宿舍是否需要签入或者需要退宿
	 *
	 * @param bedId
	 * @return
	 */
	Map<String, Object> selectStudentBed(Long bedId);

	/**
	 * Lists UserVO rows for the given user id.
	 */
	List<UserVO> getMyRoomAdmin(Long userId);

	List<String> queryUserBuildList(Long aLong);

	/**
	 * Void return, so the caller gets no count of affected rows.
	 */
	void realDelete(Long userBuildingId);

	/**
	 * The building id is passed as a String here, while queryUserBuilding takes it as a Long.
	 */
	List<Teacher> getTeacherByBuilding(String buildingId);

	List<String> getTeacherIdByBuilding(String buildingId);

    List<AreasVO> queryAllBuilding(Long parkId);

	/**
	 * Two unannotated ids bound by position as param1 and param2. The single-row return means
	 * duplicate user-building pairs make MyBatis throw, and no match gives null.
	 */
	UserBuilding queryUserBuilding(Long buildingId,Long userId);

	String checkResourcesType(Long resourcesId);

	/**
	 * A lone List argument is reachable in the SQL as list or collection. The Integer result is
	 * null rather than 0 when the statement returns no row, and checkResources below behaves the
	 * same way.
	 */
	Integer checkResourcesRole(List<Long> resourcesId);

	Integer checkResources(Long resourcesId);

	List<AreasVO> queryAllPark();

    List<AreasVO> queryResPark(Long platformId);

    /**
     * The platform and park ids reach the SQL as param1 and param2.
     */
    List<AreasVO> queryResBuilding(Long platformId,Long parkId);

	List<ResUserBuildingVO> resRoleTypePage(IPage<ResUserBuildingVO> page, @Param("query") ResUserBuildingVO query);

	List<ResUserBuildingVO> resTypePage(IPage<ResUserBuildingVO> page, @Param("query") ResUserBuildingVO query);

}
