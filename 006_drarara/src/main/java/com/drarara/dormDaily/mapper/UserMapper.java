package com.drarara.dormDaily.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.dto.TeacherStudentDTO;
import com.drarara.basedata.entity.Teacher;
import com.drarara.basedata.vo.TeacherVO;
import com.drarara.dormDaily.entity.User;
import com.drarara.dormDaily.vo.ResUserVO;
import com.drarara.dormDaily.vo.UserVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 系统用户表 Mapper 接口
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
	 * 迟归人员分页（模糊搜索）
	 * @param page
	 * @param user
	 * @return
	 */
	List<UserVO> getBuildingUserPage(IPage page, @Param("query") UserVO user);


	/**
	 * 根据userId获取数据
	 * @param id
	 * @return
	 */
	User selectUserById(Long id);

	/**
	 * 自定义删除用户信息
	 * @param userId
	 */
	void changeIsDeleted(Long userId);

	/**
	 * 根据userId判断user表和user_building是否有数据
	 * @param userId
	 * @return
	 */
	UserVO getBuildingUserNo(Long userId);
	/**
	 * 根据userId判断user表和user_building是否有数据
	 * @param userId
	 * @return
	 */
	UserVO getBuildingUserDetail(Long userId);

	/**
	 * 自定义教师搜索页面
	 * @param page
	 * @return
	 */
	List<TeacherStudentDTO> selectTeacherPage(IPage page,@Param("query") TeacherStudentDTO teacher);


	/**
	 * 人员管理页面
	 * @param userId
	 * @return
	 */
	UserVO getDetailById(Long userId);

	/**
	 * 人员管理，查询职责范围
	 * @param page
	 * @param user
	 * @return
	 */
	List<ResUserVO> selectResUserPage(IPage page, @Param("query") ResUserVO user);

	/**
	 * 修改教师职责范围badge
	 * @param keyword
	 * @return
	 */
	List<TeacherVO> getListByKeyword(String keyword);

	/**
	 * 迟归页面修改badge
	 * @param keyword
	 * @return
	 */
    List<TeacherVO> getResUserListByKeyword(String keyword,Long userId);

	/**
	 * 有相同工号，从而有相同名字的老师情况下，只查询无重复人记录和已同步过的相同名字老师的任教类别为辅导员的老师记录
	 * @param teacherNo
	 * @return
	 */
	Teacher getTeacherByNo(String teacherNo,Long teacherId);

	/**
	 * 根据角色别名获取角色ID
	 * @param roleAlias
	 * @return
	 */
	String getRoleIdByAlias(String roleAlias);
}
