/*
 * Extends BaseMapper for monthly room charge rows, with a room lookup plus a find, save and delete
 * for teacher temp rows keyed by teacher number.
 */
package com.drarara.custom.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.drarara.custom.entity.JskfRoom;
import com.drarara.custom.entity.TeacherTemp;

import org.apache.ibatis.annotations.Param;

/**
 * 宿舍每月收费表 Mapper 接口
 *
 */
public interface JskfRoomMapper extends BaseMapper<JskfRoom> {

	JskfRoom queryRoom(String roomId);

	TeacherTemp queryTeacher(String teacherNo);

	/**
	 * The saved TeacherTemp's fields are referenced in SQL through the "query" prefix.
	 */
	void saveTea(@Param("query") TeacherTemp teacherTemp);

	void deleteTea(String teacherNo);

}
