/*
 * Exposes HTTP endpoints over the student rows of dormitory discipline records, each handed
 * straight to the student service. Detail and list build their filters from the request-bound
 * entity through Condition and convert entities to view objects with DisciplineStuWrapper. The
 * custom page returns view objects straight from the service. Save, update, submit and remove are
 * plain service operations whose booleans become status replies.
 */
package com.drarara.dormDaily.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormDaily.entity.DisciplineStu;
import com.drarara.dormDaily.service.IDisciplineStuService;
import com.drarara.dormDaily.vo.DisciplineStuVO;
import com.drarara.dormDaily.wrapper.DisciplineStuWrapper;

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
 * 控制器
 */
@RestController
@RequestMapping("/disciplinestu")
@Api(value = "宿舍违纪学生表", tags = "宿舍违纪学生表接口")
@PreAuth("permissionAll()")
@AllArgsConstructor
public class DisciplineStuController extends BladeController {

	/**
	 * Injected through the Lombok all-args constructor.
	 */
	private final IDisciplineStuService disciplineStuService;

	/**
	 * 详情 宿舍违纪学生表
	 */
	@ApiLog("详情 宿舍违纪学生表")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入disciplineStu")
	public R<DisciplineStuVO> detail(DisciplineStu disciplineStu) {
		// Non-null request fields become equality filters; getOne is meant for a single matching
		// row.
		DisciplineStu detail = disciplineStuService.getOne(Condition.getQueryWrapper(disciplineStu));
		return R.data(DisciplineStuWrapper.build().entityVO(detail));
	}
	
	/**
	 * 分页 宿舍违纪学生表
	 */
	@ApiLog("分页 宿舍违纪学生表")
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入disciplineStu")
	public R<IPage<DisciplineStuVO>> list(DisciplineStu disciplineStu, Query query) {
		// The page holds entities; pageVO on the next line converts each one to a view object.
		IPage<DisciplineStu> pages = disciplineStuService.page(Condition.getPage(query), Condition.getQueryWrapper(disciplineStu));
		return R.data(DisciplineStuWrapper.build().pageVO(pages));
	}
	
	/**
	 * 自定义分页 宿舍违纪学生表
	 */
	@ApiLog("自定义分页 宿舍违纪学生表")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入disciplineStu")
	public R<IPage<DisciplineStuVO>> page(DisciplineStuVO disciplineStu, Query query) {
		// The service's own page query already yields view objects, so no wrapper is needed.
		IPage<DisciplineStuVO> pages = disciplineStuService.selectDisciplineStuPage(Condition.getPage(query), disciplineStu);
		return R.data(pages);
	}

	/**
	 * 新增 宿舍违纪学生表
	 */
	@ApiLog("新增 宿舍违纪学生表")
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入disciplineStu")
	public R save(@Valid @RequestBody DisciplineStu disciplineStu) {
		// Inserts the posted entity as is.
		return R.status(disciplineStuService.save(disciplineStu));
	}
	
	/**
	 * 修改 宿舍违纪学生表
	 */
	@ApiLog("修改 宿舍违纪学生表")
	@PostMapping("/update") @ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入disciplineStu")
	public R update(@Valid @RequestBody DisciplineStu disciplineStu) {
		// Updates by the entity's id, writing the fields the body supplies.
		return R.status(disciplineStuService.updateById(disciplineStu));
	}
	
	/**
	 * 新增或修改 宿舍违纪学生表
	 */
	@ApiLog("新增或修改 宿舍违纪学生表")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入disciplineStu")
	public R submit(@Valid @RequestBody DisciplineStu disciplineStu) {
		// saveOrUpdate inserts when the id is null, or when no row has that id, and otherwise
		// updates.
		return R.status(disciplineStuService.saveOrUpdate(disciplineStu));
	}
	
	/**
	 * 删除 宿舍违纪学生表
	 */
	@ApiLog("删除 宿舍违纪学生表")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// The comma-separated ids become a list, so "2,5" deletes rows 2 and 5.
		return R.status(disciplineStuService.removeByIds(Func.toLongList(ids)));
	}
	
}
