/*
 * Exposes create, read, update and delete endpoints for checker records, each handler delegating
 * to the checker service and wrapping results in R. Reads use either the generic MyBatis-Plus
 * page, built from query-string fields and converted by the wrapper, or the service's custom page
 * query, returned as is. The submit handler first looks up a record by user id and updates that
 * one instead of inserting another, while save and update write the request body directly.
 */
package com.drarara.custom.fjxxciv.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.custom.fjxxciv.entity.CivroomChecker;
import com.drarara.custom.fjxxciv.service.ICivroomCheckerService;
import com.drarara.custom.fjxxciv.vo.CivroomCheckerVO;
import com.drarara.custom.fjxxciv.wrapper.CivroomCheckerWrapper;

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
@AllArgsConstructor
@RestController
@RequestMapping("/civroomchecker")
@Api(value = "", tags = "接口")
public class CivroomCheckerController extends BladeController {

	private final ICivroomCheckerService civroomCheckerService;

	/**
	 * 详情
	 */
	@ApiLog("详情 ")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入civroomChecker")
	public R<CivroomCheckerVO> detail(CivroomChecker civroomChecker) {
		// Only the id of the bound entity is used and other query fields are ignored; the service
		// result then goes through the wrapper to produce the view object.
		CivroomCheckerVO detail = civroomCheckerService.getDetail(civroomChecker.getId());
		return R.data(CivroomCheckerWrapper.build().entityVO(detail));
	}

	/**
	 * 分页
	 */
	@ApiLog("分页 ")
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入civroomChecker")
	public R<IPage<CivroomCheckerVO>> list(CivroomChecker civroomChecker, Query query) {
		// Condition.getPage turns the paging parameters into a page, and getQueryWrapper builds
		// the query conditions from the fields of the bound entity.
		IPage<CivroomChecker> pages = civroomCheckerService.page(Condition.getPage(query), Condition.getQueryWrapper(civroomChecker));
		return R.data(CivroomCheckerWrapper.build().pageVO(pages));
	}
	/**
	 * 自定义分页
	 */
	@ApiLog("自定义分页 ")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入civroomChecker")
	@PreAuth("permissionAll()")
	public R<IPage<CivroomCheckerVO>> page(CivroomCheckerVO civroomChecker, Query query) {
		// Unlike list, the service's page of view objects is returned without wrapper conversion.
		IPage<CivroomCheckerVO> pages = civroomCheckerService.selectCivroomCheckerPage(Condition.getPage(query), civroomChecker);
		return R.data(pages);
	}

	/**
	 * 新增
	 */
	@ApiLog("新增 ")
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入civroomChecker")
	public R save(@Valid @RequestBody CivroomChecker civroomChecker) {
		return R.status(civroomCheckerService.save(civroomChecker));
	}

	/**
	 * 修改
	 */
	@ApiLog("修改 ")
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入civroomChecker")
	public R update(@Valid @RequestBody CivroomChecker civroomChecker) {
		return R.status(civroomCheckerService.updateById(civroomChecker));
	}

	/**
	 * 新增或修改
	 */
	@ApiLog("新增或修改 ")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入civroomChecker")
	public R submit(@Valid @RequestBody CivroomChecker civroomChecker) {
		// getOne with only a wrapper argument expects at most one row for the user id, and
		// MyBatis-Plus raises an error if several match.
		CivroomChecker civ = civroomCheckerService.getOne(Wrappers.<CivroomChecker>lambdaQuery().eq(CivroomChecker::getUserId, civroomChecker.getUserId()));
		// When a record exists, only userType and inspectScope are copied from the body, so its id
		// and other stored fields are kept.
		if (civ != null) {
			civ.setUserType(civroomChecker.getUserType());
			civ.setInspectScope(civroomChecker.getInspectScope());
			civroomCheckerService.saveOrUpdate(civ);
		} else {
			// With no existing record, saveOrUpdate inserts or updates the body according to its
			// own id.
			civroomCheckerService.saveOrUpdate(civroomChecker);
		}

		// Success is reported whatever the saveOrUpdate calls returned.
		return R.status(true);
	}

	/**
	 * 删除
	 */
	@ApiLog("删除 ")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// ids is a comma-separated list converted to Long values, and the response reflects the
		// removeByIds result.
		return R.status(civroomCheckerService.removeByIds(Func.toLongList(ids)));
	}

}
