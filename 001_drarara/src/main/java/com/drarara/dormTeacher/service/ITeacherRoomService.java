package com.drarara.dormTeacher.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.vo.ResourceTreeVO;
import com.drarara.dormTeacher.entity.TeacherRoom;
import com.drarara.dormTeacher.vo.TeacherRoomVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

/**
 * Service for teacher-room assignments; the tree is filtered by the current user's dormitory
 * roles.
 */
public interface ITeacherRoomService extends BasicService<TeacherRoom> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param teacherRoom
	 * @return
	 */
	IPage<TeacherRoomVO> selectTeacherRoomPage(IPage<TeacherRoomVO> page, TeacherRoomVO teacherRoom);

	/**
	 * 教师宿舍树
	 * @return
	 */
	List<ResourceTreeVO> teacherRoomTree();

	/**
	 * 查询教师安排信息
	 * @param teacherId
	 * @return
	 */
	TeacherRoom queryTeacherRoom(Long teacherId);

	/**
	 * 查询宿舍剩余床位
	 * @param roomId
	 * @return
	 */
	Integer queryFreeBeds(Long roomId);

}
