/*
 * Exposes REST endpoints under /times for abnormal time period records, passing each call to
 * ITimesService. Detail and list build a query from whichever fields the bound Times carries and
 * convert the results with TimesWrapper. Page calls the service's custom query, which returns
 * TimesVO pages directly. Save, update, submit and remove each return R.status of the service's
 * boolean outcome.
 */
package com.drarara.dormInOut.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormInOut.entity.Times;
import com.drarara.dormInOut.service.ITimesService;
import com.drarara.dormInOut.vo.TimesVO;
import com.drarara.dormInOut.wrapper.TimesWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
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
 * 异常时间段 控制器
 */
@RestController
@RequestMapping("/times")
@AllArgsConstructor
@Api(value = "异常时间段", tags = "异常时间段接口")
public class TimesController extends BladeController {

	/**
	 * Set once through the Lombok-generated constructor and used by every endpoint.
	 */
	private ITimesService timesService;


	/**
	 * 详情
	 */
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入times")
	public R<TimesVO> detail(Times times) {
		// getOne serves as a single-row lookup that matches the fields set in the request.
		Times detail = timesService.getOne(Condition.getQueryWrapper(times));
		return R.data(TimesWrapper.build().entityVO(detail));
	}

	/**
	 * 分页 异常时间段
	 */
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入times")
	public R<IPage<TimesVO>> list(Times times, Query query) {
		IPage<Times> pages = timesService.page(Condition.getPage(query), Condition.getQueryWrapper(times));
		return R.data(TimesWrapper.build().pageVO(pages));
	}

	/**
	 * 自定义分页 异常时间段
	 */
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入times")
	public R<IPage<TimesVO>> page(TimesVO times, Query query) {
		// No wrapper step is needed because the service already maps rows to TimesVO.
		IPage<TimesVO> pages = timesService.selectTimesPage(Condition.getPage(query), times);
		return R.data(pages);
	}

	/**
	 * 新增 异常时间段
	 */
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入times")
	public R save(@Valid @RequestBody Times times) {
		return R.status(timesService.save(times));
	}

	/**
	 * 修改 异常时间段
	 */
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入times")
	public R update(@Valid @RequestBody Times times) {
		// updateById finds the row by the id carried in the body.
		return R.status(timesService.updateById(times));
	}

	/**
	 * 新增或修改 异常时间段
	 */
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入times")
	public R submit(@Valid @RequestBody Times times) {
		// A body with an id updates that record, and one without an id inserts a new record.
		return R.status(timesService.saveOrUpdate(times));
	}

	
	/**
	 * 删除 异常时间段
	 */
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "逻辑删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// The ids parameter is required and is converted to a Long list before a single
		// removeByIds call.
		return R.status(timesService.removeByIds(Func.toLongList(ids)));
	}

}
