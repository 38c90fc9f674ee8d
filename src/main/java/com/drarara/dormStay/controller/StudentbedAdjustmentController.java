/*
 * Exposes REST endpoints for dorm bed adjustment records: a single-record lookup, several paged
 * listings, save, update, save-or-update, logical delete and a paged bed history for one student.
 * Most handlers build a page from Query through Condition, pass it to the adjustment service and
 * wrap the result in R. Only adjustPage does work of its own: it turns a coarse approval filter
 * into the list of status codes the service query receives. The single service field is set once
 * by the Lombok constructor.
 */
package com.drarara.dormStay.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormStay.entity.StudentbedAdjustment;
import com.drarara.dormStay.service.IStudentbedAdjustmentService;
import com.drarara.dormStay.vo.StudentBedHistoryVO;
import com.drarara.dormStay.vo.StudentbedAdjustmentVO;
import com.drarara.dormStay.wrapper.StudentbedAdjustmentWrapper;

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
import org.springblade.core.tool.utils.StringUtil;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 调宿管理 控制器
 */
@RestController
@AllArgsConstructor
@RequestMapping("/studentbedadjustment")
@Api(value = "调宿管理", tags = "接口")
public class StudentbedAdjustmentController extends BladeController {

	private IStudentbedAdjustmentService studentbedAdjustmentService;

	/**
	 * 详情
	 */
	@ApiLog(value = "调宿信息详情")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "调宿信息详情", notes = "传入studentbedAdjustment")
	@PreAuth("permissionAll()")
	public R<StudentbedAdjustmentVO> detail(StudentbedAdjustment studentbedAdjustment) {
		// getOne filters on the bound entity's fields. Under MyBatis-Plus defaults it throws when
		// more than one row matches.
		StudentbedAdjustment detail = studentbedAdjustmentService.getOne(Condition.getQueryWrapper(studentbedAdjustment));
		return R.data(StudentbedAdjustmentWrapper.build().entityVO(detail));
	}

	/**
	 * 分页
	 */
	@ApiLog(value = "调宿信息分页")
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "调宿信息分页", notes = "传入studentbedAdjustment")
	@PreAuth("permissionAll()")
	public R<IPage<StudentbedAdjustmentVO>> list(StudentbedAdjustmentVO studentbedAdjustment, Query query) {
		// Despite its name, list is paged too. It calls selectStudentbedAdjustmentList, which is a
		// different service query from the one page uses.
		IPage<StudentbedAdjustmentVO> pages = studentbedAdjustmentService.selectStudentbedAdjustmentList(Condition.getPage(query), studentbedAdjustment);
		return R.data(pages);
	}

	/**
	 * 自定义分页
	 */
	@ApiLog(value = "调宿信息分页")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "调宿信息分页", notes = "传入studentbedAdjustment")
	@PreAuth("permissionAll()")
	public R<IPage<StudentbedAdjustmentVO>> page(StudentbedAdjustmentVO studentbedAdjustment, Query query) {
		// Takes the same parameters as list but calls selectStudentbedAdjustmentPage.
		IPage<StudentbedAdjustmentVO> pages = studentbedAdjustmentService.selectStudentbedAdjustmentPage(Condition.getPage(query), studentbedAdjustment);
		return R.data(pages);
	}

	/**
	 * Uses the same log text and order as page. It differs by mapping approvalStatusHh onto
	 * approvalStatus before the query runs.
	 */
	@ApiLog(value = "调宿信息分页")
	@GetMapping("/adjustPage")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "调宿信息分页", notes = "传入studentbedAdjustment")
	@PreAuth("permissionAll()")
	public R<IPage<StudentbedAdjustmentVO>> adjustPage(StudentbedAdjustmentVO studentbedAdjustment, Query query) {
		// Only a non-blank approvalStatusHh of "1", "2" or "3" rewrites the filter. Any other
		// value, or none, leaves approvalStatus as the client sent it. For example,
		// approvalStatusHh "3" sets approvalStatus to "3,99", a comma-joined list.
		if (studentbedAdjustment != null && StringUtil.isNotBlank(studentbedAdjustment.getApprovalStatusHh())) {
			//审核中
			if ("1".equals(studentbedAdjustment.getApprovalStatusHh())) {
				studentbedAdjustment.setApprovalStatus("1,0");
				//审核通过
			} else if ("2".equals(studentbedAdjustment.getApprovalStatusHh())) {
				studentbedAdjustment.setApprovalStatus("2");
				//审核未通过
			} else if ("3".equals(studentbedAdjustment.getApprovalStatusHh())) {
				studentbedAdjustment.setApprovalStatus("3,99");
			}
		}
		// The request VO has been changed in place, so the service sees the expanded status list
		// rather than the coarse code.
		IPage<StudentbedAdjustmentVO> pages = studentbedAdjustmentService.selectAdjustPage(Condition.getPage(query), studentbedAdjustment);
		return R.data(pages);
	}

	/**
	 * 新增
	 */
	@ApiLog(value = "新增调宿信息")
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增调宿信息", notes = "传入studentbedAdjustment")
	public R save(@Valid @RequestBody StudentbedAdjustment studentbedAdjustment) {
		// R.status turns the boolean returned by save into a success or failure response.
		return R.status(studentbedAdjustmentService.save(studentbedAdjustment));
	}

	/**
	 * 修改
	 */
	@ApiLog(value = "修改调宿信息")
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改调宿信息", notes = "传入studentbedAdjustment")
	public R update(@Valid @RequestBody StudentbedAdjustment studentbedAdjustment) {
		// updateById matches on the primary key in the body, so the id must be set.
		return R.status(studentbedAdjustmentService.updateById(studentbedAdjustment));
	}

	/**
	 * 新增或修改
	 */
	@ApiLog(value = "新增或修改调宿信息")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改调宿信息", notes = "传入studentbedAdjustment")
	public R submit(@Valid @RequestBody StudentbedAdjustment studentbedAdjustment) {
		// MyBatis-Plus saveOrUpdate inserts when the id is null or matches no row, and updates
		// otherwise.
		return R.status(studentbedAdjustmentService.saveOrUpdate(studentbedAdjustment));
	}

	/**
	 * 逻辑删除
	 */
	@ApiLog(value = "逻辑删除调宿信息")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "逻辑删除调宿信息", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// Func.toLongList splits the comma-separated ids. All of them go to deleteLogic in one
		// call, so there is a single status and no per-id count.
		return R.status(studentbedAdjustmentService.deleteLogic(Func.toLongList(ids)));
	}

	/**
	 * Returns one student's bed history rather than adjustment records, and builds the page the
	 * same way as the other listings.
	 */
	@ApiLog(value = "住宿历史分页")
	@GetMapping("/dormHistoryPage")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "住宿历史分页", notes = "传入studentId")
	public R<IPage<StudentBedHistoryVO>> dormHistoryPage(Long studentId, Query query) {
		// studentId is bound from an optional request parameter, so it is null when omitted. The
		// null case is left to the service.
		IPage<StudentBedHistoryVO> pages = studentbedAdjustmentService.getStudentBedHistory(Condition.getPage(query), studentId);
		return R.data(pages);
	}

}
