/*
 * Exposes HTTP endpoints under /itorystualarmlevel for reading and writing student alarm-level
 * records, and each one passes straight to the injected service and wraps the outcome in an R
 * response. Reads use either getOne, with a query built from the bound request parameters, or a
 * paged custom query. Writes take a validated JSON body and report the boolean result of save,
 * updateById or saveOrUpdate. The controller keeps no state besides the service reference, so its
 * endpoints may be called in any order.
 */
package com.drarara.dormItory.student.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormItory.student.entity.ItoryStuAlarmLevel;
import com.drarara.dormItory.student.service.IItoryStuAlarmLevelService;
import com.drarara.dormItory.student.vo.ItoryStuAlarmLevelVO;
import com.drarara.dormItory.student.wrapper.ItoryStuAlarmLevelWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.validation.Valid;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.annotation.PreAuth;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 学生预警等级表 控制器
 *
 * @ClassName ItoryStuAlarmLevelController
 */
@RestController
@RequestMapping("/itorystualarmlevel")
@Api(value = "学生预警等级表", tags = "学生预警等级表接口")
public class ItoryStuAlarmLevelController extends BladeController {

	private final IItoryStuAlarmLevelService itoryStuAlarmLevelService;
	/**
	 * 详情
	 */
	@GetMapping("/detail")
	@ApiLog("详情 学生预警等级表")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入itoryStuAlarmLevel")
	public R<ItoryStuAlarmLevelVO> detail(ItoryStuAlarmLevel itoryStuAlarmLevel) {
		// Non-null fields of the bound entity become equality conditions, and MyBatis-Plus getOne
		// throws by default when more than one row matches, so callers must send enough fields to
		// single out one record.
		ItoryStuAlarmLevel detail = itoryStuAlarmLevelService.getOne(Condition.getQueryWrapper(itoryStuAlarmLevel));
		return R.data(ItoryStuAlarmLevelWrapper.build().entityVO(detail));
	}


	/**
	 * 自定义分页
	 */
	@GetMapping("/page")
	@ApiLog("自定义分页 学生预警等级表")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入itoryStuAlarmLevel")
	@PreAuth("permissionAll()")
	public R<IPage<ItoryStuAlarmLevelVO>> page(ItoryStuAlarmLevelVO itoryStuAlarmLevel, Query query) {
		// Condition.getPage turns the query's paging parameters into a page object, and the
		// service fills that page; the result is returned without passing through the wrapper.
		IPage<ItoryStuAlarmLevelVO> pages = itoryStuAlarmLevelService.selectItoryStuAlarmLevelPage(Condition.getPage(query), itoryStuAlarmLevel);
		return R.data(pages);
	}

	/**
	 * 新增
	 */
	@PostMapping("/save")
	@ApiLog("新增 学生预警等级表")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入itoryStuAlarmLevel")
	public R save(@Valid @RequestBody ItoryStuAlarmLevel itoryStuAlarmLevel) {
		return R.status(itoryStuAlarmLevelService.save(itoryStuAlarmLevel));
	}

	/**
	 * 修改
	 */
	@PostMapping("/update")
	@ApiLog("修改 学生预警等级表")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入itoryStuAlarmLevel")
	public R update(@Valid @RequestBody ItoryStuAlarmLevel itoryStuAlarmLevel) {
		// updateById locates the row by the body's primary key, and R.status reports false rather
		// than raising an error when no row was affected.
		return R.status(itoryStuAlarmLevelService.updateById(itoryStuAlarmLevel));
	}

	/**
	 * 新增或修改
	 */
	@PostMapping("/submit")
	@ApiLog("新增或修改 学生预警等级表")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入itoryStuAlarmLevel")
	public R submit(@Valid @RequestBody ItoryStuAlarmLevel itoryStuAlarmLevel) {
		// MyBatis-Plus saveOrUpdate inserts when the id is null or no row has that id, and
		// otherwise updates the matching row.
		return R.status(itoryStuAlarmLevelService.saveOrUpdate(itoryStuAlarmLevel));
	}

	/**
	 * Constructor injection lets the service field stay final and be set exactly once.
	 */
	public ItoryStuAlarmLevelController(final IItoryStuAlarmLevelService itoryStuAlarmLevelService) {
		this.itoryStuAlarmLevelService = itoryStuAlarmLevelService;
	}
}
