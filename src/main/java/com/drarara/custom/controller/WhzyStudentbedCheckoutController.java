/*
 * Provides CRUD and paging endpoints for check-out records under /studentbedcheckout/whzy, each
 * one a thin call to the check-out service. Filters bind from request parameters into an entity or
 * VO, which Condition turns into a query wrapper or hands to a custom page query, while paging
 * comes from Query. Writes take a validated JSON body, and deletes take a comma-separated id
 * string.
 */
package com.drarara.custom.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.feign.IStudentClient;
import com.drarara.custom.entity.WhzyStudentbedCheckout;
import com.drarara.custom.service.IWhzyStudentbedCheckoutService;
import com.drarara.custom.vo.WhzyStudentbedCheckoutVO;
import com.drarara.dormStay.service.IStudentbedService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import lombok.AllArgsConstructor;

import javax.validation.Valid;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.redis.cache.BladeRedis;
import org.springblade.core.secure.annotation.PreAuth;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springblade.system.feign.IDictBizClient;
import org.springblade.system.feign.IDictClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 退宿管理表 接口
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("/studentbedcheckout/whzy")
@Api(value = "退宿管理", tags = "接口")
public class WhzyStudentbedCheckoutController extends BladeController {

	/**
	 * Every handler shown goes through this service.
	 */
	private IWhzyStudentbedCheckoutService studentbedCheckoutService;

	private IStudentClient studentClient;

	private IStudentbedService studentbedService;

	private BladeRedis redisCache;

	private IDictClient iDictClient;

	private IDictBizClient iDictBizClient;

	/**
	 * 详情
	 */
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入studentbedCheckout")
	@PreAuth("permissionAll()")
	public R<WhzyStudentbedCheckout> detail(WhzyStudentbedCheckout studentbedCheckout) {
		// The wrapper is built from the bound fields of the request object, so the caller must
		// narrow the match to one row; getOne from MyBatis-Plus throws when several rows match.
		WhzyStudentbedCheckout detail = studentbedCheckoutService.getOne(Condition.getQueryWrapper(studentbedCheckout));
		return R.data(detail);
	}

	/**
	 * 分页 退宿管理表
	 */
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入studentbedCheckout")
	@PreAuth("permissionAll()")
	public R<IPage<WhzyStudentbedCheckout>> list(WhzyStudentbedCheckout studentbedCheckout, Query query) {
		// Generic entity paging with equality filters, unlike /page, which uses the service's own
		// VO query.
		IPage<WhzyStudentbedCheckout> pages = studentbedCheckoutService.page(Condition.getPage(query), Condition.getQueryWrapper(studentbedCheckout));
		return R.data(pages);
	}

	/**
	 * 分页 退宿管理表
	 */
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入studentbedCheckout")
	@PreAuth("permissionAll()")
	public R<IPage<WhzyStudentbedCheckoutVO>> page(WhzyStudentbedCheckoutVO studentbedCheckout, Query query) {
		// Returns VO rows through a custom select, so extra joined fields can appear that the
		// plain entity lacks.
		IPage<WhzyStudentbedCheckoutVO> pages = studentbedCheckoutService.selectStudentbedCheckoutPage(Condition.getPage(query), studentbedCheckout);
		return R.data(pages);
	}

	@GetMapping("/checkoutPage")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入studentbedCheckout")
	public R<IPage<WhzyStudentbedCheckoutVO>> checkoutPage(WhzyStudentbedCheckoutVO studentbedCheckout, Query query) {
		// A second custom page query on the same VO filter, separate from
		// selectStudentbedCheckoutPage.
		IPage<WhzyStudentbedCheckoutVO> pages = studentbedCheckoutService.selectCheckoutPage(Condition.getPage(query), studentbedCheckout);
		return R.data(pages);
	}

	/**
	 * 新增 退宿管理表
	 */
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入studentbedCheckout")
	public R save(@Valid @RequestBody WhzyStudentbedCheckout studentbedCheckout) {
		// @Valid checks the entity's validation constraints before the insert, and a failure
		// returns an error without reaching the service.
		return R.status(studentbedCheckoutService.save(studentbedCheckout));
	}

	/**
	 * 修改 退宿管理表
	 */
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入studentbedCheckout")
	public R update(@Valid @RequestBody WhzyStudentbedCheckout studentbedCheckout) {
		// updateById needs the id in the body; without one, no row matches and the status is
		// false.
		return R.status(studentbedCheckoutService.updateById(studentbedCheckout));
	}

	/**
	 * 新增或修改 退宿管理表
	 */
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入studentbedCheckout")
	public R submit(@Valid @RequestBody WhzyStudentbedCheckout studentbedCheckout) {
		// MyBatis-Plus inserts when the id is null and otherwise updates the row with that id,
		// inserting if none exists.
		return R.status(studentbedCheckoutService.saveOrUpdate(studentbedCheckout));
	}

	/**
	 * 删除 退宿管理表
	 */
	@PostMapping("/remove")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// Func.toLongList splits the string on commas into Long ids, so "1,2" deletes the rows
		// with ids 1 and 2.
		return R.status(studentbedCheckoutService.removeByIds(Func.toLongList(ids)));
	}

}
