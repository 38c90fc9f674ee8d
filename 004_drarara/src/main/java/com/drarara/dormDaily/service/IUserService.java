package com.drarara.dormDaily.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.dto.TeacherStudentDTO;
import com.drarara.basedata.vo.TeacherVO;
import com.drarara.dormDaily.entity.User;
import com.drarara.dormDaily.vo.ResUserVO;
import com.drarara.dormDaily.vo.UserVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

/**
 * 用户表 服务类
 *
 */
public interface IUserService extends BasicService<User> {

	/**
	 * 分页查询
	 * @param page 分页条件
	 * @param user 查询条件
	 * @return
	 */
	IPage<UserVO> selectUserPage(IPage<UserVO> page, UserVO user);


	/**
	 * 用户Id 查询用户
	 * @param id
	 * @return
	 */
	User selectUserById(Long id);


	/**
	 * 按id 逻辑删除
	 * @param id
	 */
	void changeIsDeleted(Long id);

	/**
	 * 管理员绑定的楼栋和工号(小程序接口)
	 * @param userId
	 * @return
	 */
	UserVO getBuildingUserNo(Long userId);



	/**
	 * The same TeacherStudentDTO type carries both the query condition and the page records.
	 * Fields set on the condition object do not by themselves appear in the results.
	 */
	IPage<TeacherStudentDTO> selectTeacherPage(IPage<TeacherStudentDTO> page,TeacherStudentDTO user);


	/**
	 * 用户Id 查询用户
	 * @param value
	 * @return
	 */
	UserVO getDetailById(Long value);

	/**
	 * 楼栋管理员分页查询
	 * @param page
	 * @param user
	 * @return
	 */
	IPage<UserVO> getBuildingUserPage(IPage<UserVO> page, UserVO user);

	/**
	 * 用户Id 查询用户
	 * @param userId
	 * @return
	 */
	UserVO getBuildingUserDetail(Long userId);

	/**
	 * 同步教师分页查询
	 * @param page
	 * @param resUser
	 * @return
	 */
	IPage<ResUserVO> selectResUserPage(IPage<ResUserVO> page, ResUserVO resUser);

	/**
	 * 根据keyword查询
	 * @param keyword
	 * @return
	 */
	List<TeacherVO> getListByKeyword(String keyword);
}
