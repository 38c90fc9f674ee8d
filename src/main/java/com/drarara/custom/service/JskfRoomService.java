package com.drarara.custom.service;

import com.drarara.custom.entity.JskfRoom;
import com.drarara.custom.entity.TeacherTemp;

import org.springblade.core.mp.basic.BasicService;

/**
 * 房间 服务类
 *
 */
public interface JskfRoomService extends BasicService<JskfRoom> {

	/**
	 * 根据房间id查询房间信息
	 *
	 * @param roomId 房间id
	 * @return 房间信息
	 */
	JskfRoom queryRoom(String roomId);

	/**
	 * 根据教师id查询教师信息
	 *
	 * @param teacherId 教师id
	 * @return 教师信息
	 */
	TeacherTemp queryTeacher(String teacherId);

	/**
	 * 保存教师信息
	 *
	 * @param teacher 教师信息
	 */
	void saveTea(TeacherTemp teacher);

	/**
	 * 删除教师信息
	 *
	 * @param teacherId 教师id
	 */
	void deleteTea(String teacherId);

}
