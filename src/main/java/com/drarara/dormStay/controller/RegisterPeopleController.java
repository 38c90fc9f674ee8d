/*
 * Provides create, read, update and delete endpoints for RegisterPeople rows, each a direct call
 * to IRegisterPeopleService with the result wrapped in R. Reads bind request parameters into an
 * entity or VO as the filter, and entity results pass through RegisterPeopleWrapper to become VOs.
 * The same rows are also written by RegisterInfoController.submit, which sets their registerId,
 * and deleted by registerId when a registration is removed, so a row saved here should carry a
 * registerId to be cleaned up that way.
 */
package com.drarara.dormStay.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormStay.entity.RegisterPeople;
import com.drarara.dormStay.service.IRegisterPeopleService;
import com.drarara.dormStay.vo.RegisterPeopleVO;
import com.drarara.dormStay.wrapper.RegisterPeopleWrapper;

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
@RequestMapping("/registerpeople")
@Api(value = "登记事务人员", tags = "登记事务人员接口")
public class RegisterPeopleController extends BladeController {

	/**
	 * Final and set once by the Lombok all-args constructor that Spring uses for injection.
	 */
	private final IRegisterPeopleService registerPeopleService;

	/**
	* 详情
	*/
	@ApiLog("详情 登记事务人员")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入registerPeople")
	public R<RegisterPeopleVO> detail(RegisterPeople registerPeople) {
		// The filter comes from the bound fields; with none it matches every row, and getOne
		// throws when more than one row matches.
		RegisterPeople detail = registerPeopleService.getOne(Condition.getQueryWrapper(registerPeople));
		return R.data(RegisterPeopleWrapper.build().entityVO(detail));
	}

	/**
	* 分页
	*/
	@ApiLog("分页 登记事务人员")
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入registerPeople")
	public R<IPage<RegisterPeopleVO>> list(RegisterPeople registerPeople, Query query) {
		// Query supplies paging, the bound entity supplies the filter, and the wrapper turns each
		// record into a VO.
		IPage<RegisterPeople> pages = registerPeopleService.page(Condition.getPage(query), Condition.getQueryWrapper(registerPeople));
		return R.data(RegisterPeopleWrapper.build().pageVO(pages));
	}
	
	/**
	 * 自定义分页 登记事务人员
	 */
	@ApiLog("自定义分页 登记事务人员")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入registerPeople")
	public R<IPage<RegisterPeopleVO>> page(RegisterPeopleVO registerPeople, Query query) {
		// The service's custom query filters on the bound VO and returns VOs itself, so no wrapper
		// is applied.
		IPage<RegisterPeopleVO> pages = registerPeopleService.selectRegisterPeoplePage(Condition.getPage(query), registerPeople);
		return R.data(pages);
	}

	/**
	* 新增
	*/
	@ApiLog("新增 登记事务人员")
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入registerPeople")
	public R save(@Valid @RequestBody RegisterPeople registerPeople) {
		return R.status(registerPeopleService.save(registerPeople));
	}

	/**
	* 修改
	*/
	@ApiLog("修改 登记事务人员")
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入registerPeople")
	public R update(@Valid @RequestBody RegisterPeople registerPeople) {
		// Updates the row whose id is in the body; the status is false when no row has that id.
		return R.status(registerPeopleService.updateById(registerPeople));
	}

	/**
	* 新增或修改
	*/
	@ApiLog("新增或修改 登记事务人员")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入registerPeople")
	public R submit(@Valid @RequestBody RegisterPeople registerPeople) {
		// Inserts when the body has no id, otherwise updates that row, falling back to an insert
		// when the id is not found.
		return R.status(registerPeopleService.saveOrUpdate(registerPeople));
	}

	
	/**
	* 删除
	*/
	@ApiLog("删除 登记事务人员")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// Deletes by primary key from a comma-separated list, e.g. "3,7" removes rows 3 and 7; the
		// parent registration is left as is.
		return R.status(registerPeopleService.removeByIds(Func.toLongList(ids)));
	}

	
}
