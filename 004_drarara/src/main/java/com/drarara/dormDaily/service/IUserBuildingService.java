package com.drarara.dormDaily.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Teacher;
import com.drarara.basedata.vo.AreasVO;
import com.drarara.dormDaily.entity.UserBuilding;
import com.drarara.dormDaily.vo.ResUserBuildingVO;
import com.drarara.dormDaily.vo.UserBuildingVO;
import com.drarara.dormDaily.vo.UserVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.tool.api.R;

/**
 * 用户管辖楼 服务类
 *
 */
public interface IUserBuildingService extends BasicService<UserBuilding> {

	/**
	 * 分页查询
	 * @param page 分页条件
	 * @param userBuilding 查询条件
	 * @return
	 */
	IPage<UserBuildingVO> selectUserBuildingPage(IPage<UserBuildingVO> page, UserBuildingVO userBuilding);


	/**
	 * query park
	 * @return
	 */
	List<AreasVO> getParkByBuildingUser();

	/**
	 *	query building
	 * @param parkId
	 * @return
	 */
	List<AreasVO> getBuildingByBuildingUser(Long parkId);

	/**
	 * query unit
	 * @param buildingId
	 * @return
	 */
	List<Areas> getUnitByBuildingId(Long buildingId);

	/**
	 * query buildingSituation
	 * @param buildingId
	 * @return
	 */
	R getBuildingSituation(Long buildingId);

	/**
	 * query floorSituation
	 * @param floorId
	 * @return
	 */
	R getFloorSituation(Long floorId);


	/**
	 * 查询自己负责的楼舍管理员
	 * @return
	 * @param value
	 */
    List<UserVO> getMyRoomAdmin(Long value);

	/**
	 * 查询选中的楼
	 * @param id
	 * @return
	 */
    List<String> queryUserBuildList(Long id);

	/**
	 * 按id 彻底删除数据
	 * @param id
	 */
	void realDelete(Long id);


	/**
	 * 查询楼管理员
	 * @param buildingId
	 * @return
	 */
	List<Teacher> getTeacherByBuilding(String buildingId);

	/**
	 * 老师工号
	 * @param buildingId
	 * @return
	 */
	List<String> getTeacherIdByBuilding(String buildingId);


	/**
	 * 添加楼管理员
	 * @param buildingId
	 * @param teacherId
	 */
	void saveUserBuilding(Long buildingId, String teacherId);

	/**
	 * Undocumented counterpart to checkResources, returning an Integer. The result is boxed, so it
	 * may be null; compare it with equals, not ==, since Integer caching makes == unreliable
	 * outside small values.
	 */
	Integer checkResourcesRole();

	/**
	 * 同步到资管平台接口
	 * @return
	 */
	Integer checkResources();

	/**
	 * 类型角色维护分页查询
	 * @param page
	 * @param resUserBuilding
	 * @return
	 */
	IPage<ResUserBuildingVO> resRoleTypePage(IPage<ResUserBuildingVO> page, ResUserBuildingVO resUserBuilding);

	/**
	 * 类型维护分页查询
	 * @param page
	 * @param resUserBuilding
	 * @return
	 */
	IPage<ResUserBuildingVO> resTypePage(IPage<ResUserBuildingVO> page, ResUserBuildingVO resUserBuilding);
}
