package com.drarara.dormDaily.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.Teacher;
import com.drarara.basedata.vo.AreasVO;
import com.drarara.dormDaily.entity.UserBuilding;
import com.drarara.dormDaily.vo.ResUserBuildingVO;
import com.drarara.dormDaily.vo.UserBuildingVO;
import com.drarara.dormDaily.vo.UserVO;
import com.drarara.dormStay.vo.StudentbedVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.tool.api.R;

/**
 * 宿管员-楼栋关系 服务类
 *
 */
public interface IUserBuildingService extends BasicService<UserBuilding> {

	/**
	 * Paged query of the user and building relations.
	 */
	IPage<UserBuildingVO> selectUserBuildingPage(IPage<UserBuildingVO> page, UserBuildingVO userBuilding);

	/**
	 * 获取当前职工有管理楼栋的校区
	 * @return
	 */
	List<AreasVO> getParkByBuildingUser();

	/**
	 * 获取当前职工有管理的校区下的楼栋
	 * @return
	 */
	List<AreasVO> getBuildingByBuildingUser(Long parkId);

	/**
	 * 获取楼栋下的单元
	 * @return
	 */
	List<Areas> getUnitByBuildingId(Long BuildingId);

	/**
	 * 获取楼栋长的楼栋信息及情况
	 * @param parkId
	 * @return
	 */
	R getBuildingSituation(Long parkId);

	/**
	 * 获取楼栋长的楼栋当前楼栋下的信息及情况
	 * @param parkId
	 * @return
	 */
	R getFloorSituation(Long parkId);

	/**
	 * 获取楼栋下层负责管理员
	 * @param id 楼栋id
	 * @return
	 */
	List<UserVO> getMyRoomAdmin(Long id);

	/**
	 * 楼栋长关联楼栋查询
	 * @param tenantId
	 * @return
	 */
	List<String> queryUserBuildList(Long tenantId);

	/**
	 * 真实删除
	 * @param id
	 */
	void realDelete(Long id);

	/**
	 * 获取楼栋下所有辅导员
	 * @return
	 */

	List<Teacher> getTeacherByBuilding(String buildingId);

	/**
	 * 获取楼栋下所有辅导员工号
	 * @return
	 */
	List<String> getTeacherIdByBuilding(String buildingId);


	/**
	 * 保存辅导员管理楼栋信息
	 * @param userId
	 * @param buildingId
	 */
	void saveUserBuilding(Long userId, String buildingId);

	/**
	 * 判断登录用户当前资源范围内是否存在系统管理员
	 * @return
	 */
	Integer checkResourcesRole();

	/**
	 * 判断登录用户当前资源范围内是否存在系统管理员或学生资源员
	 * @return
	 */
	Integer checkResources();

	/**
	 *  获取资源与角色关系分页信息(分两种情况,一种是系统管理员,一种是学生资源员)
	 * @param page
	 * @param resUserBuildingVO
	 * @return
	 */
	IPage<ResUserBuildingVO> resRoleTypePage(IPage<ResUserBuildingVO> page, ResUserBuildingVO resUserBuildingVO);

	/**
	 * 获取资源与角色关系分页信息(分两种情况,一种是辅导员,一种是宿管)
	 * @param page
	 * @param resUserBuildingVO
	 * @return
	 */
	IPage<ResUserBuildingVO> resTypePage(IPage<ResUserBuildingVO> page, ResUserBuildingVO resUserBuildingVO);

	/**
	 * 查询当前登录用户有管理权限的楼栋
	 * @return
	 */
	List<UserBuildingVO> getBuildingList();

	/**
	 * 查询楼号下楼层数据
	 * @param buildId
	 * @return
	 */
	List<Floors> queryFloorList(Long buildId);

	/**
	 * 根据关键字查询所有辅导员管理学生
	 * @return
	 */
	List<StudentbedVO> getListByKeyword(String keyword);
}
