/*
 * Serves REST endpoints under /depositregister for DepositRegister records, delegating each to
 * IDepositRegisterService and wrapping results in R. Lookup and list build query conditions from
 * the bound entity and convert rows with DepositRegisterWrapper, while page uses the service's
 * custom VO query. Saving goes through the service's own submit method. Deletion works record by
 * record, so the caller learns how many rows were removed and how many were refused.
 */
package com.drarara.dormStay.controller;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormStay.entity.DepositRegister;
import com.drarara.dormStay.service.IDepositRegisterService;
import com.drarara.dormStay.vo.DepositRegisterVO;
import com.drarara.dormStay.wrapper.DepositRegisterWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.validation.Valid;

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
 * 寄存登记表 控制器
 *
 */
@RestController
@RequestMapping("/depositregister")
@Api(value = "寄存登记表", tags = "寄存登记表接口")
public class DepositRegisterController extends BladeController {

	/**
	 * Injected through the constructor and used by every endpoint.
	 */
	private final IDepositRegisterService depositRegisterService;

	@ApiLog("详情 寄存登记表")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入depositRegister")
	public R<DepositRegisterVO> detail(DepositRegister depositRegister) {
		// Filter fields come from query parameters. getOne expects at most one match and throws if
		// several rows fit.
		DepositRegister detail = depositRegisterService.getOne(Condition.getQueryWrapper(depositRegister));
		return R.data(DepositRegisterWrapper.build().entityVO(detail));
	}

	@ApiLog("分页 寄存登记表")
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入depositRegister")
	public R<IPage<DepositRegisterVO>> list(DepositRegister depositRegister, Query query) {
		// Paging fields come from query, and each entity on the page is converted to a VO while
		// the totals are kept.
		IPage<DepositRegister> pages = depositRegisterService.page(Condition.getPage(query), Condition.getQueryWrapper(depositRegister));
		return R.data(DepositRegisterWrapper.build().pageVO(pages));
	}

	/**
	 * 自定义分页 寄存登记表
	 */
	@ApiLog("自定义分页 寄存登记表")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入depositRegister")
	public R<IPage<DepositRegisterVO>> page(DepositRegisterVO depositRegister, Query query) {
		// The custom service query returns DepositRegisterVO pages directly, so no wrapper is
		// applied.
		IPage<DepositRegisterVO> pages = depositRegisterService.selectDepositRegisterPage(Condition.getPage(query), depositRegister);
		return R.data(pages);
	}

	@ApiLog("新增或修改 寄存登记表")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入depositRegister")
	public R submit(@Valid @RequestBody DepositRegister depositRegister) {
		// Both insert and update go through the service's submit method rather than a generic
		// save, and its boolean becomes the response status.
		return R.status(depositRegisterService.submit(depositRegister));
	}

	@ApiLog("删除 寄存登记表")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// 逐条删除，统计成功与失败条数
		int cntSuccess = 0, cntFail = 0;
		// Ids arrive comma separated, e.g. "1,2,3" becomes [1, 2, 3].
		List<Long> idList = Func.toLongList(ids);
		for (Long id : idList) {
			// Each id is deleted in its own call, so one refused row does not stop the others. A
			// false result counts as a failure.
			boolean res = depositRegisterService.deleteById(id);
			if (res) cntSuccess++;
			else cntFail++;
		}
		// The reply is a success response even when every deletion failed. For example, ids 1,2,3
		// with only id 2 refused fills the placeholders with 2 and 1, followed by the fixed note
		// that the data is in use and cannot be deleted.
		return R.success(StrUtil.format("操作成功，删除{}条，失败{}条 ({})", cntSuccess, cntFail, "寄存登记表数据已被使用，不可删除"));
	}

	public DepositRegisterController(final IDepositRegisterService depositRegisterService) {
		this.depositRegisterService = depositRegisterService;
	}

}
