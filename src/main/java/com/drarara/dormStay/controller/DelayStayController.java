/*
 * Exposes REST endpoints under /delaystay for reading, paging, creating, updating and deleting
 * DelayStay records, each delegating in one call to IDelayStayService and wrapping the result in
 * R. The detail and list endpoints bind request parameters onto a DelayStay, turn it into a query
 * wrapper via Condition, and convert entities to DelayStayVO through DelayStayWrapper. The page
 * endpoint instead hands a DelayStayVO filter to the service's custom query, which already returns
 * VOs. Write endpoints take a validated JSON body and report only the service's boolean outcome
 * through R.status.
 */
package com.drarara.dormStay.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormStay.entity.DelayStay;
import com.drarara.dormStay.service.IDelayStayService;
import com.drarara.dormStay.vo.DelayStayVO;
import com.drarara.dormStay.wrapper.DelayStayWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.validation.Valid;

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
 * 毕业生延期退宿 控制器
 *
 */
@RestController
@RequestMapping("/delaystay")
@Api(value = "毕业生延期退宿", tags = "接口")
public class DelayStayController extends BladeController {

	/**
	 * Injected through the constructor and shared by every endpoint.
	 */
	private final IDelayStayService delayStayService;

	@ApiLog("详情 ")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入delayStay")
	public R<DelayStayVO> detail(DelayStay delayStay) {
		// Query parameters are bound onto delayStay and become match conditions. MyBatis-Plus
		// getOne throws when more than one row matches, so the filter has to narrow the result to
		// a single record, for example by id.
		DelayStay detail = delayStayService.getOne(Condition.getQueryWrapper(delayStay));
		return R.data(DelayStayWrapper.build().entityVO(detail));
	}

	@ApiLog("分页 ")
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入delayStay")
	public R<IPage<DelayStayVO>> list(DelayStay delayStay, Query query) {
		// Condition.getPage reads the paging fields from query, and the same conditions as in
		// detail apply. pageVO then converts each row while keeping the page totals.
		IPage<DelayStay> pages = delayStayService.page(Condition.getPage(query), Condition.getQueryWrapper(delayStay));
		return R.data(DelayStayWrapper.build().pageVO(pages));
	}

	/**
	 * 自定义分页 毕业生延期退宿
	 */
	@ApiLog("自定义分页 ")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入delayStay")
	@PreAuth("permissionAll()")
	public R<IPage<DelayStayVO>> page(DelayStayVO delayStay, Query query) {
		// Only this endpoint carries @PreAuth. The custom service query receives the VO filter and
		// returns VOs directly, so no wrapper conversion follows.
		IPage<DelayStayVO> pages = delayStayService.selectDelayStayPage(Condition.getPage(query), delayStay);
		return R.data(pages);
	}

	@ApiLog("新增 ")
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入delayStay")
	public R save(@Valid @RequestBody DelayStay delayStay) {
		// R.status turns the service's boolean into a success or failure response, and no record
		// data is returned.
		return R.status(delayStayService.save(delayStay));
	}

	@ApiLog("修改 ")
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入delayStay")
	public R update(@Valid @RequestBody DelayStay delayStay) {
		return R.status(delayStayService.updateById(delayStay));
	}

	@ApiLog("新增或修改 ")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入delayStay")
	public R submit(@Valid @RequestBody DelayStay delayStay) {
		// MyBatis-Plus saveOrUpdate inserts when the body carries no id. Otherwise it updates the
		// row with that id, or inserts if no such row exists.
		return R.status(delayStayService.saveOrUpdate(delayStay));
	}

	@ApiLog("删除 ")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// ids is a comma-separated list such as "3,5", which Func.toLongList turns into [3, 5] for
		// one batch delete. The response reports only overall success or failure, not per-id
		// results.
		return R.status(delayStayService.removeByIds(Func.toLongList(ids)));
	}

	public DelayStayController(final IDelayStayService delayStayService) {
		this.delayStayService = delayStayService;
	}

}
