/*
 * MyBatis-Plus mapper for User rows: BaseMapper supplies generic CRUD, and the methods here add
 * custom reads and writes. Each paged select takes an IPage first for the page bounds and exposes
 * its filter object to the SQL under the name query. The other methods fetch single users or
 * detail views by id, search teachers by keyword, and resolve a teacher or a role id.
 */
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
 * 用户 Mapper 接口
 */
public interface UserMapper extends BaseMapper<User> {

	List<UserVO> selectUserPage(IPage page, @Param("query") UserVO user);

	List<UserVO> getBuildingUserPage(IPage page, @Param("query") UserVO user);

	User selectUserById(Long userId);

	void changeIsDeleted(Long id);

	void deleteDormUser(Long id);

	UserVO getBuildingUserNo(Long userId);

	List<TeacherStudentDTO> selectTeacherPage(IPage page, @Param("query") TeacherStudentDTO user);

	UserVO getDetailById(Long id);

	UserVO getBuildingUserDetail(Long id);

	List<ResUserVO> selectResUserPage(IPage page, @Param("query") ResUserVO user);

	List<TeacherVO> getListByKeyword(String keyword);

	List<TeacherVO> getListByKeywordNew(String keyword);

	List<TeacherVO> getResUserListByKeyword(String keyword,Long bladeId);

	Teacher getTeacherByNo(String teacherNo,Long deptId);

	String getRoleIdByAlias(String alias);
}
