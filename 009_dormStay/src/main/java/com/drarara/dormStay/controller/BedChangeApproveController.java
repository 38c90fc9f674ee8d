/*
 * REST endpoints under /bedchangeapprove for bed change filing records. They cover reads by detail
 * and by page, check-in, bed adjustment and checkout actions, and a per-tenant sync. Every
 * endpoint delegates to the one injected service and wraps the result in R, and the controller
 * keeps no state of its own. The read endpoints build query conditions from the fields bound onto
 * the request entity. The action endpoints pass ids straight to the service.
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

import lombok.AllArgsConstructor;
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
 * 调宿备案表（郑大） 控制器
 */
@RestController
@AllArgsConstructor
@RequestMapping("/bedchangeapprove")
@Api(value = "调宿备案表（郑大）", tags = "调宿备案表（郑大）接口")
public class BedChangeApproveController extends BladeController {

	/**
	 * Injected through the all-args constructor that Lombok generates. It is the controller's only
	 * dependency.
	 */
	private IBedChangeApproveService bedChangeApproveService;



	/**
	 * 详情
	 */
	@ApiLog("详情 调宿备案表（郑大）")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入bedChangeApprove")
	public R<BedChangeApproveVO> detail(BedChangeApprove bedChangeApprove) {
		// The bound fields should pick out a single row, because MyBatis-Plus getOne fails by
		// default when several rows match.
		BedChangeApprove detail = bedChangeApproveService.getOne(Condition.getQueryWrapper(bedChangeApprove));
		return R.data(BedChangeApproveWrapper.build().entityVO(detail));
	}

	/**
	 * 分页 调宿备案表（郑大）
	 */
	@ApiLog("分页 调宿备案表（郑大）")
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入bedChangeApprove")
	public R<IPage<BedChangeApproveVO>> list(BedChangeApprove bedChangeApprove, Query query) {
		// Generic MyBatis-Plus paging, with page number and size taken from Query. The wrapper
		// then converts each entity on the page to its view object.
		IPage<BedChangeApprove> pages = bedChangeApproveService.page(Condition.getPage(query), Condition.getQueryWrapper(bedChangeApprove));
		return R.data(BedChangeApproveWrapper.build().pageVO(pages));
	}

	/**
	 * 自定义分页 调宿备案表（郑大）
	 */
	@ApiLog("自定义分页 调宿备案表（郑大）")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入bedChangeApprove")
	public R<IPage<BedChangeApproveVO>> page(BedChangeApproveVO bedChangeApprove, Query query) {
		// Unlike list, this uses the service's own page query with the VO as the filter, and it
		// returns the rows without wrapper conversion.
		IPage<BedChangeApproveVO> pages = bedChangeApproveService.selectBedChangeApprovePage(Condition.getPage(query), bedChangeApprove);
		return R.data(pages);
	}


	@ApiLog("备案表入住（郑大）")
	@PostMapping("/checkInApprove")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "备案表入住（郑大）", notes = "传入bedChangeApprove")
	public R checkInApprove(@RequestParam Long studentId,@RequestParam Long newBedId) {
		// R.status turns the service's boolean into a success or failure response.
		return R.status(bedChangeApproveService.checkInApprove(studentId,newBedId));
	}


	@ApiLog("调宿备案表（郑大）")
	@PostMapping("/checkAdjustApprove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "备案表调宿（郑大）", notes = "传入bedChangeApprove")
	public R checkAdjustApprove(@RequestParam Long studentId,@RequestParam Long oldBedId,@RequestParam Long newBedId) {
		// Both the old and the new bed id are required request parameters, and the move logic
		// itself lives in the service.
		return R.status(bedChangeApproveService.checkAdjustApprove(studentId,oldBedId,newBedId));
	}



	/**
	 * 退宿备案表（郑大）
	 */
	@ApiLog("退宿备案表（郑大）")
	@PostMapping("/checkOutApprove")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "退宿备案表", notes = "传入ids")
	public R checkOutApprove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {

		// ids arrives as one comma-separated string and is passed through unparsed, so the service
		// must do the parsing.
		return R.status(bedChangeApproveService.checkOutApprove(ids));

	}

	@PostMapping("syncStudentBedChange")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "", notes = "")
	public R syncStudentBedChange(@RequestParam String tenantId) {

		// The service's return value goes back as data rather than as a status. The empty
		// ApiOperation leaves this endpoint's documentation entry blank.
		return R.data(bedChangeApproveService.syncStudentBedChange(tenantId));
	}



}
