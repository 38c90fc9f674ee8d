/*
 * Data access for teacher stay records. BaseMapper gives plain CRUD on TeacherRoom, and the
 * declared methods add further lookups. These cover rooms, floors and areas by user id, bed and
 * teacher counts per room, a teacher's record and details, and paged stay views.
 */
package com.drarara.dormTeacher.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.Rooms;
import com.drarara.basedata.vo.TeacherVO;
import com.drarara.dormStay.vo.StudentbedVO;
import com.drarara.dormTeacher.entity.TeacherRoom;
import com.drarara.dormTeacher.vo.TeacherRoomVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface TeacherRoomMapper extends BaseMapper<TeacherRoom> {

	List<TeacherRoomVO> selectTeacherRoomPage(IPage page, @Param("query")TeacherRoomVO teacherRoom);

	List<Rooms> queryTeaRoomTreeList(String userId);

	List<Floors> queryTeaFloorDormTreeList(String userId);

    List<Areas> queryTeaDormAreasListByUser(String userId);

    TeacherRoom queryTeacherRoom(Long teacherId);

    Integer queryRoomBeds(Long roomId);

	Integer queryRoomTeas(Long roomId);

	/**
	 * roomKinds and sql are passed as named parameters for the statement to use.
	 */
	List<Rooms> queryTeaRoomTreeKindList(@Param("roomKinds") String roomKinds, @Param("sql") String sql);

	StudentbedVO queryRoomId(@Param("roomId") Long roomId);

	Map checkInOutEnable();

	TeacherVO queryTeacherInfo(Long teacherId);

	List<TeacherRoomVO> selectTeacherRoomKindPage(IPage<TeacherRoomVO> page, @Param("query") TeacherRoomVO teacherRoom, @Param("roomKinds")String roomKinds);
}
