/*
 * Exposes HTTP endpoints under /teamleaveandback for team leave-and-return records. Each handler
 * delegates to the injected ITeamLeaveAndBackService and wraps the outcome in a SpringBlade R
 * response. Read handlers either filter on entity fields bound from request parameters or pass a
 * VO to the service's custom page query. The standard detail and list results go through
 * TeamLeaveAndBackWrapper to become VOs, while the custom page already yields VOs. Write handlers
 * turn the service's boolean into a status, and the two flow endpoints pass a raw string map to
 * the service and return its R unchanged.
 */
package com.drarara.dormDaily.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormDaily.entity.TeamLeaveAndBack;
import com.drarara.dormDaily.service.ITeamLeaveAndBackService;
import com.drarara.dormDaily.vo.TeamLeaveAndBackVO;
import com.drarara.dormDaily.wrapper.TeamLeaveAndBackWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Map;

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
 * 集体请销假 控制器
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("/teamleaveandback")
@Api(value = "集体请销假", tags = "集体请销假接口")
public class TeamLeaveAndBackController extends BladeController {

	/**
	 * Injected through the Lombok-generated constructor; it is the only state the controller
	 * holds.
	 */
	private final ITeamLeaveAndBackService teamLeaveAndBackService;

	/**
	 * 详情
	 */
	@ApiLog("详情 集体请销假")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入teamLeaveAndBack")
	public R<TeamLeaveAndBackVO> detail(TeamLeaveAndBack teamLeaveAndBack) {
		// Every non-null field bound from query parameters becomes an equality condition;
		// MyBatis-Plus getOne expects at most one matching row, so a filter matching several rows
		// raises an error rather than picking one.
		TeamLeaveAndBack detail = teamLeaveAndBackService.getOne(Condition.getQueryWrapper(teamLeaveAndBack));
		return R.data(TeamLeaveAndBackWrapper.build().entityVO(detail));
	}

	/**
	 * 分页 集体请销假
	 */
	@ApiLog("分页 集体请销假")
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入teamLeaveAndBack")
	public R<IPage<TeamLeaveAndBackVO>> list(TeamLeaveAndBack teamLeaveAndBack, Query query) {
		// Condition.getPage turns the Query's page number and size into a MyBatis-Plus page, the
		// bound fields act as filters, and the wrapper then converts each row to a VO while
		// keeping the page totals.
		IPage<TeamLeaveAndBack> pages = teamLeaveAndBackService.page(Condition.getPage(query), Condition.getQueryWrapper(teamLeaveAndBack));
		return R.data(TeamLeaveAndBackWrapper.build().pageVO(pages));
	}

	/**
	 * 自定义分页 集体请销假
	 */
	@ApiLog("自定义分页 集体请销假")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入teamLeaveAndBack")
	public R<IPage<TeamLeaveAndBackVO>> page(TeamLeaveAndBackVO teamLeaveAndBack, Query query) {
		// Unlike list, the VO goes straight to the service's own page query, whose result is
		// already VO-typed, so no wrapper conversion is applied.
		IPage<TeamLeaveAndBackVO> pages = teamLeaveAndBackService.selectTeamLeaveAndBackPage(Condition.getPage(query), teamLeaveAndBack);
		return R.data(pages);
	}

	/**
	 * 新增 集体请销假
	 */
	@ApiLog("新增 集体请销假")
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入teamLeaveAndBack")
	public R save(@Valid @RequestBody TeamLeaveAndBack teamLeaveAndBack) {
		// @Valid runs bean validation on the JSON body before this line runs; R.status maps the
		// service's boolean to a success or failure response.
		return R.status(teamLeaveAndBackService.save(teamLeaveAndBack));
	}

	/**
	 * 修改 集体请销假
	 */
	@ApiLog("修改 集体请销假")
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入teamLeaveAndBack")
	public R update(@Valid @RequestBody TeamLeaveAndBack teamLeaveAndBack) {
		// updateById uses the body's id to locate the row to change.
		return R.status(teamLeaveAndBackService.updateById(teamLeaveAndBack));
	}
	/**
	 * 新增或修改 集体请销假
	 */
	@ApiLog("新增或修改 集体请销假")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入teamLeaveAndBack")
	public R submit(@Valid @RequestBody TeamLeaveAndBack teamLeaveAndBack) {
		// saveOrUpdate inserts when the id is absent and otherwise updates or inserts depending on
		// whether a row with that id exists, so one endpoint serves both create and edit.
		return R.status(teamLeaveAndBackService.saveOrUpdate(teamLeaveAndBack));
	}

	/**
	 * 删除
	 */
	@ApiLog("删除 ")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "逻辑删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// ids is a comma-separated list such as "3,7", which Func.toLongList turns into [3, 7]
		// before the logical delete.
		return R.status(teamLeaveAndBackService.deleteLogic(Func.toLongList(ids)));
	}


	/**
	 * 销假
	 */
	@ApiLog("单个销假 请销假管理")
	@PostMapping("/back")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "单个销假", notes = "传入id")
	public R back(@RequestBody TeamLeaveAndBack teamLeaveAndBack) {
		// Both null and the value -1 count as a missing id; for example a body of {"id": -1} skips
		// the service and returns the failure message.
		if (teamLeaveAndBack.getId() != null && (teamLeaveAndBack.getId() != -1)) {
			return R.status(teamLeaveAndBackService.back(teamLeaveAndBack));
		}
		// Reached only when the id check fails; the message says the primary key id must not be
		// empty.
		return R.fail("主键id不能为空");
	}

	/**
	 * 根据id查询详情
	 */
	@ApiLog("详情 集体请销假")
	@GetMapping("/detailById")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "详情", notes = "传入id")
	public R<TeamLeaveAndBackVO> detailById(Long id) {
		// Looks up by primary key alone, so no other request fields affect the result.
		TeamLeaveAndBack detail = teamLeaveAndBackService.getById(id);
		return R.data(TeamLeaveAndBackWrapper.build().entityVO(detail));
	}

	/**
	 * 批量销假
	 */
	@ApiLog("批量销假")
	@GetMapping("/backBatch")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "批量销假", notes = "传入ids")
	public R backBatch(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// Uses the same comma-separated id parsing as remove, but the list goes to the service's
		// batch return operation and its boolean becomes the status.
		return R.status(teamLeaveAndBackService.backBatch(Func.toLongList(ids)));
	}

	/**
	 * 集体请假单体流程
	 */
	@ApiLog("集体请假单体流程")
	@PostMapping("/flowTeamLeave")
	@ApiOperationSupport(order = 10)
	@ApiOperation(value = "请假单体流程", notes = "")
	public R flowTeamLeave(@RequestBody Map<String, String> applyMap) {
		// The service builds the whole response itself, so its R is returned as-is instead of
		// going through R.status.
		return teamLeaveAndBackService.flowTeamLeave(applyMap);
	}

	/**
	 * 集体销假单体流程
	 */
	@ApiLog("集体销假单体流程")
	@PostMapping("/flowTeamBack")
	@ApiOperationSupport(order = 11)
	@ApiOperation(value = "销假单体流程", notes = "")
	public R flowTeamBack(@RequestBody Map<String, String> applyMap) {
		// Mirrors flowTeamLeave for the return flow, handing the body map straight to the service.
		return teamLeaveAndBackService.flowTeamBack(applyMap);
	}

}
