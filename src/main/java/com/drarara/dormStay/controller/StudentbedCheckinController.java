/*
 * Exposes REST endpoints over check-in records: a lookup of one record, three page queries, and
 * insert, update, upsert and delete. Each handler makes a single call to IStudentbedCheckinService
 * and wraps the outcome in R: R.data for query results, R.status for the boolean outcome of
 * writes.
 */
package com.drarara.dormStay.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormStay.entity.StudentbedCheckin;
import com.drarara.dormStay.service.IStudentbedCheckinService;
import com.drarara.dormStay.vo.StudentbedCheckinVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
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
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("/studentbedcheckin")
@Api(value = "入住管理", tags = "接口")
public class StudentbedCheckinController extends BladeController {

	private IStudentbedCheckinService studentbedCheckinService;

	/**
	 * 详情
	 */
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入studentbedCheckin")
	@PreAuth("permissionAll()")
	public R<StudentbedCheckin> detail(StudentbedCheckin studentbedCheckin) {
		// Condition.getQueryWrapper builds the conditions from the fields set on the bound object.
		// getOne without a second argument throws if more than one row matches, and yields null
		// data when none does.
		StudentbedCheckin detail = studentbedCheckinService.getOne(Condition.getQueryWrapper(studentbedCheckin));
		return R.data(detail);
	}

	/**
	 * 分页
	 */
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入studentbedCheckin")
	@PreAuth("permissionAll()")
	public R<IPage<StudentbedCheckin>> list(StudentbedCheckin studentbedCheckin, Query query) {
		// Condition.getPage turns the Query's current page and size into a MyBatis-Plus page, and
		// the generic page method filters rows by the entity's set fields.
		IPage<StudentbedCheckin> pages = studentbedCheckinService.page(Condition.getPage(query), Condition.getQueryWrapper(studentbedCheckin));
		return R.data(pages);
	}

	/**
	 * 分页
	 */
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入studentbedCheckin")
	@PreAuth("permissionAll()")
	public R<IPage<StudentbedCheckinVO>> page(StudentbedCheckinVO studentbedCheckin, Query query) {
		// A VO page built by a custom service query, unlike list, which uses the generic page
		// method.
		IPage<StudentbedCheckinVO> pages = studentbedCheckinService.selectStudentbedCheckinPage(Condition.getPage(query), studentbedCheckin);
		return R.data(pages);
	}

	/**
	 * 入住管理列表
	 */
	@GetMapping("/checkinPage")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入studentbedCheckin")
	@PreAuth("permissionAll()")
	public R<IPage<StudentbedCheckinVO>> checkinPage(StudentbedCheckinVO studentbedCheckin, Query query) {
		// Takes the same inputs as page, but the check-in list is backed by a separate service
		// query, selectCheckinPage.
		IPage<StudentbedCheckinVO> pages = studentbedCheckinService.selectCheckinPage(Condition.getPage(query), studentbedCheckin);
		return R.data(pages);
	}


	/**
	 * 新增
	 */
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入studentbedCheckin")
	public R save(@Valid @RequestBody StudentbedCheckin studentbedCheckin) {
		return R.status(studentbedCheckinService.save(studentbedCheckin));
	}

	/**
	 * 修改
	 */
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入studentbedCheckin")
	public R update(@Valid @RequestBody StudentbedCheckin studentbedCheckin) {
		// updateById needs the id in the body; under MyBatis-Plus's default field strategy, fields
		// left null are not written.
		return R.status(studentbedCheckinService.updateById(studentbedCheckin));
	}

	/**
	 * 新增或修改
	 */
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入studentbedCheckin")
	public R submit(@Valid @RequestBody StudentbedCheckin studentbedCheckin) {
		// saveOrUpdate inserts when the body has no id; otherwise it updates the row with that id,
		// or inserts when no such row exists.
		return R.status(studentbedCheckinService.saveOrUpdate(studentbedCheckin));
	}



	/**
	 * 删除
	 */
	@PostMapping("/remove")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// ids is a comma-separated string, for example "3,7" becomes [3, 7], and all listed rows
		// are removed in one call.
		return R.status(studentbedCheckinService.removeByIds(Func.toLongList(ids)));
	}

}
