/*
 * Contract for teacher stay records used by TeacherRoomController. Its submit calls
 * queryTeacherRoom, then queryFreeBeds, then teacherCheckIn, and stops at the first failed check.
 */
package com.drarara.dormTeacher.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.vo.ResourceTreeVO;
import com.drarara.dormTeacher.entity.TeacherRoom;
import com.drarara.dormTeacher.vo.TeacherRoomVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

/**
 * 教师住宿 服务类
 */
public interface ITeacherRoomService extends BasicService<TeacherRoom> {
	/**
	 * 教师住宿信息分页
	 */
	IPage<TeacherRoomVO> selectTeacherRoomPage(IPage<TeacherRoomVO> page, TeacherRoomVO teacherRoom);

    List<ResourceTreeVO> teacherRoomTree();

    TeacherRoom queryTeacherRoom(Long teacherId);

    /**
     * The controller treats a result of zero as a room with no bed to give.
     */
    Integer queryFreeBeds(Long roomId);

	boolean teacherCheckIn(TeacherRoom teacherRoom);

	boolean teacherCheckOut(String ids);
}
