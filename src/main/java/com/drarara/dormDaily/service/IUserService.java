package com.drarara.dormDaily.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.dto.TeacherStudentDTO;
import com.drarara.basedata.entity.Teacher;
import com.drarara.basedata.vo.TeacherVO;
import com.drarara.dormDaily.entity.User;
import com.drarara.dormDaily.excel.template.UserBuildingTemplate;
import com.drarara.dormDaily.vo.ResUserVO;
import com.drarara.dormDaily.vo.UserBuildingVO;
import com.drarara.dormDaily.vo.UserVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.secure.BladeUser;

/**
 * 宿舍人员信息 服务类
 *
 */
public interface IUserService extends BasicService<User> {

	/**
	 * 分页列表
	 *
	 * @param page
	 * @param user
	 * @return
	 */
	IPage<UserVO> selectUserPage(IPage<UserVO> page, UserVO user);

	/**
	 * 根据ID查询
	 *
	 * @param id
	 * @return
	 */
	User selectUserById(Long id);

	/**
	 * 人员退宿
	 *
	 * @param id
	 */
	void changeIsDeleted(Long id);

	/**
	 * 删除宿舍人员 仅针对本科
	 *
	 * @param id
	 */
	void deleteDormUser(Long id);

	/**
	 * 宿管信息
	 *
	 * @param id
	 * @return
	 */
	UserVO getBuildingUserNo(Long id);

	/**
	 * 教工宿舍学生管理查询教师
	 *
	 * @param page
	 * @param teacherStudent
	 * @return
	 */
	IPage<TeacherStudentDTO> selectTeacherPage(IPage<TeacherStudentDTO> page, TeacherStudentDTO teacherStudent);

	/**
	 * 宿舍人员详情
	 *
	 * @param id
	 * @return
	 */
	UserVO getDetailById(Long id);

	/**
	 * 获取宿管人员
	 *
	 * @param page
	 * @param userVO
	 * @return
	 */
	IPage<UserVO> getBuildingUserPage(IPage<UserVO> page, UserVO userVO);

	/**
	 * 宿管详情
	 *
	 * @param id
	 * @return
	 */
	UserVO getBuildingUserDetail(Long id);

	/**
	 * 分页列表
	 * @param page
	 * @param resUser
	 * @return
	 */
	IPage<ResUserVO> selectResUserPage(IPage<ResUserVO> page, ResUserVO resUser);

	/**
	 * 关键字查询老师数据
	 * @param keyword
	 * @return
	 */
	List<TeacherVO> getListByKeyword(String keyword);

	/**
	 * 关键字查询老师数据
	 * @param keyword
	 * @return
	 */
	List<TeacherVO> getListByKeywordNew(String keyword);

	/**
	 * 关键字查询老师数据
	 * @param keyword
	 * @return
	 */
	List<TeacherVO> getResUserListByKeyword(String keyword, Long campusId);

	/**
	 * 通过工号查询老师
	 * @param teacherNo
	 * @param campusId
	 * @return
	 */
	Teacher getTeacherByNo(String teacherNo,Long campusId);

	/**
	 * Maps a role alias to its role id, returned as a String rather than a Long. Compare it as
	 * text wherever it is checked against numeric ids.
	 */
	String getRoleIdByAlias(String roleAlias);

	/**
	 * 导入账号信息
	 *
	 * @return
	 */
	boolean importExcel(List<UserBuildingTemplate> userImportData, BladeUser user);

	/**
	 * 导入帮助数据
	 *
	 * @return
	 */
	List<UserBuildingTemplate> getExcelImportHelp();

	/**
	 * 查询所有的校区
	 * @return
	 */
	List<UserBuildingVO> getAllCampus();

	/**
	 * 查询所有的园区
	 * @return
	 */
	List<UserBuildingVO> getAllParks();

	/**
	 * 查询所有楼栋
	 * @return
	 */
	List<UserBuildingVO> getAllBuildings();

	/**
	 * 查询所有单元
	 * @return
	 */
	List<UserBuildingVO> getAllUnits();

	/**
	 * 查询所有楼层
	 * @return
	 */
	List<UserBuildingVO> getAllFloors();

	/**
	 * 查询所有房间
	 * @return
	 */
	List<UserBuildingVO> getAllRooms();
}
