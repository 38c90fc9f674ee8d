package com.drarara.dormDaily.service;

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
 * 用户楼栋关系表 服务类
 */
public interface IUserBuildingService extends BasicService<UserBuilding> {

	/**
	 * 自定义分页
	 */
	IPage<UserBuildingVO> selectUserBuildingPage(IPage<UserBuildingVO> page, UserBuildingVO userBuilding);

	/**
	 * 根据user查询园区
	 * @return
	 */
	List<AreasVO> getParkByBuildingUser();

	/**
	 * 查询楼栋楼层room的数量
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
	 * 查询当前的楼与检查情况
	 * @return
	 */
	R getBuildingSituation(Long buildingId);

	/**
	 * 计算楼层检查情况
	 */
	R getFloorSituation(Long buildingId);

	/**
	 * getMyRoomAdmin
	 * @param userId
	 * @return
	 */
	List<UserVO> getMyRoomAdmin(Long userId);

	/**
	 * queryUserBuildList
	 * @param userId
	 * @return
	 */
	List<String> queryUserBuildList(Long userId);

	/**
	 * realDelete
	 * @param userId
	 */
	void realDelete(Long userId);

	/**
	 * 根据楼栋查询
	 * @param buildingId
	 * @return
	 */
	List<Teacher> getTeacherByBuilding(String buildingId);

	/**
	 * 根据楼栋id最终数管理员
	 * @param buildingId
	 * @return
	 */
	List<String> getTeacherIdByBuilding(String buildingId);

	/**
	 * saveUserBuilding
	 * @param userId
	 * @param buildingId
	 */
	void saveUserBuilding(Long userId, String buildingId);

	/**
	 * checkResourcesRole
	 * @return
	 */
	Integer checkResourcesRole();

	/**
	 * checkResources
	 * @return
	 */
	Integer checkResources();

	/**
	 * resRoleTypePage
	 * @param page
	 * @param resUserBuildingVO
	 * @return
	 */
	IPage<ResUserBuildingVO> resRoleTypePage(IPage<ResUserBuildingVO> page, ResUserBuildingVO resUserBuildingVO);

	/**
	 * resTypePage
	 * @param page
	 * @return
	 */
	IPage<ResUserBuildingVO> resTypePage(IPage<ResUserBuildingVO> page, ResUserBuildingVO resUserBuildingVO);

	/**
	 * getBuildingList
	 * @return
	 */
	List<UserBuildingVO> getBuildingList();

	/**
	 * queryFloorList
	 * @param buildingId
	 * @return
	 */
	List<Floors> queryFloorList(Long buildingId);


	/**
	 * getListByKeyword
	 * @param keyword
	 * @return
	 */
	List<StudentbedVO> getListByKeyword(String keyword);

	/**
	 * checkResRoleById
	 * @param userId
	 * @return
	 */
	Integer checkResRoleById(Long userId);

	/**
	 * userPage
	 * @param page
	 * @param vo
	 * @return
	 */
	IPage<ResUserVO> userPage(IPage<ResUserVO> page, ResUserVO vo);

	/**
	 * queryTeacherPage
	 * @param page
	 * @param vo
	 * @return
	 */
	IPage<ResUserVO> queryTeacherPage(IPage<ResUserVO> page, ResUserVO vo);

	/**
	 * queryBuildingAdmin
	 * @param buildingId
	 * @return
	 */
	List<Teacher> queryBuildingAdmin(String buildingId);

	/**
	 * queryDeptManagerList
	 * @return
	 */
	List<Long> queryDeptManagerList();

	/**
	 * queryTutorDeptList
	 * @return
	 */
	List<Long> queryTutorDeptList();
}
