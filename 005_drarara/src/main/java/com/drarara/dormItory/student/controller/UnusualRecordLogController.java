/*
 * Exposes HTTP endpoints under /unusualrecordlog for reading and writing modification-log rows for
 * unusual attendance data, and hands every database call to the injected log service. Read
 * endpoints bind query parameters onto an entity or VO that acts as the filter. Detail and list
 * convert entities to VOs through the wrapper, while page returns the VOs the service builds.
 * Write endpoints validate the JSON body and turn the service's boolean result into an R response.
 */
package com.drarara.dormItory.student.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormItory.student.entity.UnusualRecordLog;
import com.drarara.dormItory.student.service.IUnusualRecordLogService;
import com.drarara.dormItory.student.vo.UnusualRecordLogVO;
import com.drarara.dormItory.student.wrapper.UnusualRecordLogWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 异常数据修改日志 控制器
 *
 */
@RestController
@RequestMapping("/unusualrecordlog")
@AllArgsConstructor
@Api(value = "异常数据修改日志", tags = "异常数据修改日志接口")
public class UnusualRecordLogController extends BladeController {

	/**
	 * Injected through the Lombok-generated constructor; the controller holds no other state.
	 */
	private final IUnusualRecordLogService unusualRecordLogService;

	/**
	 * 详情
	 */
	@ApiLog("详情 异常数据修改日志")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入unusualRecordLog")
	public R<UnusualRecordLogVO> detail(UnusualRecordLog unusualRecordLog) {
		// Non-empty request parameters bound onto the entity become the filter; MyBatis-Plus
		// getOne with a wrapper throws when more than one row matches, so the filter has to single
		// out one log.
		UnusualRecordLog detail = unusualRecordLogService.getOne(Condition.getQueryWrapper(unusualRecordLog));
		return R.data(UnusualRecordLogWrapper.build().entityVO(detail));
	}

	/**
	 * 分页 异常数据修改日志
	 */
	@ApiLog("分页 异常数据修改日志")
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入unusualRecordLog")
	public R<IPage<UnusualRecordLogVO>> list(UnusualRecordLog unusualRecordLog, Query query) {
		// Condition.getPage turns the Query paging parameters into a MyBatis-Plus page, and the
		// same entity-based filter as detail narrows the rows.
		IPage<UnusualRecordLog> pages = unusualRecordLogService.page(Condition.getPage(query), Condition.getQueryWrapper(unusualRecordLog));
		return R.data(UnusualRecordLogWrapper.build().pageVO(pages));
	}

	/**
	 * 自定义分页 异常数据修改日志
	 */
	@ApiLog("自定义分页 异常数据修改日志")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入unusualRecordLog")
	public R<IPage<UnusualRecordLogVO>> page(UnusualRecordLogVO unusualRecordLog, Query query) {
		// Filtering here is done by the service's own query on the VO, which already yields VOs,
		// so no wrapper conversion follows.
		IPage<UnusualRecordLogVO> pages = unusualRecordLogService.selectUnusualRecordLogPage(Condition.getPage(query), unusualRecordLog);
		return R.data(pages);
	}

	/**
	 * 新增 异常数据修改日志
	 */
	@ApiLog("新增 异常数据修改日志")
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入unusualRecordLog")
	public R save(@Valid @RequestBody UnusualRecordLog unusualRecordLog) {
		// @Valid runs bean validation on the body before the insert, and R.status maps the
		// returned boolean to a success or failure response.
		return R.status(unusualRecordLogService.save(unusualRecordLog));
	}

	/**
	 * 修改 异常数据修改日志
	 */
	@ApiLog("修改 异常数据修改日志")
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入unusualRecordLog")
	public R update(@Valid @RequestBody UnusualRecordLog unusualRecordLog) {
		// updateById finds the row by the body's id; by MyBatis-Plus default, columns whose field
		// is null stay unchanged.
		return R.status(unusualRecordLogService.updateById(unusualRecordLog));
	}

	/**
	 * 新增或修改 异常数据修改日志
	 */
	@ApiLog("新增或修改 异常数据修改日志")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入unusualRecordLog")
	public R submit(@Valid @RequestBody UnusualRecordLog unusualRecordLog) {
		// saveOrUpdate inserts when the body has no id or its id matches no row, and updates that
		// row otherwise.
		return R.status(unusualRecordLogService.saveOrUpdate(unusualRecordLog));
	}


}
