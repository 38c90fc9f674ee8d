/*
 * Exposes REST endpoints under /itorystualarmlevel for student alarm-level records. Each endpoint
 * delegates to IItoryStuAlarmLevelService and wraps the outcome in an R response. Reads use either
 * a condition-built single-row query (detail) or a custom paged query that returns VOs directly
 * (page). Writes pass the bean-validated request body straight to the service's insert,
 * update-by-id or upsert.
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
 * 学生预警等级表 控制器
 */
@RestController
@AllArgsConstructor
@RequestMapping("/itorystualarmlevel")
@Api(value = "学生预警等级表", tags = "学生预警等级表接口")
public class ItoryStuAlarmLevelController extends BladeController {

	/**
	 * Final, so the Lombok-generated constructor injects it; every endpoint depends on this single
	 * service.
	 */
	private final IItoryStuAlarmLevelService itoryStuAlarmLevelService;

	/**
	* 详情
	*/
	@ApiLog("详情 学生预警等级表")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入itoryStuAlarmLevel")
	public R<ItoryStuAlarmLevelVO> detail(ItoryStuAlarmLevel itoryStuAlarmLevel) {
		// Request parameters bind into the entity, and its non-null fields become equality
		// conditions. getOne expects at most one match, so criteria loose enough to match several
		// rows make the call fail instead of picking one.
		ItoryStuAlarmLevel detail = itoryStuAlarmLevelService.getOne(Condition.getQueryWrapper(itoryStuAlarmLevel));
		return R.data(ItoryStuAlarmLevelWrapper.build().entityVO(detail));
	}


	/**
	* 自定义分页
	*/
	@ApiLog("自定义分页 学生预警等级表")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入itoryStuAlarmLevel")
	public R<IPage<ItoryStuAlarmLevelVO>> page(ItoryStuAlarmLevelVO itoryStuAlarmLevel, Query query) {
		// Condition.getPage turns the paging query parameters into a MyBatis-Plus page. The
		// service fills that page with VOs itself, so no wrapper conversion follows, unlike
		// detail.
		IPage<ItoryStuAlarmLevelVO> pages = itoryStuAlarmLevelService.selectItoryStuAlarmLevelPage(Condition.getPage(query), itoryStuAlarmLevel);
		return R.data(pages);
	}

	/**
	* 新增
	*/
	@ApiLog("新增 学生预警等级表")
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入itoryStuAlarmLevel")
	public R save(@Valid @RequestBody ItoryStuAlarmLevel itoryStuAlarmLevel) {
		// Inserts the body as a new row; R.status turns the service's boolean into a success or
		// failure response.
		return R.status(itoryStuAlarmLevelService.save(itoryStuAlarmLevel));
	}

	/**
	* 修改
	*/
	@ApiLog("修改 学生预警等级表")
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入itoryStuAlarmLevel")
	public R update(@Valid @RequestBody ItoryStuAlarmLevel itoryStuAlarmLevel) {
		// Updates by primary key, so the body must carry the id; a missing or unmatched id yields
		// a false status rather than an insert.
		return R.status(itoryStuAlarmLevelService.updateById(itoryStuAlarmLevel));
	}

	/**
	* 新增或修改
	*/
	@ApiLog("新增或修改 学生预警等级表")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入itoryStuAlarmLevel")
	public R submit(@Valid @RequestBody ItoryStuAlarmLevel itoryStuAlarmLevel) {
		// Inserts when the body has no id. Otherwise it updates the matching row, inserting if
		// none exists.
		return R.status(itoryStuAlarmLevelService.saveOrUpdate(itoryStuAlarmLevel));
	}


}
