/*
 * Exposes HTTP endpoints for bed-change filing records. The read endpoints bind request parameters
 * into an entity or VO, build a query from it and run it through the injected service. Results
 * become view objects either through BedChangeApproveWrapper or inside the service's own page
 * query. The check-in, adjustment and check-out endpoints pass raw ids straight to the service and
 * report its boolean result as a status response. The only state the controller holds is the
 * service reference supplied by its constructor.
 */
package com.drarara.dormStay.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormStay.entity.BedChangeApprove;
import com.drarara.dormStay.service.IBedChangeApproveService;
import com.drarara.dormStay.vo.BedChangeApproveVO;
import com.drarara.dormStay.wrapper.BedChangeApproveWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 调宿备案表 控制器
 *
 */
@RestController
@RequestMapping("/bedchangeapprove")
@Api(value = "调宿备案表（样例学校）", tags = "调宿备案表（样例学校）接口")
public class BedChangeApproveController extends BladeController {

	/**
	 * Set once by the constructor and used by every endpoint, so it must be non-null before any
	 * request is served.
	 */
	private IBedChangeApproveService bedChangeApproveService;

	/**
	 * 详情
	 */
	@ApiLog("详情 调宿备案表（样例学校）")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入bedChangeApprove")
	public R<BedChangeApproveVO> detail(BedChangeApprove bedChangeApprove) {
		// Each field bound from the query string becomes a condition. MyBatis-Plus getOne fails by
		// default when more than one row matches, so callers must supply enough fields to pick out
		// a single record.
		BedChangeApprove detail = bedChangeApproveService.getOne(Condition.getQueryWrapper(bedChangeApprove));
		return R.data(BedChangeApproveWrapper.build().entityVO(detail));
	}

	/**
	 * 分页 调宿备案表
	 */
	@ApiLog("分页 调宿备案表（样例学校）")
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入bedChangeApprove")
	public R<IPage<BedChangeApproveVO>> list(BedChangeApprove bedChangeApprove, Query query) {
		// Condition.getPage turns the Query's paging values into a MyBatis-Plus page, and the
		// wrapper converts each entity on that page to a VO.
		IPage<BedChangeApprove> pages = bedChangeApproveService.page(Condition.getPage(query), Condition.getQueryWrapper(bedChangeApprove));
		return R.data(BedChangeApproveWrapper.build().pageVO(pages));
	}

	/**
	 * 自定义分页 调宿备案表
	 */
	@ApiLog("自定义分页 调宿备案表（样例学校）")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入bedChangeApprove")
	public R<IPage<BedChangeApproveVO>> page(BedChangeApproveVO bedChangeApprove, Query query) {
		// Unlike list, the VO goes to a custom service query and the page comes back already typed
		// as VOs, so no wrapper conversion is applied.
		IPage<BedChangeApproveVO> pages = bedChangeApproveService.selectBedChangeApprovePage(Condition.getPage(query), bedChangeApprove);
		return R.data(pages);
	}

	/**
	 * 备案表入住
	 */
	@ApiLog("备案表入住（样例学校）")
	@PostMapping("/checkInApprove")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "备案表入住（样例学校）", notes = "传入bedChangeApprove")
	public R checkInApprove(@RequestParam Long studentId,@RequestParam Long newBedId) {
		// Both ids are required request parameters; the service's boolean becomes a success or
		// failure status.
		return R.status(bedChangeApproveService.checkInApprove(studentId,newBedId));
	}

	/**
	 * 备案表调宿
	 */
	@ApiLog("调宿备案表（样例学校）")
	@PostMapping("/checkAdjustApprove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "备案表调宿（样例学校）", notes = "传入bedChangeApprove")
	public R checkAdjustApprove(@RequestParam Long studentId,@RequestParam Long oldBedId,@RequestParam Long newBedId) {
		// The old bed id is passed alongside the new one, so the service receives both ends of the
		// move in a single call.
		return R.status(bedChangeApproveService.checkAdjustApprove(studentId,oldBedId,newBedId));
	}

	/**
	 * 备案表退宿
	 */
	@ApiLog("退宿备案表（样例学校）")
	@PostMapping("/checkOutApprove")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "退宿备案表", notes = "传入ids")
	public R checkOutApprove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// The key list is passed as the raw string, so any parsing of it is left to the service.
		return R.status(bedChangeApproveService.checkOutApprove(ids));
	}

	/**
	 * 同步学生调宿信息
	 */
	@PostMapping("syncStudentBedChange")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "", notes = "")
	public R syncStudentBedChange(@RequestParam String tenantId) {
		// R.data returns whatever payload the service produces, rather than a bare status like the
		// other write endpoints.
		return R.data(bedChangeApproveService.syncStudentBedChange(tenantId));
	}

	/**
	 * Spring supplies the service through this constructor when it creates the controller.
	 */
	public BedChangeApproveController(final IBedChangeApproveService bedChangeApproveService) {
		this.bedChangeApproveService = bedChangeApproveService;
	}
}
