/*
 * Exposes counselor requests to change a student's accommodation. Detail by id, paged listing,
 * update, delete and approval are each delegated to the service. Every endpoint is recorded
 * through ApiLog. Approval first checks that a status was supplied, then the service applies it
 * and returns its own R.
 */
package com.drarara.dormStay.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormStay.entity.TeaChangeStubed;
import com.drarara.dormStay.service.ITeaChangeStubedService;
import com.drarara.dormStay.vo.TeaChangeStubedVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.validation.Valid;

import jodd.util.StringUtil;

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
 * 辅导员调整住宿申请表 控制器
 **/
@RestController
@AllArgsConstructor
@RequestMapping("/teachangestubed")
@Api(value = "辅导员调整住宿申请表", tags = "辅导员调整住宿申请表接口")
public class TeaChangeStubedController extends BladeController {

	/**
	 * Injected through the Lombok constructor; final, so it is set once.
	 */
	private final ITeaChangeStubedService teaChangeStubedService;

	/**
	 * 详情
	 */
	@ApiLog("详情 辅导员调整住宿申请表")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入teaChangeStubed")
	public R<TeaChangeStubedVO> detail(String id) {
		// The id is passed as a string to the service, which builds the view object.
		TeaChangeStubedVO vo = teaChangeStubedService.queryTeachange(id);
		return R.data(vo);
	}



	/**
	 * 自定义分页 辅导员调整住宿申请表
	 */
	@ApiLog("自定义分页 辅导员调整住宿申请表")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入teaChangeStubed")
	public R<IPage<TeaChangeStubedVO>> page(TeaChangeStubedVO teaChangeStubed, Query query) {
		// Paging comes from Query's current and size values, and the service query decides the
		// filtering.
		IPage<TeaChangeStubedVO> pages = teaChangeStubedService.selectTeaChangeStubedPage(Condition.getPage(query), teaChangeStubed);
		return R.data(pages);
	}

	/**
	 * 修改 辅导员调整住宿申请表
	 */
	@ApiLog("修改 辅导员调整住宿申请表")
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入teaChangeStubed")
	public R update(@Valid @RequestBody TeaChangeStubed teaChangeStubed) {
		// Direct update by primary key, with no approval or status checks here.
		return R.status(teaChangeStubedService.updateById(teaChangeStubed));
	}


	/**
	 * 删除 辅导员调整住宿申请表
	 */
	@ApiLog("删除 辅导员调整住宿申请表")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// Comma-separated ids such as "4,9" become longs and are deleted in one call.
		return R.status(teaChangeStubedService.removeByIds(Func.toLongList(ids)));
	}

	/**
	 * Approval requires approvalStatus; the rest of the decision, including what each status value
	 * means, is left to the service.
	 */
	@ApiLog("审批")
	@PostMapping("/approve")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "审批", notes = "")
	public R approve(@Valid @RequestBody TeaChangeStubedVO vo) {
		// jodd's isBlank treats null, empty and whitespace-only values as missing, so those fail
		// with "参数不足" before reaching the service.
		if (StringUtil.isBlank(vo.getApprovalStatus())) {
			return R.fail("参数不足");
		}
		// The service's R is returned as is, so its success flag and message reach the caller
		// unchanged.
		return teaChangeStubedService.approve(vo);
	}

}
