/*
 * Exposes HTTP endpoints under /teamleavestudent for rows that link students to a team leave
 * record. Each handler delegates to the injected ITeamLeaveStudentService and wraps the outcome in
 * a SpringBlade R response. The generic detail and list queries filter on entity fields bound from
 * request parameters and convert rows to VOs through TeamLeaveStudentWrapper. The page,
 * studentPage and studentList handlers instead call the service's own queries, which already
 * return VOs. Create, update, submit and remove turn the service's boolean into a status response.
 */
package com.drarara.dormDaily.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormDaily.entity.TeamLeaveStudent;
import com.drarara.dormDaily.service.ITeamLeaveStudentService;
import com.drarara.dormDaily.vo.TeamLeaveStudentVO;
import com.drarara.dormDaily.wrapper.TeamLeaveStudentWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 集体请销假学生关联表 控制器
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("/teamleavestudent")
@Api(value = "集体请销假学生关联表", tags = "集体请销假学生关联表接口")
public class TeamLeaveStudentController extends BladeController {

	/**
	 * Set once by the Lombok-generated constructor and shared by every handler below.
	 */
	private final ITeamLeaveStudentService teamLeaveStudentService;

	/**
	 * 详情
	 */
	@ApiLog("详情 集体请销假学生关联表")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入teamLeaveStudent")
	public R<TeamLeaveStudentVO> detail(TeamLeaveStudent teamLeaveStudent) {
		// Non-null fields of the bound entity become equality filters; getOne expects at most one
		// match, so a filter hitting several rows raises an error.
		TeamLeaveStudent detail = teamLeaveStudentService.getOne(Condition.getQueryWrapper(teamLeaveStudent));
		return R.data(TeamLeaveStudentWrapper.build().entityVO(detail));
	}

	/**
	 * 分页 集体请销假学生关联表
	 */
	@ApiLog("分页 集体请销假学生关联表")
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入teamLeaveStudent")
	public R<IPage<TeamLeaveStudentVO>> list(TeamLeaveStudent teamLeaveStudent, Query query) {
		// The Query's page number and size become a MyBatis-Plus page; the wrapper keeps the
		// totals while mapping each row to a VO.
		IPage<TeamLeaveStudent> pages = teamLeaveStudentService.page(Condition.getPage(query), Condition.getQueryWrapper(teamLeaveStudent));
		return R.data(TeamLeaveStudentWrapper.build().pageVO(pages));
	}

	/**
	 * 自定义分页 集体请销假学生关联表
	 */
	@ApiLog("自定义分页 集体请销假学生关联表")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入teamLeaveStudent")
	public R<IPage<TeamLeaveStudentVO>> page(TeamLeaveStudentVO teamLeaveStudent, Query query) {
		// The VO filter goes directly into the service's custom page query, so its result needs no
		// wrapper conversion.
		IPage<TeamLeaveStudentVO> pages = teamLeaveStudentService.selectTeamLeaveStudentPage(Condition.getPage(query), teamLeaveStudent);
		return R.data(pages);
	}

	/**
	 * 集体请销假学生关联表 不分页
	 */
	@ApiLog("集体请销假学生关联表 不分页")
	@GetMapping("/studentList")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "集体请销假学生关联表 不分页", notes = "传入teamLeaveId")
	public R<List<TeamLeaveStudentVO>> studentList(Long teamLeaveId) {
		// Returns every matching row for the given teamLeaveId in one list without paging;
		// teamLeaveId is bound from a request parameter of that name and is null when the
		// parameter is absent.
		List<TeamLeaveStudentVO> list = teamLeaveStudentService.studentList(teamLeaveId);
		return R.data(list);
	}

	/**
	 * 自定义分页 查询未请假学生
	 */
	@ApiLog("自定义分页 查询未请假学生")
	@GetMapping("/studentPage")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入teamLeaveStudent")
	public R<IPage<TeamLeaveStudentVO>> studentPage(TeamLeaveStudentVO teamLeaveStudent, Query query) {
		// Takes the same inputs as page but is routed to the service's studentPage query rather
		// than selectTeamLeaveStudentPage.
		IPage<TeamLeaveStudentVO> pages = teamLeaveStudentService.studentPage(Condition.getPage(query), teamLeaveStudent);
		return R.data(pages);
	}


	/**
	 * 新增 集体请销假学生关联表
	 */
	@ApiLog("新增 集体请销假学生关联表")
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入teamLeaveStudent")
	public R save(@Valid @RequestBody TeamLeaveStudent teamLeaveStudent) {
		// @Valid checks the JSON body before the insert; R.status maps the boolean result to
		// success or failure.
		return R.status(teamLeaveStudentService.save(teamLeaveStudent));
	}

	/**
	 * 修改 集体请销假学生关联表
	 */
	@ApiLog("修改 集体请销假学生关联表")
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入teamLeaveStudent")
	public R update(@Valid @RequestBody TeamLeaveStudent teamLeaveStudent) {
		// The body's id picks the row to update.
		return R.status(teamLeaveStudentService.updateById(teamLeaveStudent));
	}
	/**
	 * 新增或修改 集体请销假学生关联表
	 */
	@ApiLog("新增或修改 集体请销假学生关联表")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入teamLeaveStudent")
	public R submit(@Valid @RequestBody TeamLeaveStudent teamLeaveStudent) {
		// Inserts when the id is absent; otherwise it updates or inserts depending on whether a
		// row with that id exists.
		return R.status(teamLeaveStudentService.saveOrUpdate(teamLeaveStudent));
	}

	/**
	 * 删除 集体请销假学生关联表
	 */
	@ApiLog("删除 集体请销假学生关联表")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// Comma-separated ids such as "5,9" become [5, 9] and are deleted logically through the
		// service.
		return R.status(teamLeaveStudentService.deleteLogic(Func.toLongList(ids)));
	}


}
