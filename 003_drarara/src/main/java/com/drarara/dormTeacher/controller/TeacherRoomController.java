/*
 * Serves REST endpoints under /teacherroom for records that pair a teacher with a dorm room, with
 * every endpoint guarded by PreAuth("permissionAll()"). Each handler hands its work to the
 * injected ITeacherRoomService and wraps the result in R. Paging builds an IPage from the Query
 * and uses the VO's fields as the filter. Submit inserts or updates a record. Remove deletes no
 * rows: it rewrites the check type and audit fields of each record.
 */
package com.drarara.dormTeacher.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormTeacher.entity.TeacherRoom;
import com.drarara.dormTeacher.service.ITeacherRoomService;
import com.drarara.dormTeacher.vo.TeacherRoomVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import lombok.AllArgsConstructor;

import java.util.Date;
import java.util.List;

import javax.validation.Valid;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.annotation.PreAuth;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@AllArgsConstructor
@RequestMapping("/teacherroom")
@Api(value = "", tags = "接口")
@PreAuth("permissionAll()")
public class TeacherRoomController extends BladeController {

	/**
	 * Injected through the Lombok-generated constructor, since final fields become constructor
	 * parameters.
	 */
	private final ITeacherRoomService teacherRoomService;

	/**
	 * 分页 TeacherRoom
	 */
	@GetMapping("/page")
	@ApiOperation(value = "分页", notes = "传入teacherRoom")
	public R<IPage<TeacherRoomVO>> page(TeacherRoomVO teacherRoom, Query query) {
		// Condition.getPage turns the paging parameters in Query into an IPage, and the service
		// fills it with the matching VO rows.
		IPage<TeacherRoomVO> pages = teacherRoomService.selectTeacherRoomPage(Condition.getPage(query), teacherRoom);
		return R.data(pages);
	}

	/**
	 * 新增或修改 TeacherRoom
	 */
	@PostMapping("/submit")
	@ApiOperation(value = "新增或修改", notes = "传入teacherRoom")
	public R submit(@Valid @RequestBody TeacherRoom teacherRoom) {
		// With MyBatis-Plus saveOrUpdate, a null primary key inserts a new row and a set key
		// updates by id. @Valid runs bean validation on the body first.
		return R.status(teacherRoomService.saveOrUpdate(teacherRoom));
	}

	
	/**
	 * 删除 TeacherRoom
	 */
	@PostMapping("/remove")
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// Splits the comma-separated ids into Longs, so "3,7" becomes [3, 7].
		List<Long> list = Func.toLongList(ids);
		list.stream().forEach(id -> {
			TeacherRoom teacherRoom  = teacherRoomService.getById(id);
			// Sets the check type to "0" so the record counts as removed while the row stays in
			// place.
			teacherRoom.setCheckType("0");
			teacherRoom.setUpdateTime(new Date());
			// Records the current logged-in user as the one who made this update.
			teacherRoom.setUpdateUser(SecureUtil.getUserId());
			teacherRoomService.updateById(teacherRoom);
		});
		// Returns a success status once every id in the list has been processed.
		return R.status(true);
	}

	/**
	 * The service builds the tree's structure; the controller only wraps it.
	 */
	@GetMapping("/teacherRoomTree")
	@ApiOperation(value = "教师宿舍树形",notes = "宿管树形结构")
	public R  teacherRoomTree(){
		return R.data(teacherRoomService.teacherRoomTree());
	}

}
