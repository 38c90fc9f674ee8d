/*
 * Serves create, read, update and delete endpoints for RegisterAdd rows, each a thin pass-through
 * to IRegisterAddService whose boolean or entity result is wrapped in SpringBlade's R. Reads bind
 * request parameters into an entity or VO that acts as the filter, and entity results are mapped
 * to RegisterAddVO by RegisterAddWrapper. These are the rows that RegisterInfoController deletes
 * by registerId when it removes a registration.
 */
package com.drarara.dormStay.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormStay.entity.RegisterAdd;
import com.drarara.dormStay.service.IRegisterAddService;
import com.drarara.dormStay.vo.RegisterAddVO;
import com.drarara.dormStay.wrapper.RegisterAddWrapper;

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
 * 登记事务人员 控制器
 */
@RestController
@AllArgsConstructor
@RequestMapping("/registeradd")
@Api(value = "登记事务人员", tags = "登记事务人员接口")
public class RegisterAddController extends BladeController {

	/**
	 * Final, so the Lombok all-args constructor sets it once at injection and it never changes.
	 */
	private final IRegisterAddService registerAddService;

	/**
	* 详情
	*/
	@ApiLog("详情 登记事务人员")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入registerAdd")
	public R<RegisterAddVO> detail(RegisterAdd registerAdd) {
		// The filter is built from every bound field, so with no parameters it matches all rows,
		// and MyBatis-Plus getOne throws when more than one row matches.
		RegisterAdd detail = registerAddService.getOne(Condition.getQueryWrapper(registerAdd));
		return R.data(RegisterAddWrapper.build().entityVO(detail));
	}

	/**
	* 分页
	*/
	@ApiLog("分页 登记事务人员")
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入registerAdd")
	public R<IPage<RegisterAddVO>> list(RegisterAdd registerAdd, Query query) {
		// Page number and size come from Query and the filter from the bound entity; the wrapper
		// then maps each record of the page to a VO.
		IPage<RegisterAdd> pages = registerAddService.page(Condition.getPage(query), Condition.getQueryWrapper(registerAdd));
		return R.data(RegisterAddWrapper.build().pageVO(pages));
	}
	
	/**
	 * 自定义分页 登记事务人员
	 */
	@ApiLog("自定义分页 登记事务人员")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入registerAdd")
	public R<IPage<RegisterAddVO>> page(RegisterAddVO registerAdd, Query query) {
		// The service's own query does both the filtering on the VO and the mapping, so no wrapper
		// is used here.
		IPage<RegisterAddVO> pages = registerAddService.selectRegisterAddPage(Condition.getPage(query), registerAdd);
		return R.data(pages);
	}

	/**
	* 新增
	*/
	@ApiLog("新增 登记事务人员")
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入registerAdd")
	public R save(@Valid @RequestBody RegisterAdd registerAdd) {
		return R.status(registerAddService.save(registerAdd));
	}

	/**
	* 修改
	*/
	@ApiLog("修改 登记事务人员")
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入registerAdd")
	public R update(@Valid @RequestBody RegisterAdd registerAdd) {
		return R.status(registerAddService.updateById(registerAdd));
	}

	/**
	* 新增或修改
	*/
	@ApiLog("新增或修改 登记事务人员")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入registerAdd")
	public R submit(@Valid @RequestBody RegisterAdd registerAdd) {
		// MyBatis-Plus saveOrUpdate inserts when the body has no id and otherwise updates the row
		// with that id, inserting if no such row exists.
		return R.status(registerAddService.saveOrUpdate(registerAdd));
	}

	
	/**
	* 删除
	*/
	@ApiLog("删除 登记事务人员")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// Deletes by primary key, e.g. "4,8" removes rows 4 and 8; rows in other tables are not
		// touched here.
		return R.status(registerAddService.removeByIds(Func.toLongList(ids)));
	}

	
}
