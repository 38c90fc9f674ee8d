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
import com.drarara.dormDaily.vo.UserBuildingVO;
import com.drarara.dormDaily.vo.UserVO;
import com.drarara.dormStay.vo.StudentbedVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springblade.core.datascope.annotation.DataAuth;
import org.springblade.core.datascope.enums.DataScopeEnum;

/**
 * 楼栋关联用户 Mapper 接口
 *
 */
public interface UserBuildingMapper extends BaseMapper<UserBuilding> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param userBuilding
	 * @return
	 */
	List<UserBuildingVO> selectUserBuildingPage(IPage page, @Param("query") UserBuildingVO userBuilding);

	/**
	 * 根据楼栋id去查询楼栋的男女属性
	 * @param buildingId
	 * @return
	 */
	List<String> selectAreaSexById(Long buildingId);

	/**
	 * 楼层入住率
	 * @param floorId
	 * @return
	 */
	Map<String,Object> selectFloorCheckIn(Long floorId);

	/**
	 * 楼栋下所有宿舍入住
	 * @param roomId
	 * @return
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<Map<String,Object>> selectRoomCheckIn(Long roomId);

	/**
	 * 宿管宿舍入住
	 * @param id
	 * @return
	 */
	Map<String, Object> selectStudentBed(Long id);

	/**
	 * 查询宿管管控的楼栋id集合，名字集合
	 * @param id
	 * @return
	 */
	List<UserVO> getMyRoomAdmin(Long id);

	/**
	 * 自定义宿管管控楼栋id集合
	 * @param id
	 * @return
	 */
	List<String> queryUserBuildList(Long id);


	/**
	 * 真删除
	 * @param id
	 */
	void realDelete(Long id);

	/**
	 * 通过楼栋id获取楼栋下的教师信息
	 * @param id 楼栋id
	 * @return
	 */
	List<Teacher> getTeacherByBuilding(String id);


	/**
	 * 通过楼栋id获取管理楼栋下级联数据所在教师id
	 * @param id 楼栋id
	 * @return
	 */
	List<String> getTeacherIdByBuilding(String id);

	/**
	 * 获取该园区或系统下的所有楼栋信息
	 * @param parkId 园区id
	 * @return
	 */
	List<AreasVO> queryAllBuilding(Long parkId);

	/**
	 * Both ids are unannotated, so the SQL binds them by position; swapping userId and id silently
	 * queries the wrong row.
	 */
	UserBuilding queryUserBuilding(Long userId, Long id);

	/**
	 * Returns null when no row matches, so callers must handle the missing case before comparing
	 * the type.
	 */
	String checkResourcesType(Long id);

	/**
	 * The role id list is unannotated and iterated in the SQL under the default collection name;
	 * an empty list gives the SQL no ids to match, so callers should not pass one.
	 */
	Integer checkResourcesRole(List<Long> roleId);

	/**
	 * Boxed Integer result; a count query returns zero, but other aggregates can return null, so
	 * unboxing needs a check.
	 */
	Integer checkResources(Long userId);

	/**
	 * Takes no arguments and no data scope, so every park is returned whatever the caller's
	 * responsibilities.
	 */
	List<AreasVO> queryAllPark();

	/**
	 * Parks limited to the given user's responsibility range, unlike queryAllPark.
	 */
	List<AreasVO> queryResPark(Long id);

	/**
	 * Buildings in one park narrowed to a user; both ids are bound by position.
	 */
	List<AreasVO> queryResBuilding(Long userId, Long parkId);

	/**
	 * 职责范围页面
	 * @param page
	 * @param userBuilding
	 * @return
	 */
	List<ResUserBuildingVO> resRoleTypePage(IPage<ResUserBuildingVO> page,@Param("query") ResUserBuildingVO userBuilding);

	/**
	 * 通过用户查询职责范围
	 * @param page
	 * @param userBuilding
	 * @return
	 */
	List<ResUserBuildingVO> resTypePage(IPage<ResUserBuildingVO> page,@Param("query") ResUserBuildingVO userBuilding);

	/**
	 * 获取楼栋列表
	 * @return
	 */
	List<UserBuildingVO> getBuildingList(Long areaId);

	/**
	 * 获取楼层列表
	 * @param buildingId
	 * @param areaId
	 * @return
	 */
	List<Floors> queryFloorList(Long buildingId,Long areaId);

	/**
	 * 获取所有楼栋包括性别有为null
	 * @return
	 */
	List<UserBuildingVO> getAllBuildingList();


	/**
	 * 获取楼层列表
	 * @param id
	 * @return
	 */
	List<Floors> queryAllFloorList(Long id);

	/**
	 * 自定义学生列表，加上迟归信息
	 * @param page
	 * @param type
	 * @return
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<StudentbedVO> getStudentListByQuery(Page<StudentbedVO> page, String type);

	/**
	 * 查询楼层下资源数量
	 * @param floorId
	 * @return
	 */
	Integer checkFloorResources(Long floorId);

	/**
	 * 根据id检查职责范围角色
	 * @param id
	 * @return
	 */
	Integer checkResRoleById(Long id);

	/**
	 * Floors under one area id; a second floor lookup beside queryFloorList and queryAllFloorList
	 * that returns the VO type rather than the entity.
	 */
	List<FloorsVO> getFloorByAreaId(Long areaId);
}
