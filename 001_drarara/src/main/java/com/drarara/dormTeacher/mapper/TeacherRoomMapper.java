package com.drarara.dormTeacher.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.Rooms;
import com.drarara.dormTeacher.entity.TeacherRoom;
import com.drarara.dormTeacher.vo.TeacherRoomVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Tree queries take a ready-made SQL fragment, so callers must pass a fragment built by the role
 * service, not user input.
 */
public interface TeacherRoomMapper extends BaseMapper<TeacherRoom> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param teacherRoom
	 * @return
	 */
	List<TeacherRoomVO> selectTeacherRoomPage(IPage page, @Param("query") TeacherRoomVO teacherRoom);

	/**
	 * 教师宿舍树查询
	 * @param sql
	 * @return
	 */
	List<Rooms> queryTeaRoomTreeList(String sql);

	/**
	 * 教师宿舍楼树楼层查询
	 * @param sql
	 * @return
	 */
	List<Floors> queryTeaFloorDormTreeList(String sql);

	/**
	 * 教师宿舍区域
	 * @param sql
	 * @return
	 */
	List<Areas> queryTeaDormAreasListByUser(String sql);

	/**
	 * 查询教师安排信息
	 * @param teacherId
	 * @return
	 */
	TeacherRoom queryTeacherRoom(Long teacherId);

	/**
	 * 根据宿舍查询床位数
	 * @param roomId
	 * @return
	 */
	Integer queryRoomBeds(Long roomId);

	/**
	 * 根据宿舍查询教师分配床位数
	 * @param roomId
	 * @return
	 */
	Integer queryRoomTeas(Long roomId);

}
