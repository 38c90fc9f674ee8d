/*
 * Service over UserBuilding records, built on BasicService, that binds building units to teachers
 * and answers building-scoped lookups. These cover the campuses, buildings, units and floors
 * visible to the building user, room admins, checked-in students, and several paged user and
 * resource-role lists. Paged methods take a MyBatis-Plus page with a VO filter and return a page
 * of that VO type. The Integer checks report resource-role permission, one of them for a given id.
 */
package com.drarara.custom.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.Teacher;
import com.drarara.basedata.vo.AreasVO;
import com.drarara.dormDaily.entity.UserBuilding;
import com.drarara.dormDaily.vo.ResUserBuildingVO;
import com.drarara.dormDaily.vo.ResUserVO;
import com.drarara.dormDaily.vo.UserBuildingVO;
import com.drarara.dormDaily.vo.UserVO;
import com.drarara.dormStay.vo.StudentbedVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.tool.api.R;

/**
 * 院系楼栋维护 服务类
 *
 */
public interface IDeptBuildingService extends BasicService<UserBuilding> {

	IPage<UserBuildingVO> selectUserBuildingPage(IPage<UserBuildingVO> page, UserBuildingVO userBuilding);

	/**
	 * 根据楼栋管理员搜索校区
	 */
	List<AreasVO> getParkByBuildingUser();

	/**
	 * 根据楼栋管理员搜索楼栋
	 * @param parkId
	 * @return
     */
	List<AreasVO> getBuildingByBuildingUser(Long parkId);

	/**
	 * 获取单元
	 * @param buildingId
	 * @return
     */
	List<Areas> getUnitByBuildingId(Long buildingId);

	/**
	 * Returns the framework's untyped R wrapper, so callers must know what payload the building
	 * situation carries.
	 */
	R getBuildingSituation(Long buildingId);

	/**
	 * Takes a Long named buildingCode, whereas getBuildingSituation takes a Long buildingId.
	 */
	R getFloorSituation(Long buildingCode);


	List<UserVO> getMyRoomAdmin(Long buildingCode);

	/**
	 * 获取当前用户的所管的楼栋
	 */
	List<String> queryUserBuildList(Long loginUser);

	/**
	 * 删除信息
	 */
	void realDelete(Long id);

	/**
	 * Looks teachers up by a String unit code rather than a Long id; getTeacherIdByBuilding
	 * returns just their ids as strings.
	 */
	List<Teacher> getTeacherByBuilding(String unitCode);

	/**
	 * 查询已经分配的楼栋管理员
	 * @param unitCode
	 * @return
     */
	List<String> getTeacherIdByBuilding(String unitCode);

	/**
	 * 绑定单元和老师
	 * @param id
	 * @param ids
     */
	void saveUserBuilding(Long id, String ids);

	/**
	 * 资管楼栋人员配置分配权限
	 * @return
     */
	Integer checkResourcesRole();

	/**
	 * 资管楼栋人员配置分配权限
	 * @return
     */
	Integer checkResources();

	IPage<ResUserBuildingVO> resRoleTypePage(IPage<ResUserBuildingVO> page, ResUserBuildingVO resUserBuildingVO);

	IPage<ResUserVO> userPage(IPage<ResUserVO> page,ResUserVO resUserVO);

	IPage<ResUserVO> queryTeacherPage(IPage<ResUserVO> page,ResUserVO resUserVO);

	/**
	 * Has the same page and filter types as resRoleTypePage.
	 */
	IPage<ResUserBuildingVO> resTypePage(IPage<ResUserBuildingVO> page, ResUserBuildingVO resUserBuildingVO);

	List<UserBuildingVO> getBuildingList();


	List<Floors> queryFloorList(Long buildingId);


	/**
	 * 获取已入住学生
	 */
	List<StudentbedVO> getListByKeyword(String keyword);

	/**
	 * 资管楼栋人员配置分配权限
	 * 通过id获取
	 * @return
	 */
	Integer checkResRoleById(Long id);

	List<Teacher> queryBuildingAdmin(String unitCode);

}
