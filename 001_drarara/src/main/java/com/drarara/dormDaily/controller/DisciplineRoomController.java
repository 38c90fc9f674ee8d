/*
 * REST endpoints under /disciplineroom for dormitory-room discipline records, with every response
 * wrapped in R. The read endpoints (detail, list, page, oldpage, lyKjpage, disciplineDetail)
 * delegate to IDisciplineRoomService, building paging from Query through Condition.getPage. Save
 * stamps the record with the current school year and term fetched from ISchoolCalendarClient.
 * Remove also deletes the DisciplineStu rows whose disciplineId points at each removed room
 * record, through IDisciplineStuService. All three services are injected through the Lombok
 * all-args constructor.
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
import org.springblade.core.tool.api.ResultCode;
import org.springblade.core.tool.utils.Func;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 宿舍违纪表 控制器
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("/disciplineroom")
@Api(value = "宿舍违纪表", tags = "宿舍违纪表接口")
public class DisciplineRoomController extends BladeController {

	private IDisciplineRoomService disciplineRoomService;
	/**
	 * Remote calendar client; save refuses to insert unless it reports a current term.
	 */
	private ISchoolCalendarClient iSchoolCalendarClient;
	private IDisciplineStuService disciplineStuService;

	/**
	 * 详情
	 */
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入disciplineRoom")
	@PreAuth("permissionAll()")
	public R<DisciplineRoomVO> detail(Long id) {
		// The lookup uses the service's own query rather than getById; the id is not checked here,
		// so whatever comes back, including null, is returned through R.data.
		DisciplineRoomVO detail = disciplineRoomService.queryDisciplineRoom(id);
		return R.data(detail);
	}

	/**
	 * 分页
	 */
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入disciplineRoom")
	@PreAuth("permissionAll()")
	public R<IPage<DisciplineRoom>> list(DisciplineRoom disciplineRoom, Query query) {
		// Condition.getQueryWrapper builds the filter from the bound entity, so fields set as
		// request parameters narrow the page by equality.
		IPage<DisciplineRoom> pages = disciplineRoomService.page(Condition.getPage(query), Condition.getQueryWrapper(disciplineRoom));
		return R.data(pages);
	}

	/**
	 * 分页
	 */
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入disciplineRoom")
	@PreAuth("permissionAll()")
	public R<IPage<DisciplineRoomVO>> page(DisciplineRoomVO disciplineRoom, Query query) {
		// Unlike list, filtering here comes from the service's custom query over the VO, so which
		// parameters take effect depends on that query.
		IPage<DisciplineRoomVO> pages = disciplineRoomService.selectDisciplineRoomPage(Condition.getPage(query), disciplineRoom);
		return R.data(pages);
	}

	/**
	 * 分页
	 */
	@GetMapping("/oldpage")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入disciplineRoom")
	@PreAuth("permissionAll()")
	public R<IPage<DisciplineRoomVO>> oldpage(DisciplineRoomVO disciplineRoom, Query query) {
		// Same request shape and order number as page, but served by selectOldDisciplineRoomPage.
		IPage<DisciplineRoomVO> pages = disciplineRoomService.selectOldDisciplineRoomPage(Condition.getPage(query), disciplineRoom);
		return R.data(pages);
	}

	/**
	 * 新增
	 */
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入disciplineRoom")
	public R save(@Valid @RequestBody DisciplineRoom disciplineRoom) {
		// A fresh entity is filled with only the copied fields below, so an id or any other field
		// sent in the body is ignored on insert.
		DisciplineRoom room = new DisciplineRoom();
		R<SchoolCalendar> r = iSchoolCalendarClient.getNowSchoolTerm();
		// Any non-success code aborts before the insert, and getData is only read after this check
		// passes.
		if(r.getCode() != ResultCode.SUCCESS.getCode()){
			return R.fail("未设置当前学年学期");
		}
		// Year and semester always come from the calendar service, never from the request.
		room.setSchoolYear(r.getData().getSchoolYear());
		room.setSchoolSemester(r.getData().getSchoolTerm());
		room.setRoomId(disciplineRoom.getRoomId());
		room.setDisciplinePhoto(disciplineRoom.getDisciplinePhoto());
		room.setDisciplineRemark(disciplineRoom.getDisciplineRemark());
		room.setDisciplineTime(disciplineRoom.getDisciplineTime());
		room.setItemId(disciplineRoom.getItemId());
		return R.status(disciplineRoomService.save(room));
	}

	/**
	 * 修改
	 */
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入disciplineRoom")
	public R update(@Valid @RequestBody DisciplineRoom disciplineRoom) {
		// The request must carry an existing id: getById returns null for an unknown one, and the
		// next line dereferences the result.
		DisciplineRoom dr = disciplineRoomService.getById(disciplineRoom.getId());
		// Only disciplineTime is changed; every other field in the body is discarded.
		dr.setDisciplineTime(disciplineRoom.getDisciplineTime());
		return R.status(disciplineRoomService.updateById(dr));
	}

	/**
	 * 新增或修改
	 */
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入disciplineRoom")
	public R submit(@Valid @RequestBody DisciplineRoomVO room) {
		// A missing id means create, and the R built by saveDisciplineRoom is returned unchanged.
		if (room.getId() == null){
			return disciplineRoomService.saveDisciplineRoom(room);
		}
		// The update path stamps the time and the current operator explicitly before updateById
		// writes the VO.
		room.setUpdateTime(new Date());//设置操作时间
		room.setUpdateUser(SecureUtil.getUserId());//设置当前操作人
		return R.status(disciplineRoomService.updateById(room));
	}


	/**
	 * 删除宿舍违纪及其关联的违纪学生
	 */
	@ApiLog("删除宿舍违纪")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "删除宿舍违纪", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// Linked student rows are only touched when removeByIds reports success; the id string is
		// parsed a second time for the loop.
		if (disciplineRoomService.removeByIds(Func.toLongList(ids))){
			List<Long> stuList = Func.toLongList(ids);
			// One delete per room id, matching DisciplineStu rows by disciplineId; ids "3,7"
			// issues two deletes.
			stuList.stream().forEach(id -> {disciplineStuService.remove(Wrappers.<DisciplineStu>lambdaQuery().eq(DisciplineStu::getDisciplineId, id));});
		}

		// Success is reported whatever removeByIds returned.
		return R.status(true);
	}


	/**
	 * 学生数字档案住宿信息
	 */
	@ApiLog("学生数字档案住宿信息")
	@GetMapping("/disciplineDetail")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "学生数字档案住宿信息", notes = "")
	@PreAuth("permissionAll()")
	public R<List<DisciplineRoomVO>> disciplineDetail(Long studentId) {
		// A missing studentId yields a failure message instead of running the query.
		if(studentId == null){
			return R.fail("请传入学生主键");
		}
		return R.data(disciplineRoomService.disciplineDetail(studentId));
	}


	/**
	 * 分页
	 */
	@GetMapping("/lyKjpage")
	@ApiOperationSupport(order = 10)
	@ApiOperation(value = "分页", notes = "传入disciplineRoom")
	@PreAuth("permissionAll()")
	public R<IPage<DisciplineRoomVO>> lyKjpage(DisciplineRoomVO disciplineRoom, Query query) {
		// Same shape as page, but served by selectDisciplineRoomLykjPage.
		IPage<DisciplineRoomVO> pages = disciplineRoomService.selectDisciplineRoomLykjPage(Condition.getPage(query), disciplineRoom);
		return R.data(pages);
	}
}
