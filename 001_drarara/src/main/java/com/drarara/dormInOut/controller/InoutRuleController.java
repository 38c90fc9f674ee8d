/*
 * REST endpoints under /inoutrule read, page, create, update and delete in/out attendance rules,
 * passing each call to IInoutRuleService and wrapping the result in R. There are two paging
 * routes: /list builds its filter from the bound entity and converts rows through
 * InoutRuleWrapper, while /page hands the VO to the service's own query. /submit returns the
 * service's R unchanged. /remove deletes ids one at a time and reports how many succeeded and
 * failed.
 */
package com.drarara.dormInOut.controller;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormInOut.entity.InoutRule;
import com.drarara.dormInOut.service.IInoutRuleService;
import com.drarara.dormInOut.vo.InoutRuleVO;
import com.drarara.dormInOut.wrapper.InoutRuleWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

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
 * 控制器
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("/inoutrule")
@Api(value = "进出考勤规则表", tags = "进出考勤规则表接口")
public class InoutRuleController extends BladeController {

	private final IInoutRuleService inoutRuleService;

	/**
	 * 详情
	 */
	@ApiLog("详情 进出考勤规则表")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入inoutRule")
	public R<InoutRuleVO> detail(InoutRuleVO inoutRule) {
		// The service builds the whole VO, so the controller does no conversion here, unlike
		// /list.
		InoutRuleVO detail = inoutRuleService.getDetail(inoutRule);
		return R.data(detail);
	}

	/**
	 * 分页
	 */
	@ApiLog("分页 进出考勤规则表")
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入inoutRule")
	public R<IPage<InoutRuleVO>> list(InoutRule inoutRule, Query query) {
		// The page size and number come from Query, and the filter comes from the request-bound
		// InoutRule fields.
		IPage<InoutRule> pages = inoutRuleService.page(Condition.getPage(query), Condition.getQueryWrapper(inoutRule));
		// The wrapper converts each entity in the page into an InoutRuleVO and keeps the paging
		// totals.
		return R.data(InoutRuleWrapper.build().pageVO(pages));
	}

	/**
	 * 自定义分页
	 */
	@ApiLog("自定义分页 进出考勤规则表")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入inoutRule")
	public R<IPage<InoutRuleVO>> page(InoutRuleVO inoutRule, Query query) {
		// This custom page query receives the VO itself, so filtering is whatever
		// selectInoutRulePage applies.
		IPage<InoutRuleVO> pages = inoutRuleService.selectInoutRulePage(Condition.getPage(query), inoutRule);
		return R.data(pages);
	}

	/**
	 * 新增
	 */
	@ApiLog("新增 进出考勤规则表")
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入inoutRule")
	public R save(@Valid @RequestBody InoutRule inoutRule) {
		// R.status turns the save's boolean into a success or failure response.
		return R.status(inoutRuleService.save(inoutRule));
	}

	/**
	 * 修改
	 */
	@ApiLog("修改 进出考勤规则表")
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入inoutRule")
	public R update(@Valid @RequestBody InoutRule inoutRule) {
		return R.status(inoutRuleService.updateById(inoutRule));
	}

	/**
	 * 新增或修改
	 */
	@ApiLog("新增或修改 进出考勤规则表")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入inoutRule")
	public R submit(@Valid @RequestBody InoutRuleVO inoutRule) {
		// The service returns an R directly, so its success or failure message reaches the client
		// as built there, not through R.status.
		return inoutRuleService.submit(inoutRule);
	}

	/**
	 * 删除
	 */
	@ApiLog("删除 进出考勤规则表")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// Each id is deleted separately. A false result from deleteById counts as one failure and
		// does not stop the loop.
		int cntSuccess = 0;
		int cntFail = 0;
		List<Long> idList = Func.toLongList(ids);
		for (Long id:idList) {
			boolean res = inoutRuleService.deleteById(id);
			if (res) {
				cntSuccess++;
			} else {
				cntFail++;
			}
		}
		// This always returns R.success, even when every deletion failed, and the trailing reason
		// text appears whatever cntFail is. Example: for ids "1,2,3" with id 2 refused, the
		// message reads 删除2条，失败1条.
		return R.success(StrUtil.format("操作成功，删除{}条，失败{}条 ({})", cntSuccess, cntFail, "进出考勤规则表数据已被使用，不可删除"));
	}

}
