/*
 * Mapper for User rows: BaseMapper CRUD plus paged lists of users, building users, teachers and
 * res users, detail lookups by id, and a keyword search returning TeacherVO rows.
 */
package com.drarara.dormDaily.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.dto.TeacherStudentDTO;
import com.drarara.basedata.vo.TeacherVO;
import com.drarara.dormDaily.entity.User;
import com.drarara.dormDaily.vo.ResUserVO;
import com.drarara.dormDaily.vo.UserVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 用户 Mapper 接口
 *
 * @ClassName UserMapper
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

	List<UserVO> getBuildingUserPage(IPage page, @Param("query") UserVO user);

    User selectUserById(Long userId);

    /**
     * Void return, so no affected-row count reaches the caller.
     */
    void changeIsDeleted(Long userId);

	UserVO getBuildingUserNo(Long aLong);

	/**
	 * Pages TeacherStudentDTO rows from the basedata package rather than a VO of this module.
	 */
	List<TeacherStudentDTO> selectTeacherPage(IPage page, @Param("query")TeacherStudentDTO teacherStudentDTO);

    /**
     * Detail lookups return null when the id matches nothing and throw if it matches several rows.
     */
    UserVO getDetailById(Long id);

    UserVO getBuildingUserDetail(Long id);

	List<ResUserVO> selectResUserPage(IPage page, @Param("query") ResUserVO query);

    List<TeacherVO> getListByKeyword(String keyword);
}
