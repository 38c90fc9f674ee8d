/*
 * Exposes REST endpoints under /shlxsecurityuser for looking up, paging, creating, updating and
 * deleting security user records, each delegating to IShlxSecurityUserService and returning a
 * BladeX R response. The detail and list reads turn the request-bound entity into a MyBatis-Plus
 * query wrapper and convert results to VOs through ShlxSecurityUserWrapper. The custom page read
 * passes the VO to the service, which returns VOs directly. Only the three read endpoints carry
 * @PreAuth; the write endpoints validate the JSON body with @Valid.
 */
package com.drarara.custom.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.custom.entity.ShlxSecurityUser;
import com.drarara.custom.service.IShlxSecurityUserService;
import com.drarara.custom.vo.ShlxSecurityUserVO;
import com.drarara.custom.wrapper.ShlxSecurityUserWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.validation.Valid;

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

@RestController
@RequestMapping("/shlxsecurityuser")
@Api(value = "某甲学院定制-安保用户管理", tags = "某甲学院定制-安保用户管理接口")
public class ShlxSecurityUserController extends BladeController {
	/**
	 * Set once by the constructor and shared by every endpoint.
	 */
	private final IShlxSecurityUserService shlxSecurityUserService;

	/**
	 * 详情 安保用户管理
	 */
	@ApiLog(value = "详情 某甲学院定制-安保用户管理")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入shlxSecurityUser")
	@PreAuth("permissionAll()")
	public R<ShlxSecurityUserVO> detail(ShlxSecurityUser shlxSecurityUser) {
		// Non-null fields of the query-string-bound entity become equality conditions; getOne
		// expects at most one matching row.
		ShlxSecurityUser detail = shlxSecurityUserService.getOne(Condition.getQueryWrapper(shlxSecurityUser));
		// The wrapper converts the entity to a VO so the response has the same shape as the list
		// endpoint.
		return R.data(ShlxSecurityUserWrapper.build().entityVO(detail));
	}

	/**
	 * 分页 安保用户管理
	 */
	@ApiLog(value = "分页 某甲学院定制-安保用户管理")
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入shlxSecurityUser")
	@PreAuth("permissionAll()")
	public R<IPage<ShlxSecurityUserVO>> list(ShlxSecurityUser shlxSecurityUser, Query query) {
		// Condition.getPage builds a MyBatis-Plus page from the Query's current and size, and the
		// same entity-to-wrapper filtering as detail applies.
		IPage<ShlxSecurityUser> pages = shlxSecurityUserService.page(Condition.getPage(query), Condition.getQueryWrapper(shlxSecurityUser));
		return R.data(ShlxSecurityUserWrapper.build().pageVO(pages));
	}

	/**
	 * 自定义分页 安保用户管理
	 */
	@ApiLog(value = "自定义分页 某甲学院定制-安保用户管理")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入shlxSecurityUser")
	@PreAuth("permissionAll()")
	public R<IPage<ShlxSecurityUserVO>> page(ShlxSecurityUserVO shlxSecurityUser, Query query) {
		// The service runs its own paged query with the VO as filter, so no wrapper conversion is
		// needed afterwards.
		IPage<ShlxSecurityUserVO> pages = shlxSecurityUserService.selectShlxSecurityUserPage(Condition.getPage(query), shlxSecurityUser);
		return R.data(pages);
	}

	/**
	 * 新增 安保用户管理
	 */
	@ApiLog(value = "新增 某甲学院定制-安保用户管理")
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入shlxSecurityUser")
  	public R save(@Valid @RequestBody ShlxSecurityUser shlxSecurityUser) {
		// R.status turns the boolean from save into a success or failure response.
		return R.status(shlxSecurityUserService.save(shlxSecurityUser));
	}

	/**
	 * 修改 安保用户管理
	 */
	@ApiLog(value = "修改 某甲学院定制-安保用户管理")
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入shlxSecurityUser")
  	public R update(@Valid @RequestBody ShlxSecurityUser shlxSecurityUser) {
		// updateById matches the row by the entity's primary key.
		return R.status(shlxSecurityUserService.updateById(shlxSecurityUser));
	}

	/**
	 * 新增或修改 安保用户管理
	 */
	@ApiLog(value = "新增或修改 某甲学院定制-安保用户管理")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入shlxSecurityUser")
	public R submit(@Valid @RequestBody ShlxSecurityUser shlxSecurityUser) {
		// MyBatis-Plus saveOrUpdate inserts when the id is null or no row has that id, and updates
		// otherwise.
		return R.status(shlxSecurityUserService.saveOrUpdate(shlxSecurityUser));
	}

	/**
	 * 删除 安保用户管理
	 */
	@ApiLog(value = "删除 某甲学院定制-安保用户管理")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// Func.toLongList splits the comma-separated ids, so "3,7" becomes [3, 7] before the batch
		// delete.
		return R.status(shlxSecurityUserService.removeByIds(Func.toLongList(ids)));
	}

	/**
	 * Constructor injection supplies the service.
	 */
	public ShlxSecurityUserController(final IShlxSecurityUserService shlxSecurityUserService) {
		this.shlxSecurityUserService = shlxSecurityUserService;
	}

}
