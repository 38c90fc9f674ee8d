package com.drarara.dormDaily.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.dto.TeacherStudentDTO;
import com.drarara.basedata.entity.Teacher;
import com.drarara.basedata.vo.TeacherVO;
import com.drarara.dormDaily.entity.User;
import com.drarara.dormDaily.vo.ResUserVO;
import com.drarara.dormDaily.vo.UserVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

/**
 * 检查信息-检查人员表 服务类
 */
public interface IUserService extends BasicService<User> {

	/**
	 * 自定义分页
	 */
	IPage<UserVO> selectUserPage(IPage<UserVO> page, UserVO user);

	/**
	 * 查询楼栋管理员
	 * @param id
	 * @return
	 */
	User selectUserById(Long id);

	/**
	 * changeIsDeleted
	 * @param id
	 */
	void changeIsDeleted(Long id);

	/**
	 * 获取楼栋管理的相关人员进行编码重新生成
	 * @param id
	 * @return
	 */
	UserVO getBuildingUserNo(Long id);

	/**
	 * selectTeacherPage
	 * @param page
	 * @param teacherStudentDTO
	 * @return
	 */
	IPage<TeacherStudentDTO> selectTeacherPage(IPage<TeacherStudentDTO> page, TeacherStudentDTO teacherStudentDTO);

	/**
	 * getDetailById
	 * @param id
	 * @return
	 */
	UserVO getDetailById(Long id);

	/**
	 * getBuildingUserPage
	 * @param page
	 * @param user
	 * @return
	 */
	IPage<UserVO> getBuildingUserPage(IPage<UserVO> page, UserVO user);

	/**
	 * getBuildingUserDetail
	 * @param id
	 * @return
	 */
	UserVO getBuildingUserDetail(Long id);

	/**
	 * selectResUserPage
	 * @param page
	 * @param resUserVO
	 * @return
	 */
	IPage<ResUserVO> selectResUserPage(IPage<ResUserVO> page, ResUserVO resUserVO);

	/**
	 * getListByKeyword
	 * @param keyword
	 * @return
	 */
	List<TeacherVO> getListByKeyword(String keyword);

	/**
	 * getResUserListByKeyword
	 * @param keyword
	 * @param buildingId
	 * @return
	 */
	List<TeacherVO> getResUserListByKeyword(String keyword, Long buildingId);

	/**
	 * getTeacherByNo
	 * @param teacherCode
	 * @param buildingId
	 * @return
	 */
	Teacher getTeacherByNo(String teacherCode, Long buildingId);

	/**
	 * getRoleIdByAlias
	 * @param alias
	 * @return
	 */
	String getRoleIdByAlias(String alias);
}
