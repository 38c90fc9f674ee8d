/*
 * Provides admin CRUD endpoints under /bedchecker for check-staff records: detail, paged list,
 * create-or-update and delete by ids. Each method sends a single call to the injected service and
 * wraps the result in R. Each endpoint also carries an @ApiLog label for the framework's API call
 * log.
 */
package com.drarara.dormDaily.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormDaily.entity.Bedchecker;
import com.drarara.dormDaily.service.IBedcheckerService;
import com.drarara.dormDaily.vo.BedcheckerVO;
import com.drarara.dormDaily.wrapper.BedcheckerWrapper;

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
 *  控制器
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("/bedchecker")
@Api(value = "示例学院定制查寝人员", tags = "接口")
public class BedcheckerController extends BladeController {

	private final IBedcheckerService bedcheckerService;

	/**
	 * 详情
	 */
	@ApiLog("详情 ")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入bedchecker")
	@PreAuth("permissionAll()")
	public R<BedcheckerVO> detail(Bedchecker bedchecker) {
		// MyBatis-Plus getOne with a wrapper throws when several rows match the bound fields, so
		// callers should pass enough fields to pick one record.
		Bedchecker detail = bedcheckerService.getOne(Condition.getQueryWrapper(bedchecker));
		return R.data(BedcheckerWrapper.build().entityVO(detail));
	}

	/**
	 * 分页
	 */
	@ApiLog("自定义分页 ")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入bedchecker")
	@PreAuth("permissionAll()")
	public R<IPage<BedcheckerVO>> page(BedcheckerVO bedchecker, Query query) {
		IPage<BedcheckerVO> pages = bedcheckerService.selectBedcheckerPage(Condition.getPage(query), bedchecker);
		return R.data(pages);
	}


	/**
	 * 新增或修改
	 */
	@ApiLog("新增或修改 ")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入bedchecker")
	public R submit(@Valid @RequestBody Bedchecker bedchecker) {
		// saveOrUpdate inserts when the body has no id and otherwise updates the row with that id.
		return R.status(bedcheckerService.saveOrUpdate(bedchecker));
	}


	/**
	 * 删除
	 */
	@ApiLog("删除 ")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// The ids string is comma-separated and becomes a list of longs. The result goes out
		// through R.data, so the client sees a boolean payload, not a status.
		return R.data(bedcheckerService.removeByIds(Func.toLongList(ids)));
	}

	

}
