/*
 * CRUD endpoints for the status-change history of civilized-dormitory applications, all delegating
 * to the history service. The detail and list endpoints build a query wrapper from the bound
 * entity and convert entities to VOs with CivilizedHisWrapper. The custom page endpoint gets VOs
 * straight from the service. Writes take @Valid JSON bodies and report only success or failure
 * through R.status, and removal takes a comma-separated id string.
 */
package com.drarara.dormStay.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormStay.entity.CivilizedHis;
import com.drarara.dormStay.service.ICivilizedHisService;
import com.drarara.dormStay.vo.CivilizedHisVO;
import com.drarara.dormStay.wrapper.CivilizedHisWrapper;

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
 * 文明宿舍申请修改状态历史 控制器
 */
@RestController
@AllArgsConstructor
@RequestMapping("/civilizedhis")
@Api(value = "文明宿舍申请修改状态历史", tags = "文明宿舍申请修改状态历史接口")
public class CivilizedHisController extends BladeController {

	private ICivilizedHisService civilizedHisService;

	/**
	 * 详情
	 */
	@ApiLog("详情 文明宿舍申请修改状态历史")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入civilizedHis")
	public R<CivilizedHisVO> detail(CivilizedHis civilizedHis) {
		// MyBatis-Plus getOne with a wrapper throws when more than one row matches, so the bound
		// fields should pick out a single record; when nothing matches, null is handed to the
		// wrapper.
		CivilizedHis detail = civilizedHisService.getOne(Condition.getQueryWrapper(civilizedHis));
		return R.data(CivilizedHisWrapper.build().entityVO(detail));
	}

	/**
	 * 分页
	 */
	@ApiLog("分页 文明宿舍申请修改状态历史")
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入civilizedHis")
	public R<IPage<CivilizedHisVO>> list(CivilizedHis civilizedHis, Query query) {
		// The bound entity acts as the filter and Query supplies paging; the entity page is then
		// mapped to a VO page.
		IPage<CivilizedHis> pages = civilizedHisService.page(Condition.getPage(query), Condition.getQueryWrapper(civilizedHis));
		return R.data(CivilizedHisWrapper.build().pageVO(pages));
	}

	/**
	 * 自定义分页 文明宿舍申请修改状态历史
	 */
	@ApiLog("自定义分页 文明宿舍申请修改状态历史")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入civilizedHis")
	public R<IPage<CivilizedHisVO>> page(CivilizedHisVO civilizedHis, Query query) {
		// Unlike list, the service query builds VOs itself, so CivilizedHisWrapper is not applied.
		IPage<CivilizedHisVO> pages = civilizedHisService.selectCivilizedHisPage(Condition.getPage(query), civilizedHis);
		return R.data(pages);
	}



	/**
	 * 新增
	 */
	@ApiLog("新增 文明宿舍申请修改状态历史")
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入civilizedHis")
	public R save(@Valid @RequestBody CivilizedHis civilizedHis) {
		return R.status(civilizedHisService.save(civilizedHis));
	}

	/**
	 * 修改
	 */
	@ApiLog("修改 文明宿舍申请修改状态历史")
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入civilizedHis")
	public R update(@Valid @RequestBody CivilizedHis civilizedHis) {
		// updateById needs the primary key set on the body; R.status reports failure when no row
		// is affected.
		return R.status(civilizedHisService.updateById(civilizedHis));
	}

	/**
	 * 新增或修改
	 */
	@ApiLog("新增或修改 文明宿舍申请修改状态历史")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入civilizedHis")
	public R submit(@Valid @RequestBody CivilizedHis civilizedHis) {
		// saveOrUpdate inserts when the body has no id; otherwise it updates an existing row with
		// that id, or inserts if none exists.
		return R.status(civilizedHisService.saveOrUpdate(civilizedHis));
	}

	
	/**
	 * 删除
	 */
	@ApiLog("删除 文明宿舍申请修改状态历史")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// ids such as "3,7" is split by Func.toLongList into [3, 7] before one batch delete.
		return R.status(civilizedHisService.removeByIds(Func.toLongList(ids)));
	}
	
}
