/*
 * MyBatis-Plus mapper for NotInRoom rows and the lookups used around them. It adds paged and
 * Excel-export VO queries, a per-student-and-day lookup, and id, teacher and student lists by
 * department or class.
 */
package com.drarara.dormInOut.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Student;
import com.drarara.dormInOut.entity.NotInRoom;
import com.drarara.dormInOut.vo.NotInRoomVO;
import com.drarara.dormStay.excel.template.NotInRoomTemplate;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 记录学生三天不归马虎表 Mapper 接口
 *
 */
public interface NotInRoomMapper extends BaseMapper<NotInRoom> {

	/**
	 * 自定义分页
	 * @param page
	 * @param query
	 * @return
	 */
	List<NotInRoomVO> selectNotInRoomPage(IPage page, @Param("query") NotInRoomVO query);

	/**
	 * Single-row result: null when the student has no row for that day, and an exception if there
	 * are several.
	 */
	NotInRoom selectNotInRoom(Long stuId, String day);

	/**
	 * deptId arrives as a String here, but the department queries below take a Long.
	 */
	List<Long> queryDeptList(String deptId);

	/**
	 * Returns teacher values as plain Strings, whereas queryDeptList returns Long ids.
	 */
	List<String> queryDeptTeaList(Long deptId);

	List<Student> queryDeptStuList(Long deptId, String day);

	List<Long> queryClassList(String classId);

	List<String> queryClassTeaList(Long classId);

	List<Student> queryClassStuList(Long classId, String day);

	/**
	 * Takes two day strings, and the statement decides how they bound the search.
	 */
	List<Student> queryThreeStuList(String day1, String day4);

	List<NotInRoomVO> selectNotInNewRoomPage(IPage<NotInRoomVO> page, @Param("query") NotInRoomVO query);

	/**
	 * 根据条件导出excel
	 * @param notInRoomVO
	 * @return
	 */
	List<NotInRoomTemplate> selectNotInRoomExcelList(@Param("query") NotInRoomVO notInRoomVO);
}
