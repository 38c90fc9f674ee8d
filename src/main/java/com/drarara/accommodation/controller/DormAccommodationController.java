/*
 * Provides the admin REST endpoints for accommodation orders under /dormaccommodation. They read
 * one order's remark and payable fee, page through orders, update and delete them, and run bulk
 * actions that generate receivables, issue or close orders, and count a selection. Each handler
 * passes straight through to IDormAccommodationService, and comma-separated id strings become Long
 * lists via Func.toLongList first. batch, order and close hand back the service's own R, so the
 * service sets their status and message; the other handlers wrap the service result with R.data or
 * R.status.
 */
package com.drarara.accommodation.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.accommodation.entity.DormAccommodation;
import com.drarara.accommodation.service.IDormAccommodationService;
import com.drarara.accommodation.vo.DormAccommodationVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.annotation.PreAuth;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 住宿信息订单表 控制器
 */
@RestController
@RequestMapping("/dormaccommodation")
@AllArgsConstructor
@Api(value = "住宿信息订单表", tags = "住宿信息订单表接口")
@PreAuth("permissionAll()")
public class DormAccommodationController extends BladeController {

	/**
	 * Spring injects this through the Lombok-generated constructor, since the field is final.
	 */
	private final IDormAccommodationService dormAccommodationService;

	/**
	 * 订单备注
	 */
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入dormAccommodation")
	public R<String> detail(DormAccommodation dormAccommodation) {
		// Only the id of the bound request object is used; its other fields are ignored.
		DormAccommodation detail = dormAccommodationService.getById(dormAccommodation.getId());
		// Starts as an empty string, so an unknown id still gives a successful response with an
		// empty remark.
		String remark = "";
		if (detail != null)
		{
			remark = detail.getOrderRemark();
		}
		return R.data(remark);
	}

	/**
	 * 应付金额
	 */
	@GetMapping("/getFee")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "详情", notes = "传入dormAccommodation")
	public R<String> getFee(DormAccommodation dormAccommodation) {
		// The service returns the fee as a string, which is sent back unchanged as the response
		// data.
		String remark = dormAccommodationService.getFee(dormAccommodation.getId());
		return R.data(remark);
	}


	/**
	 * 分页 住宿信息订单表
	 */
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入dormAccommodation")
	public R<IPage<DormAccommodationVO>> page(DormAccommodationVO dormAccommodation, Query query) {
		// Condition.getPage builds an IPage from the Query paging parameters, and the service
		// fills it with the matching VO rows.
		IPage<DormAccommodationVO> pages = dormAccommodationService.selectDormAccommodationPage(Condition.getPage(query), dormAccommodation);
		return R.data(pages);
	}

	/**
	 * 修改 住宿信息订单表
	 */
	@PostMapping("/update")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "修改", notes = "传入dormAccommodation")
	public R update(@Valid @RequestBody DormAccommodation dormAccommodation) {
		// The body is validated before the update; R.status turns the boolean result into a
		// success or failure response.
		return R.status(dormAccommodationService.updateById(dormAccommodation));
	}

	/**
	 * 删除 住宿信息订单表
	 */
	@PostMapping("/remove")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// For example, ids "1,2,3" becomes [1, 2, 3]; the removal boolean is returned as data, not
		// as a status.
		return R.data(dormAccommodationService.removeByIds(Func.toLongList(ids)));
	}

	@PostMapping("/batch")
	@ApiOperationSupport(order = 11)
	@ApiOperation(value = "批量生成应收款", notes = "传入params")
	public R batch(@RequestParam String params) {
		// params is passed on unparsed, so only the service interprets its format.
		return dormAccommodationService.batch(params);
	}


	@ApiLog("下发订单")
	@PostMapping("/order")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "下发订单", notes = "传入ids")
	public R order(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		return dormAccommodationService.order(Func.toLongList(ids));
	}


	@ApiLog("关闭订单")
	@PostMapping("/close")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "关闭订单", notes = "传入ids")
	public R close(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		return dormAccommodationService.close(Func.toLongList(ids));
	}


	@ApiLog("检查所选订单数量")
	@GetMapping("/checkOrderList")
	@ApiOperationSupport(order = 16)
	@ApiOperation(value = "检查所选订单数量", notes = "检查所选订单数量")
	public R checkOrderList(String ids, DormAccommodationVO da) {
		// Unlike remove, order and close, ids stays a raw string here; the service parses it
		// together with the filter fields in da and returns a count.
		return R.data(dormAccommodationService.checkOrderList(ids,da));
	}

}
