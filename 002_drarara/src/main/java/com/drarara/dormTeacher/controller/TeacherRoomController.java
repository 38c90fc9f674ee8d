/*
 * Serves teacher stay records under /teacherroom, handing each request to ITeacherRoomService and
 * wrapping the result in R. Submit is the only endpoint with checks of its own. It looks up the
 * teacher's existing record, then the room's free beds, and calls teacherCheckIn only when both
 * checks pass. A failed check returns R.fail with a message and writes nothing. Removal and the
 * tree view pass straight through to the service.
 */
package com.drarara.dormTeacher.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormTeacher.entity.TeacherRoom;
import com.drarara.dormTeacher.service.ITeacherRoomService;
import com.drarara.dormTeacher.vo.TeacherRoomVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.annotation.PreAuth;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Classname TeacherRoomController
 * @Description 教师住宿档案
 */
@RestController
@RequestMapping("/teacherroom")
@AllArgsConstructor
@Api(value = "", tags = "接口")
public class TeacherRoomController extends BladeController {
	private final ITeacherRoomService teacherRoomService;

	/**
	 * 分页
	 */
	@GetMapping("/page")
	@ApiOperation(value = "分页", notes = "传入teacherRoom")
	@PreAuth("permissionAll()")
	public R<IPage<TeacherRoomVO>> page(TeacherRoomVO teacherRoom, Query query) {
		// Condition.getPage turns the paging fields of Query into a MyBatis-Plus page, and the
		// bound TeacherRoomVO fields act as the filter.
		IPage<TeacherRoomVO> pages = teacherRoomService.selectTeacherRoomPage(Condition.getPage(query), teacherRoom);
		return R.data(pages);
	}


	/**
	 * 新增或修改
	 */
	@PostMapping("/submit")
	@ApiOperation(value = "新增或修改", notes = "传入teacherRoom")
	public R submit(@Valid @RequestBody TeacherRoom teacherRoom) {
		// A teacher may hold only one stay record, so another existing record for this teacher
		// rejects the request before any bed check or write; the record being edited does not count.
		TeacherRoom teaR = teacherRoomService.queryTeacherRoom(teacherRoom.getTeacherId());
		// Example: teacher 7 already has record 12. A submit with id 12 passes on, while one with
		// no id or with id 15 is rejected, since equals on a null or different id is false.
		if (teaR != null && !teaR.getId().equals(teacherRoom.getId())) {
			return R.fail("该教师已有住宿信息！");
		}
		Integer count = teacherRoomService.queryFreeBeds(teacherRoom.getRoomId());
		// Only an exact zero stops the check-in; any other count lets the request reach
		// teacherCheckIn.
		if (count == 0) {
			return R.fail("所选房间没有可入住床位！");
		}
		// R.status turns the service's boolean into a success or failure response.
		return R.status(teacherRoomService.teacherCheckIn(teacherRoom));
	}

	/**
	 * 删除
	 */
	@PostMapping("/remove")
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// The ids string goes unchanged to teacherCheckOut, with no check in this endpoint before
		// it.
		return R.status(teacherRoomService.teacherCheckOut(ids));
	}

	/**
	 * 教师宿舍树形
	 */
	@GetMapping("/teacherRoomTree")
	@ApiOperation(value = "教师宿舍树形", notes = "宿管树形结构")
	public R teacherRoomTree() {
		return R.data(teacherRoomService.teacherRoomTree());
	}
}
