package com.drarara.dormDaily.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.dto.TeacherStudentDTO;
import com.drarara.basedata.entity.Teacher;
import com.drarara.basedata.vo.TeacherVO;
import com.drarara.dormDaily.entity.User;
import com.drarara.dormDaily.vo.ResUserVO;
import com.drarara.dormDaily.vo.UserBuildingVO;
import com.drarara.dormDaily.vo.UserVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 用户表 持久层
 *
 */
public interface UserMapper extends BaseMapper<User> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param user
	 * @return
	 */
	List<UserVO> selectUserPage(IPage page, @Param("query") UserVO user);

	/**
	 * 自定义分页（楼栋人员）
	 *
	 * @param page
	 * @param user
	 * @return
	 */
	List<UserVO> getBuildingUserPage(IPage page, @Param("query") UserVO user);

	/**
	 * 根据Id查询用户
	 *
	 * @param userId
	 * @return
	 */
	User selectUserById(Long userId);

	/**
	 * 逻辑删除用户
	 *
	 * @param userId
	 */
	void changeIsDeleted(Long userId);

	/**
	 * 删除学工人员
	 * @param userId
	 */
	void deleteDormUser(Long userId);

	/**
	 * 查询院系楼栋管理员的username
	 *
	 * @param userId
	 * @return
	 */
	UserVO getBuildingUserNo(Long userId);

	/**
	 * Teacher paging that takes and returns TeacherStudentDTO rather than UserVO, unlike the other
	 * paged queries here.
	 */
	List<TeacherStudentDTO> selectTeacherPage(IPage page, @Param("query") TeacherStudentDTO teacher);


	/**
	 * 查询人员账号对象详情
	 *
	 * @param userId
	 * @return
	 */
	UserVO getDetailById(Long userId);

	/**
	 * 查询楼栋人员账号对象详情
	 * userId 主键
	 *
	 * @param buildingUserId
	 * @return
	 */
	UserVO getBuildingUserDetail(Long buildingUserId);

	/**
	 * 分页查询资源管理员列表
	 *
	 * @param page
	 * @param resUser
	 * @return
	 */
	List<ResUserVO> selectResUserPage(IPage page, @Param("query") ResUserVO resUser);

	/**
	 *
	 * @param keyword
	 * @return
	 */
	List<TeacherVO> getListByKeyword(String keyword);

	/**
	 *
	 * @param keyword
	 * @return
	 */
	List<TeacherVO> getListByKeywordNew(String keyword);

	/**
	 * 查询资源管理员用户
	 *
	 * @param userName
	 * @return
	 */
	List<TeacherVO> getResUserListByKeyword(String userName, Long campusId);

	/**
	 * 通过工号查询老师
	 *
	 * @param teacherNo
	 * @return
	 */
	Teacher getTeacherByNo(String teacherNo, Long campusId);

	/**
	 * 根据角色别名查询角色id
	 * @param roleName
	 * @return
	 */
	String getRoleIdByAlias(String roleName);

	/**
	 * Campus rows in UserBuildingVO form; these unfiltered lookups return every row of their
	 * level.
	 */
	List<UserBuildingVO> getAllCampus();

	/**
	 * All parks, in the same UserBuildingVO shape as the campus list.
	 */
	List<UserBuildingVO> getAllParks();

	/**
	 * All buildings; with no filter, the size grows with the whole dataset.
	 */
	List<UserBuildingVO> getAllBuildings();

	/**
	 * All units, unfiltered.
	 */
	List<UserBuildingVO> getAllUnits();

	/**
	 * All floors, unfiltered.
	 */
	List<UserBuildingVO> getAllFloors();

	/**
	 * All rooms, unfiltered; the largest of these level lists.
	 */
	List<UserBuildingVO> getAllRooms();

}
