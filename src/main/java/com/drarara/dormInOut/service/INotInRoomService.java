/*
 * Service contract for NotInRoom records on BasicService, mirroring NotInRoomMapper's lookups. It
 * covers paged VO lists, a per-student-and-day record, department and class id, teacher and
 * student lists, and Excel export rows.
 */
package com.drarara.dormInOut.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Student;
import com.drarara.dormInOut.entity.NotInRoom;
import com.drarara.dormInOut.vo.NotInRoomVO;
import com.drarara.dormStay.excel.template.NotInRoomTemplate;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

/**
 * 记录学生三天不归马虎表 服务类
 *
 */
public interface INotInRoomService extends BasicService<NotInRoom> {

	IPage<NotInRoomVO> selectNotInRoomPage(IPage<NotInRoomVO> page, NotInRoomVO notInRoom);

	/**
	 * Same page-in, page-out contract as selectNotInRoomPage, matching the mapper's
	 * selectNotInNewRoomPage.
	 */
	IPage<NotInRoomVO> selectNotInNewRoomPage(IPage<NotInRoomVO> page, NotInRoomVO notInRoom);

	NotInRoom selectNotInRoom(Long studentId, String currentDay);

	/**
	 * The argument is named type here, while NotInRoomMapper.queryDeptList calls the same String
	 * deptId.
	 */
	List<Long> queryDeptList(String type);

	List<String> queryDeptTeaList(Long deptId);

	List<Student> queryDeptStuList(Long deptId, String day);

	/**
	 * The argument is named deptId here, while NotInRoomMapper.queryClassList calls it classId.
	 */
	List<Long> queryClassList(String deptId);

	List<String> queryClassTeaList(Long classId);

	List<Student> queryClassStuList(Long classId, String day);

	List<Student> queryThreeStuList(String day1, String day4);

	/**
	 * 根据条件导出excel
	 * @param notInRoomVO
	 * @return
	 */
	List<NotInRoomTemplate> exportExcelByQuery(NotInRoomVO notInRoomVO);
}
