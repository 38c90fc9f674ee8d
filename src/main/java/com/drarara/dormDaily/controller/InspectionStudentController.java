/*
 * Serves the same set of endpoints as the room controller, but for per-student hygiene inspection
 * entries, backed by IInspectionStudentService. detail, list, save, update, submit and remove use
 * the generic MyBatis-Plus service methods with the InspectionStudent entity. detailStudent and
 * page call custom service queries that take an InspectionStudentVO. Every response is wrapped in
 * R: data responses carry the query result, and write responses carry only a boolean status.
 */
package com.drarara.dormDaily.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormDaily.entity.InspectionStudent;
import com.drarara.dormDaily.service.IInspectionStudentService;
import com.drarara.dormDaily.vo.InspectionStudentVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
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
 * 个人卫生检查明细 控制器
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("/inspectionstudent")
@Api(value = "个人卫生检查明细", tags = "个人卫生检查明细")
public class InspectionStudentController extends BladeController {

	/**
	 * Injected by the Lombok-generated constructor; the controller keeps no other state.
	 */
	private IInspectionStudentService inspectionStudentService;

	/**
	 * 个人卫生检查明细 详情
	 */
	@ApiLog("个人卫生检查明细详情")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "个人卫生检查明细详情", notes = "传入inspectionStudent")
	public R<InspectionStudent> detail(InspectionStudent inspectionStudent) {
		// The request's bound fields become equality conditions. If none are set, the wrapper
		// matches every row, and getOne then fails whenever the table holds more than one.
		InspectionStudent detail = inspectionStudentService.getOne(Condition.getQueryWrapper(inspectionStudent));
		return R.data(detail);
	}

	/**
	 * 个人卫生检查明细 详情
	 */
	@ApiLog("个人卫生检查明细详情")
	@GetMapping("/detailStudent")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "个人卫生检查明细详情", notes = "传入inspectionRoom")
	public R<InspectionStudentVO> detailStudent(InspectionStudentVO inspectionStudent) {
		// Passes the whole VO to a custom service lookup instead of building a wrapper here.
		InspectionStudentVO detail = inspectionStudentService.selectIpectionStudent(inspectionStudent);
		return R.data(detail);
	}

	/**
	 * 个人卫生检查明细 分页
	 */
	@ApiLog("个人卫生检查明细分页")
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "个人卫生检查明细分页", notes = "传入inspectionStudent")
	public R<IPage<InspectionStudent>> list(InspectionStudent inspectionStudent, Query query) {
		// Query supplies the current page and the page size, and the entity's non-null fields
		// filter the rows.
		IPage<InspectionStudent> pages = inspectionStudentService.page(Condition.getPage(query), Condition.getQueryWrapper(inspectionStudent));
		return R.data(pages);
	}

	/**
	 * 个人卫生检查明细 自定义分页
	 */
	@ApiLog("个人卫生检查明细分页")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "个人卫生检查明细分页", notes = "传入inspectionStudent")
	public R<IPage<InspectionStudentVO>> page(InspectionStudentVO inspectionStudent, Query query) {
		// The service builds the paged query from the VO, so the fields that filter depend on that
		// query rather than on a generic wrapper.
		IPage<InspectionStudentVO> pages = inspectionStudentService.selectInspectionStudentPage(Condition.getPage(query), inspectionStudent);
		return R.data(pages);
	}

	/**
	 * 个人卫生检查明细 新增
	 */
	@ApiLog("新增个人卫生检查明细")
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增个人卫生检查明细", notes = "传入inspectionStudent")
	public R save(@Valid @RequestBody InspectionStudent inspectionStudent) {
		// @Valid enforces the validation annotations on InspectionStudent before save runs.
		return R.status(inspectionStudentService.save(inspectionStudent));
	}

	/**
	 * 个人卫生检查明细 修改
	 */
	@ApiLog("修改个人卫生检查明细")
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改个人卫生检查明细", notes = "传入inspectionStudent")
	public R update(@Valid @RequestBody InspectionStudent inspectionStudent) {
		// updateById finds the row by the entity's id, and the boolean reports whether a row was
		// updated.
		return R.status(inspectionStudentService.updateById(inspectionStudent));
	}

	/**
	 * 个人卫生检查明细 新增或修改
	 */
	@ApiLog("新增或修改个人卫生检查明细")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改个人卫生检查明细", notes = "传入inspectionStudent")
	public R submit(@Valid @RequestBody InspectionStudent inspectionStudent) {
		// Inserts when no id is given or no row has that id, and otherwise updates that row.
		return R.status(inspectionStudentService.saveOrUpdate(inspectionStudent));
	}


	/**
	 * 个人卫生检查明细 删除
	 */
	@ApiLog("删除个人卫生检查明细")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "删除个人卫生检查明细", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// Takes ids as one comma-separated parameter, so "5,9" becomes [5, 9] for removeByIds.
		return R.status(inspectionStudentService.removeByIds(Func.toLongList(ids)));
	}

}
