/*
 * Exposes HTTP endpoints for dormitory discipline records, where each record belongs to a room and
 * can have student rows linked to it by discipline id. Saving a record first asks a remote
 * school-calendar client for the current term and stamps its year and semester on the new row. If
 * no current term comes back, nothing is saved. Deleting records by id also deletes their linked
 * student rows through the student service. The other endpoints hand paging or lookup straight to
 * the room service under different query variants.
 */
package com.drarara.dormDaily.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.entity.SchoolCalendar;
import com.drarara.basedata.feign.ISchoolCalendarClient;
import com.drarara.dormDaily.entity.DisciplineRoom;
import com.drarara.dormDaily.entity.DisciplineStu;
import com.drarara.dormDaily.service.IDisciplineRoomService;
import com.drarara.dormDaily.service.IDisciplineStuService;
import com.drarara.dormDaily.vo.DisciplineRoomVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Date;
import java.util.List;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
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

/**
 * 控制器
 */
@RestController
@RequestMapping("/disciplineroom")
@Api(value = "宿舍违纪表", tags = "宿舍违纪表接口")
@PreAuth("permissionAll()")
@AllArgsConstructor
public class DisciplineRoomController extends BladeController {

	/**
	 * Not final, but the Lombok all-args constructor still fills it along with the next two
	 * fields.
	 */
	private IDisciplineRoomService disciplineRoomService;
	private ISchoolCalendarClient iSchoolCalendarClient;
	private IDisciplineStuService disciplineStuService;

	/**
	 * 详情
	 */
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入disciplineRoom")
	public R<DisciplineRoomVO> detail(Long id) {
		// The service builds the view object from the id; nothing here checks for a null id.
		DisciplineRoomVO detail = disciplineRoomService.queryDisciplineRoom(id);
		return R.data(detail);
	}

	/**
	 * 分页 宿舍违纪表
	 */
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入disciplineRoom")
	public R<IPage<DisciplineRoom>> list(DisciplineRoom disciplineRoom, Query query) {
		// The request-bound entity's non-null fields become equality filters for a plain table
		// page.
		IPage<DisciplineRoom> pages = disciplineRoomService.page(Condition.getPage(query), Condition.getQueryWrapper(disciplineRoom));
		return R.data(pages);
	}
	
	/**
	 * 自定义分页 宿舍违纪表
	 */
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入disciplineRoom")
	public R<IPage<DisciplineRoomVO>> page(DisciplineRoomVO disciplineRoom, Query query) {
		// The service runs its own page query, filtered by the VO's fields.
		IPage<DisciplineRoomVO> pages = disciplineRoomService.selectDisciplineRoomPage(Condition.getPage(query), disciplineRoom);
		return R.data(pages);
	}

	/**
	 * 自定义分页 老版的
	 */
	@GetMapping("/oldpage")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入disciplineRoom")
	public R<IPage<DisciplineRoomVO>> oldpage(DisciplineRoomVO disciplineRoom, Query query) {
		// Another service query with the same paging inputs, through a separate method.
		IPage<DisciplineRoomVO> pages = disciplineRoomService.selectOldDisciplineRoomPage(Condition.getPage(query), disciplineRoom);
		return R.data(pages);
	}

	/**
	 * 新增 宿舍违纪表
	 */
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入disciplineRoom")
	public R save(@Valid @RequestBody DisciplineRoom disciplineRoom) {
		// A new row is built, so only the fields copied below come from the request; id and any
		// other posted fields are dropped.
		DisciplineRoom room = new DisciplineRoom();
		// Remote call for the current school term; its code decides whether the save can go ahead.
		R<SchoolCalendar> r = iSchoolCalendarClient.getNowSchoolTerm();
		// Only code 200 counts as success, so any other code, such as a failed remote call, takes
		// the failure branch.
		if (r.getCode() == 200){
			// The current term's year and semester plus the copied request fields go into room,
			// which save below persists.
			room.setSchoolYear(r.getData().getSchoolYear());
			room.setSchoolSemester(r.getData().getSchoolTerm());
			room.setRoomId(disciplineRoom.getRoomId());
			room.setDisciplinePhoto(disciplineRoom.getDisciplinePhoto());
			room.setDisciplineRemark(disciplineRoom.getDisciplineRemark());
			room.setDisciplineTime(disciplineRoom.getDisciplineTime());
			room.setItemId(disciplineRoom.getItemId());
		}else {
			// Returned before any database write, so a missing term leaves nothing stored.
			return R.fail("未设置当前学年学期");
		}

		// Stores the new row built above and reports the result as a status.
		return R.status(disciplineRoomService.save(room));
	}

	/**
	 * 修改 宿舍违纪表 只更新违纪时间
	 */
	@PostMapping("/update") @ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入disciplineRoom")
	public R update(@Valid @RequestBody DisciplineRoom disciplineRoom) {
		// Loads the stored row so that only the discipline time changes and every other column
		// keeps its value.
		DisciplineRoom dr = disciplineRoomService.getById(disciplineRoom.getId());
		dr.setDisciplineTime(disciplineRoom.getDisciplineTime());

		return R.status(disciplineRoomService.updateById(dr));
	}
	
	/**
	 * 新增或修改 宿舍违纪
	 */
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入disciplineRoom")
	public R submit(@Valid @RequestBody DisciplineRoomVO room) {
		// A missing id means a new record, which the service builds and answers itself with its
		// own R.
		if (room.getId() == null){
			return disciplineRoomService.saveDisciplineRoom(room);
		}else {
			// On update, the time and the current user's id are stamped before every field of the
			// VO is written by id.
			room.setUpdateTime(new Date());
			room.setUpdateUser(SecureUtil.getUserId());
			return R.status(disciplineRoomService.updateById(room));
		}

	}
	
	/**
	 * 删除 宿舍违纪表，同时删除关联的违纪学生
	 */
	@ApiLog("删除宿舍违纪")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "删除宿舍违纪", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// Student rows are touched only if the room deletion reports success.
		if (disciplineRoomService.removeByIds(Func.toLongList(ids))){
			List<Long> stuList = Func.toLongList(ids);
			// One delete per room id, each removing all student rows whose discipline id equals
			// it; for "4,9" that is two deletes.
			stuList.stream().forEach(id -> {
				disciplineStuService.remove(Wrappers.<DisciplineStu>lambdaQuery().eq(DisciplineStu::getDisciplineId,id));
			});
		}
		// This success reply is returned on both paths, whatever the removal calls reported.
		return R.status(true);
	}
	@ApiLog("学生数字档案住宿信息")
	@GetMapping("/disciplineDetail")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "学生数字档案住宿信息", notes = "")
	public R<List<DisciplineRoomVO>> disciplineDetail(Long studentId) {
		// Without a student id the request fails at once, before the service runs.
		if (studentId == null){
			return R.fail("请传入学生主键");
		}
		return R.data(disciplineRoomService.disciplineDetail(studentId));
	}

	/**
	 * 自定义分页 宿舍违纪表
	 */
	@GetMapping("/lyKjpage")
	@ApiOperationSupport(order = 10)
	@ApiOperation(value = "分页", notes = "传入disciplineRoom")
	public R<IPage<DisciplineRoomVO>> lyKjpage(DisciplineRoomVO disciplineRoom, Query query) {
		// A further page variant, using the service's Lykj query with the usual paging inputs.
		IPage<DisciplineRoomVO> pages = disciplineRoomService.selectDisciplineRoomLykjPage(Condition.getPage(query), disciplineRoom);
		return R.data(pages);
	}


}
